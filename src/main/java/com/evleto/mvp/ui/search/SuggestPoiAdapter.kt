/*
 * Shows AMap search tips as list rows, each with the tip's name and address. getView inflates a
 * row only when no recycled view is passed in, and keeps that row's text views in a holder stored
 * as the view's tag.
 */
package com.evleto.mvp.ui.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.amap.api.services.help.Tip
import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseTextView

class SuggestPoiAdapter(private val context: Context, private val list: List<Tip>) : BaseAdapter() {

    inner class SuggestPoiViewHolder {
        var tvSearchPoiSuggest: TextView? = null
        var tvSearchPoiDetailAddress: TextView? = null
    }

    /**
     * Reassigned on every getView call, so it only refers to the holder of the row being bound.
     */
    private var holder: SuggestPoiViewHolder? = null

    override fun getCount(): Int {
        return list.size
    }

    /**
     * Returns the position itself rather than the Tip at that position.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var converView = convertView
        if (converView == null) {
            converView = View.inflate(context, R.layout.suggest_search_item_layout, null)
            holder = SuggestPoiViewHolder()
            holder!!.tvSearchPoiSuggest = converView!!.findViewById<BlodTextView>(R.id.tv_search_poi_suggest)
            holder!!.tvSearchPoiDetailAddress = converView.findViewById<BobbyBaseTextView>(R.id.tv_search_poi_detail_address)
            // Storing the holder lets a recycled row skip the findViewById lookups.
            converView.tag = holder
        } else {
            // The cast requires every recycled view to have been inflated by this adapter.
            holder = converView.tag as SuggestPoiViewHolder
        }
        val poiInfo = list[position]
        holder!!.tvSearchPoiSuggest!!.text = poiInfo.name
        holder!!.tvSearchPoiDetailAddress!!.text = list[position].address
        return converView
    }

}
