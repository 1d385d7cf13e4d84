/*
 * Builds list rows for a collection of MatesInfo entries, each showing an avatar, the nickname,
 * age with constellation, and occupation. A caller-supplied OnClickDeleteListener receives the row
 * position when a row's close icon is tapped, and getEdit shows or hides every row's close icon by
 * redrawing the list.
 */
package com.evleto.mvp.ui.collect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.evleto.mvp.R
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseTextView
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

import java.util.ArrayList

class CollectAdapter(private var context: Context, private var datas :ArrayList<MatesInfo>,
                     listener:OnClickDeleteListener) : BaseAdapter() {
    /**
     * Shared by all rows and read in getView, so a change shows only after the rows are redrawn.
     */
    private var isEdit:Boolean = false
    private var listener:OnClickDeleteListener

    interface OnClickDeleteListener {
        fun onDelete(position: Int)
    }

    init {
        this.listener = listener
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var v = LayoutInflater.from(context).inflate(R.layout.item_collect, parent,false)
        var icon: RoundedImageView = v.findViewById(R.id.item_icon)
        var name: BlodTextView = v.findViewById(R.id.item_name)
        var info: BobbyBaseTextView = v.findViewById(R.id.item_info)
        var job: BobbyBaseTextView = v.findViewById(R.id.item_job)
        var close: ImageView = v.findViewById(R.id.icon_close)

        // A null picture, or one that is empty after trimming (for example "  "), shows the
        // pic_mine default; otherwise Picasso loads it with pic_mine as both placeholder and error
        // image.
        if (datas[position].picture != null){
            if (datas[position].picture?.trim().toString().length > 0){
                Picasso.with(context).load(datas[position].picture)
                        .error(R.mipmap.pic_mine)
                        .placeholder(R.mipmap.pic_mine)
                        .into(icon)
            } else icon.setImageResource(R.mipmap.pic_mine)
        } else icon.setImageResource(R.mipmap.pic_mine)

        name.text = datas[position].nickname
        // Joins the formatted age and constellation with DataFormatUtils.point between them.
        info.text = DataFormatUtils.getAge(context, datas[position].age) + DataFormatUtils.point +
                DataFormatUtils.getConstellation(context, datas[position].constellation)
        job.text = datas[position].occupation

        if (isEdit) close.visibility = View.VISIBLE else close.visibility = View.GONE

        // The captured position is the index into datas that this row was built for.
        close.setOnClickListener { listener.onDelete(position) }

        return v
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }

    /**
     * Stores the edit mode and makes every visible row rebuild, so the close icons update.
     */
    fun getEdit(isEdit:Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }
}
