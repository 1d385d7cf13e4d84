/*
 * Binds a list of MatesInfo entries to rows built from item_home_livein, and reuses rows through a
 * ViewHolder kept in each view's tag. getCount caps the row count at the shared HOME_LIVEIN_COUNT
 * unless that value is -1. getView shows the "more" button only on the row at index
 * HOME_LIVEIN_COUNT - 1, and clicking it moves the hosting MainActivityNew to the roommate page.
 * notifyDataSetChanged(list) swaps the contents of the existing list before asking the widget to
 * redraw.
 */
package com.evleto.mvp.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.evleto.mvp.R
import com.evleto.mvp.api.HOME_LIVEIN_COUNT
import com.evleto.mvp.api.ROOMMATE_TYPE_CUR
import com.evleto.mvp.api.ROOMMATE_TYPE_HAVE
import com.evleto.mvp.api.TYPE_ROOMMATE
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.ui.main2.MainActivityNew
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseTextView
import com.evleto.mvp.views.CircleImageView
import com.loopeer.shadow.ShadowView
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

/**
 * context is nullable, but user rows use it with !! and the "more" click casts it to
 * MainActivityNew, so rows that hold a user need a non-null context of that activity type.
 */
class HomeLiveinAdapter(val context: Context?, var data: ArrayList<MatesInfo>) : BaseAdapter() {

    interface OnItemClickListener {

        fun onItemClick(roommate: MatesInfo)

        fun onMoreClick()
    }

    var onItemClick: OnItemClickListener? = null

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val itemView: View
        val holder: ViewHolder
        // A new row is inflated only when no recycled view is passed in; the holder in the tag
        // keeps the findViewById results, so later binds skip those lookups.
        if (view == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_livein, parent, false)
            holder = ViewHolder(itemView)
            itemView.tag = holder
        } else {
            itemView = view
            holder = itemView.tag as ViewHolder
        }
        val bean = data[position]
        // Entries without a nickname are rendered as empty placeholders
        val isUser = !bean.nickname.isNullOrEmpty()
        if (isUser) {
            holder.type.visibility = View.VISIBLE
            holder.price.visibility = View.VISIBLE
            // Backgrounds and visibility are set in both branches because a recycled row may last
            // have shown the other kind of entry.
            holder.name.background = context?.getDrawable(R.drawable.white_bg)
            holder.introduce.background = context?.getDrawable(R.drawable.white_bg)
            bean.picture?.let {
                if (it.trim().isNotEmpty()) {
                    Picasso.with(context).load(it).placeholder(R.drawable.circle_green_30dp).error(R.mipmap.icon_mine).into(holder.icon)
                }
            }
            // A null or blank picture gets the default icon_mine avatar, while a non-blank URL
            // loads with icon_mine as its error image.
            if (bean.picture.isNullOrBlank()) Picasso.with(context).load(R.mipmap.icon_mine).into(holder.icon)
            val house = bean.house_info
            // Only the first house entry is read, so a non-null house_info must hold at least one
            // element.
            house?.let {
                // The last picture of type 0 takes precedence over the cover
                var picture: String? = it[0].cover
                it[0].picture.filter { it.type == 0 }.forEach { picture = it.url }
                picture?.let {
                    if (it.trim().isNotEmpty()) {
                        Picasso.with(context).load(it).placeholder(R.mipmap.icon_loading_house).error(R.mipmap.icon_loading_house).into(holder.picture)
                    }
                }
                // room_type 1 maps to no_main_room, and any other value maps to main_room.
                val type = when (it[0].room_type) {
                    1 -> context!!.getString(R.string.no_main_room)
                    else -> context!!.getString(R.string.main_room)
                }
                holder.type.text = type
                // For a price of 1500 the text is "1500" followed by the rmb_month string.
                holder.price.text = String.format("%s", it[0].price).plus(context!!.getString(R.string.rmb_month))
                holder.name.text = bean.nickname
                holder.introduce.text = bean.addition
            }

            // The shared roommate type is written first, then the activity switches page.
            holder.more.setOnClickListener {
                ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_HAVE
                (context as MainActivityNew).changPage(TYPE_ROOMMATE)
            }
        } else {
            holder.type.visibility = View.GONE
            holder.price.visibility = View.GONE
            holder.name.background = context?.getDrawable(R.drawable.content_base_bg)
            holder.introduce.background = context?.getDrawable(R.drawable.content_bg)
            // This replaces any avatar, house picture and texts left on a recycled row.
            Picasso.with(context).load(R.drawable.circle_green_30dp).into(holder.icon)
            Picasso.with(context).load(R.mipmap.icon_loading_house).into(holder.picture)
            holder.name.text = ""
            holder.introduce.text = ""
        }
        // -1 means no limit, so the "more" button is hidden on every row. With a value of 3 it
        // shows only at position 2, the last row getCount allows.
        if (HOME_LIVEIN_COUNT == -1) {
            holder.more.visibility = View.GONE
        } else {
            if (position == HOME_LIVEIN_COUNT.minus(1)) {
                holder.more.visibility = View.VISIBLE
            } else {
                holder.more.visibility = View.GONE
            }
        }
        return itemView
    }

    /**
     * Returns the position, not the MatesInfo, so callers must read data directly.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // With 5 entries and a limit of 3 this returns 3. With a limit of -1 or 8 it returns 5.
        if (HOME_LIVEIN_COUNT != -1) {
            if (data.size > HOME_LIVEIN_COUNT) {
                return HOME_LIVEIN_COUNT
            }
        }
        return data.size
    }

    fun notifyDataSetChanged(roommate: List<MatesInfo>) {
        // The list is cleared and refilled in place, so the same data object stays attached to the
        // adapter.
        data.clear()
        data.addAll(roommate)
        this.notifyDataSetChanged()
    }

    /**
     * Caches a row's subviews. The layout view's id is resolved from com.namezhu.R and not the
     * app's own R.
     */
    class ViewHolder(itemView: View) {
        val picture: RoundedImageView = itemView.findViewById(R.id.item_livein_picture)
        val type: BlodTextView = itemView.findViewById(R.id.item_livein_type)
        val price: BlodTextView = itemView.findViewById(R.id.item_livein_price)
        val icon: CircleImageView = itemView.findViewById(R.id.item_livein_icon)
        val name: BlodTextView = itemView.findViewById(R.id.item_livein_name)
        val introduce: BobbyBaseTextView = itemView.findViewById(R.id.item_livein_introduce)
        val more: ShadowView = itemView.findViewById(R.id.item_more)
        val layout: ShadowView = itemView.findViewById(com.namezhu.R.id.layout)
    }
}
