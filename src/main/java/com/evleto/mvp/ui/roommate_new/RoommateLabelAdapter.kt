/*
 * Fills each label_item grid cell with one label string, taken from the labels list by position
 * rather than from the item argument.
 */
package com.evleto.mvp.ui.roommate_new

import android.content.Context
import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter
import com.mcxtzhang.commonadapter.lvgv.ViewHolder

class RoommateLabelAdapter(context: Context, var labels: ArrayList<String>) : CommonAdapter<String>(context, labels, R.layout.label_item) {
    override fun convert(viewHolder: ViewHolder?, item: String?, position: Int) {
        val tv_label = viewHolder?.getView<BlodTextView>(R.id.tv_label)
        tv_label?.text = labels[position]
    }
}
