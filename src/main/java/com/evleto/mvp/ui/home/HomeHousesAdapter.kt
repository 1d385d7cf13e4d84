/*
 * Fills a list of house cards from SourceDetailInfo records, recycling rows through a ViewHolder
 * stored in each view's tag. HOME_HOUSE_COUNT caps how many rows getCount reports and decides
 * which row shows the "more" strip; -1 means no cap. New data arrives through
 * notifyDataSetChanged(house), which swaps the list contents and refreshes the rows.
 */
package com.evleto.mvp.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import com.evleto.mvp.R
import com.evleto.mvp.api.HOME_HOUSE_COUNT
import com.evleto.mvp.model.NearbySubwayInfo
import com.evleto.mvp.model.SourceDetailInfo
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseTextView
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import java.util.ArrayList

class HomeHousesAdapter(val context: Context, var datas: ArrayList<SourceDetailInfo>) : BaseAdapter() {
    var onItemClick: OnItemClickListener? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            // 1.加载item布局
            view = LayoutInflater.from(context).inflate(R.layout.item_home_house, parent, false)
            // 2.创建ViewHolder
            holder = ViewHolder(view)
            // 3.给convertView设置Tag
            view.tag = holder
        } else {
            view = convertView
            // 3.复用convertView
            holder = convertView.tag as ViewHolder
        }

        val data = datas[position]

        // Picasso loads only non-blank cover URLs, showing icon_loading_house while the image is
        // pending or if loading fails.
        if (data?.cover?.trim()?.isNotEmpty() == true) {
            Picasso.with(context)
                    .load(data?.cover)
                    .placeholder(R.mipmap.icon_loading_house)
                    .error(R.mipmap.icon_loading_house)
                    .into(holder.picture)
        }

        val panorama = data?.panorama

        // The 720 badge appears only when the house has at least one panorama entry.
        if (panorama != null && panorama.size != 0) {
            holder.iv720.visibility = View.VISIBLE
        } else {
            holder.iv720.visibility = View.GONE
        }

        holder.price.text = data.price.toString() + context?.getString(R.string.rmb_month)
        holder.name.text = data.community

        // 3.绑定数据到view中
        try {
            // A null or non-list nearby_subway makes this cast throw, landing in the catch, which
            // shows the same district·region text as the no-subway and far-subway cases.
            val subways = data.nearby_subway as ArrayList<NearbySubwayInfo>
            if (data.nearby_subway != null && subways.size > 0) {
                val nearbySubway = subways.get(0)
                // Only the first subway is used; a time of 900 gives 15, still within the limit,
                // so the line, station name and walking minutes are shown.
                val minute = nearbySubway.time / 60
                if (minute <= 15) {
                    holder.area.text = nearbySubway.line + nearbySubway.name + context.getString(R.string.walk) + minute + context.getString(R.string.minute)
                } else {
                    holder.area.text = data.district + "·" + data.region
                }
            } else {
                holder.area.text = data.district + "·" + data.region
            }
        } catch (e: Exception) {
            holder.area.text = data.district + "·" + data.region
        }

        // A lease_mode of "1" picks rent_together; any other value, including null, picks
        // rent_all.
        var type = if (data.lease_mode != null && data.lease_mode == "1") {
            context.getString(R.string.rent_together)
        } else {
            context.getString(R.string.rent_all)
        }

        // The type line is the lease label, DataFormatUtils.point, then the bedroom, lounge and
        // toilet counts, each followed by its unit string.
        holder.type.text = "$type${DataFormatUtils.point}${data.bedroom}${context.getString(R.string.room)}${data.lounge}${context.getString(R.string.hall)}${data.toilet}${context.getString(R.string.wc)}"

        // The "more" strip shows only on the last capped row: with HOME_HOUSE_COUNT 3 it appears
        // at position 2, and with -1 it never shows.
        if (HOME_HOUSE_COUNT == -1) {
            holder?.more?.visibility = View.GONE
        } else {
            if (position == HOME_HOUSE_COUNT - 1) {
                holder?.more?.visibility = View.VISIBLE
            } else {
                holder?.more?.visibility = View.GONE
            }
        }

        return view
    }

    /**
     * Returns the position itself, not the SourceDetailInfo at that position.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * With a cap of 3 and 5 houses this reports 3 rows; with 2 houses it reports 2.
     */
    override fun getCount(): Int {
        if (HOME_HOUSE_COUNT == -1) {
            return datas!!.size
        } else if (datas!!.size > HOME_HOUSE_COUNT) {
            return HOME_HOUSE_COUNT
        } else {
            return datas!!.size
        }
    }

    /**
     * Clears and refills the same list instance, so the list passed to the constructor changes as
     * well.
     */
    fun notifyDataSetChanged(house: List<SourceDetailInfo>) {
        datas.clear()
        datas.addAll(house)
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once at inflation so recycled rows skip findViewById.
     */
    class ViewHolder(itemView: View) {
        var picture: RoundedImageView
        var iv720: ImageView
        var name: BlodTextView
        var area: BobbyBaseTextView
        var type: BobbyBaseTextView
        var price: BlodTextView
        var more: LinearLayout
        var layout: LinearLayout

        init {
            picture = itemView.findViewById(R.id.item_house_picture)
            iv720 = itemView.findViewById(R.id.item_house_720)
            name = itemView.findViewById(R.id.item_house_name)
            area = itemView.findViewById(R.id.item_house_area)
            type = itemView.findViewById(R.id.item_house_type)
            price = itemView.findViewById(R.id.item_house_price)
            more = itemView.findViewById(R.id.item_more)
            layout = itemView.findViewById(R.id.item_house_layout)
        }
    }

    public interface OnItemClickListener {
        // 房源点击事件
        fun onItemClick(house: SourceDetailInfo)

        // 更多点击事件
        fun onMoreClick()
    }
}
