/*
 * Binds MatesInfo entries to roommate rows in a list, reusing each inflated row through a
 * ViewHolder kept in the view's tag. getCount caps the rows at HOME_ROOMMATE_COUNT unless that
 * value is -1. getView then shows the "more" control only on the last capped row. Entries without
 * a nickname are drawn as placeholder rows with base backgrounds and a green circle icon.
 * notifyDataSetChanged(list) refills the same backing list before the redraw.
 */
package com.evleto.mvp.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.evleto.mvp.R
import com.evleto.mvp.api.HOME_ROOMMATE_COUNT
import com.evleto.mvp.api.ROOMMATE_TYPE_CUR
import com.evleto.mvp.api.ROOMMATE_TYPE_NO
import com.evleto.mvp.api.TYPE_ROOMMATE
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.ui.main2.MainActivityNew
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseTextView
import com.evleto.mvp.views.CircleImageView
import com.loopeer.shadow.ShadowView
import com.squareup.picasso.Picasso

/**
 * The "more" click handler casts context to MainActivityNew, so the adapter must be built with
 * that activity as its context.
 */
class HomeRoommateAdapter(val context: Context?, var data: ArrayList<MatesInfo>) : BaseAdapter() {
    var onItemClick:OnItemClickListener? = null

    class ViewHolder(view: View) {
        val icon: CircleImageView = view.findViewById(R.id.item_roommate_icon)
        val name: BlodTextView = view.findViewById(R.id.item_roommate_name)
        val info: BlodTextView = view.findViewById(R.id.item_roommate_info)
        val info2: BlodTextView = view.findViewById(R.id.item_roommate_info2)
        val introduce: BobbyBaseTextView = view.findViewById(R.id.item_roommate_introduce)
        val more: ShadowView = view.findViewById(R.id.item_more)
        val layout: ShadowView = view.findViewById(com.namezhu.R.id.layout)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var v: View? = null
        var viewHolder: ViewHolder? = null
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_home_roommate, parent, false)
            viewHolder = ViewHolder(v!!)
            v.tag = viewHolder
        } else {
            v = convertView
            viewHolder = v.tag as ViewHolder
        }
        // position stays below getCount, which never exceeds data.size, so this index is in range.
        var mate = data[position]
        // An entry counts as filled only when its nickname is non-null and non-empty; anything
        // else takes the placeholder branch below.
        if (mate != null && mate.nickname != null && mate.nickname!!.isNotEmpty()) {
            // A recycled row may still carry placeholder backgrounds from the else branch, so a
            // filled row resets all four to white_bg.
            viewHolder?.name?.setBackground(context?.getDrawable(R.drawable.white_bg))
            viewHolder?.info?.setBackground(context?.getDrawable(R.drawable.white_bg))
            viewHolder?.info2?.setBackground(context?.getDrawable(R.drawable.white_bg))
            viewHolder?.introduce?.setBackground(context?.getDrawable(R.drawable.white_bg))

            // A null or whitespace-only picture loads icon_mine directly, and a failed download
            // also ends on icon_mine through error().
            if (mate.picture != null && mate.picture!!.trim().isNotEmpty()) {
                Picasso.with(context)
                        .load(mate.picture)
                        .placeholder(R.drawable.circle_green_30dp)
                        .error(R.mipmap.icon_mine)
                        .into(viewHolder?.icon)
            } else {
                Picasso.with(context).load(R.mipmap.icon_mine).into(viewHolder?.icon)
            }
            viewHolder?.name?.text = mate.nickname

            var job = mate.occupation
            // The literal string "null" counts as a missing occupation. A real one gets
            // DataFormatUtils.point in front, so the info line reads as the age text, the point
            // separator, then the job.
            job = if (job != null && !"null".equals(job)) {
                DataFormatUtils.point + job
            } else {
                ""
            }

            // The !! throws if the adapter was created with a null context.
            viewHolder?.info?.text = "${DataFormatUtils.getAge(context!!, mate.age)}${job}"

            var con = DataFormatUtils.getConstellation(context, mate.constellation)
            // An empty or null constellation adds nothing, so info2 then shows only the sex text.
            con = if (con != null && con.isNotEmpty()) {
                DataFormatUtils.point + con
            } else {
                ""
            }
            viewHolder?.info2?.text = "${DataFormatUtils.getSex(context!!, mate.sex)}${con}"
            viewHolder?.introduce?.text = mate.addition
            viewHolder?.more?.setOnClickListener {
                // Switching to TYPE_ROOMMATE with ROOMMATE_TYPE_CUR set to ROOMMATE_TYPE_NO lets
                // the roommate page read the type chosen here.
                ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_NO
                (context as MainActivityNew).changPage(TYPE_ROOMMATE)
            }
        } else {
            if (viewHolder != null) {
                viewHolder.name.setBackground(context?.getDrawable(R.drawable.content_base_bg))
            }
            if (viewHolder != null) {
                viewHolder.info.setBackground(context?.getDrawable(R.drawable.content_base_bg))
            }
            if (viewHolder != null) {
                viewHolder.info2.setBackground(context?.getDrawable(R.drawable.content_base_bg))
            }
            if (viewHolder != null) {
                viewHolder.introduce.setBackground(context?.getDrawable(R.drawable.content_bg))
            }

            Picasso.with(context).load(R.drawable.circle_green_30dp).into(viewHolder?.icon)
        }
        // With HOME_ROOMMATE_COUNT = 3, rows 0 to 2 are shown and only position 2 gets "more".
        // With -1, no row shows it.
        if (HOME_ROOMMATE_COUNT == -1) {
            viewHolder?.more?.visibility = View.GONE
        } else {
            if (position == HOME_ROOMMATE_COUNT - 1) {
                viewHolder?.more?.visibility = View.VISIBLE
            } else {
                viewHolder?.more?.visibility = View.GONE
            }
        }

        return v!!
    }

    /**
     * Returns the position itself, not the MatesInfo at that position.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // With a cap of 3, five entries give 3 rows and two entries give 2 rows. With -1, every
        // entry is shown.
        return if (HOME_ROOMMATE_COUNT != -1 && data.size > HOME_ROOMMATE_COUNT) {
            HOME_ROOMMATE_COUNT
        } else {
            data.size
        }
    }

    interface OnItemClickListener {
        fun onItemClick(roommate: MatesInfo)
        fun onMoreClick()
    }

    fun notifyDataSetChanged(roommate: List<MatesInfo>) {
        // The list is cleared before copying, so passing this adapter's own data list would leave
        // it empty.
        data.clear()
        data.addAll(roommate)
        notifyDataSetChanged()
    }
}
