/*
 * Shows each DetailTagInfo in the list as a RecyclerView row with its icon and title, plus a star
 * only when the tag's flag is 2. The adapter reads the list it was given directly, so later
 * changes to that list appear only when the RecyclerView is told to redraw.
 */
package com.evleto.mvp.ui.roommate_detail.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.evleto.mvp.R
import com.evleto.mvp.model.DetailTagInfo

import org.jetbrains.anko.imageResource

class DetailTagAdapter(val context: Context, val tags: ArrayList<DetailTagInfo>): RecyclerView.Adapter<DetailTagAdapter.ViewHolder>() {
    val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // The parent is passed only for layout parameters, with attachToRoot false, because the
        // RecyclerView attaches the row itself.
        val v = inflater.inflate(R.layout.layout_item_detail_tag, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, position: Int) {
        val tag = tags.get(position)
        // Both branches set visibility because rows are recycled: a row that showed a star for
        // flag 2 would keep it for the next tag without the GONE branch.
        if (tag.flag == 2) {
            viewHolder!!.iv_item_detail_star.visibility = View.VISIBLE
        } else {
            viewHolder!!.iv_item_detail_star.visibility = View.GONE
        }
        viewHolder.iv_item_detail_tag.imageResource = tags.get(position).imgRes
        viewHolder.tv_item_detail_tag.text = tags.get(position).title
    }

    /**
     * Looks up the three views once per holder, so binding reuses them instead of searching the
     * row again.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var iv_item_detail_tag: ImageView = itemView.findViewById<View>(R.id.iv_item_detail_tag) as ImageView
        var tv_item_detail_tag: TextView = itemView.findViewById<View>(R.id.tv_item_detail_tag) as TextView
        var iv_item_detail_star: ImageView = itemView.findViewById<View>(R.id.iv_item_detail_star) as ImageView
    }
}
