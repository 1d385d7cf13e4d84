/*
 * Shows up to HOME_LIVEIN_COUNT MatesInfo entries as label rows with an avatar, a nickname and an
 * occupation. Rows are reused through a ViewHolder stored in each view's tag. Tapping a row opens
 * RoommateDetailActivity with that entry attached as the "mate" extra. update swaps in a new list
 * and redraws.
 */
package com.evleto.mvp.ui.home

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evleto.mvp.R
import com.evleto.mvp.api.HOME_LIVEIN_COUNT
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.ui.roommate_detail.RoommateDetailActivity
import com.evleto.mvp.views.CircleImageView
import com.loopeer.shadow.ShadowView
import com.squareup.picasso.Picasso

class LabelAdapter (val context: Context?, var data: ArrayList<MatesInfo>):BaseAdapter(){

    class ViewHolder(view:View){
        val item_layout:ShadowView = view.findViewById(com.namezhu.R.id.layout)
        val item_home_dr_icon:CircleImageView = view.findViewById(R.id.item_home_dr_icon)
        val item_home_dr_name:TextView = view.findViewById(R.id.item_home_dr_name)
        val item_roommate_name:TextView = view.findViewById(R.id.item_roommate_name)
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        //先声明一个VIewHolder变量
        val viewHolder: ViewHolder
        var v: View? = null
        if (convertView == null) {
            //没有可以复用的VIew，则从xml中inflate
            v = LayoutInflater.from(context).inflate(R.layout.item_home_ninety_label, parent, false)
            //构造一个VIewHolder对象
            viewHolder = ViewHolder(v!!)
            //将ViewView与VIewHolder绑定
            //这样的话，我们可以直接复用VIewHolder了
            v.tag = viewHolder
        } else {
            //可以复用VIew
            v = convertView
            //绑定有ViewHolder
            viewHolder = convertView.tag as ViewHolder
        }
        // position is below getCount, which never exceeds data.size.
        val info = data[position]
        // Each placeholder background is removed only when its field is non-null. A missing field
        // shows no text, and a missing picture the default icon, so a recycled row keeps nothing
        // of its previous entry.
        if (info != null) {
            if (info.picture != null) {
                viewHolder.item_home_dr_icon.background = null
            }
            if (info.nickname != null) {
                viewHolder.item_home_dr_name.background = null
                viewHolder.item_home_dr_name.text = data[position].nickname
            } else {
                viewHolder.item_home_dr_name.text = ""
            }
            if(info.occupation!=null){
                viewHolder.item_roommate_name.background = null
                viewHolder.item_roommate_name.text = data[position].occupation
            } else {
                viewHolder.item_roommate_name.text = ""
            }

            // A null or blank picture shows icon_mine, and a failed load falls back to the same
            // icon.
            if (info.picture != null&&info.picture!!.trim().isNotEmpty()) {
                Picasso.with(context)
                        .load(info.picture)
                        .placeholder(R.drawable.circle_green_30dp)
                        .error(R.mipmap.icon_mine)
                        .into(viewHolder.item_home_dr_icon)
            } else {
                Picasso.with(context).load(R.mipmap.icon_mine).into(viewHolder.item_home_dr_icon)
            }
            // The lambda captures this call's info, so rebinding a recycled row replaces the
            // listener with one for the current entry.
            viewHolder.item_layout.setOnClickListener {
                var intent = Intent()
                intent.setClass(context,RoommateDetailActivity::class.java)
                // putExtra accepts info here only because MatesInfo is Serializable or Parcelable,
                // and RoommateDetailActivity reads it back under the key "mate".
                intent.putExtra("mate",info)
                // The !! throws on a null context when the row is tapped.
                context!!.startActivity(intent)
            }
        }


        return v!!
    }

    /**
     * Returns the position rather than the MatesInfo entry.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // With HOME_LIVEIN_COUNT = 4, six entries show 4 rows and three entries show 3 rows.
        return if(data.size>HOME_LIVEIN_COUNT){
            HOME_LIVEIN_COUNT
        }else{
            data.size
        }
    }

    public fun update(labelBeans:ArrayList<MatesInfo>){
        // The caller's list becomes the backing list itself, so later changes the caller makes to
        // it appear on the next redraw.
        data = labelBeans
        notifyDataSetChanged()
    }
}
