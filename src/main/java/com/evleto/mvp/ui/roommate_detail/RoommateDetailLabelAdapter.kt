/*
 * List adapter that puts each label string into a bold text view. It uses the label_item_detail
 * row layout, and the base adapter keeps the list passed in.
 */
package com.evleto.mvp.ui.roommate_detail

import android.content.Context
import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter
import com.mcxtzhang.commonadapter.lvgv.ViewHolder
import java.util.ArrayList

class  RoommateDetailLabelAdapter(context: Context, var labels:ArrayList<String>) : CommonAdapter<String>(context,labels,R.layout.label_item_detail){
    override fun convert(holder: ViewHolder?, item: String?, position: Int) {
        // The text is read from labels by position rather than from item. If the holder or the
        // view is null, the row is left unchanged.
        holder?.getView<BlodTextView>(R.id.tv_label)?.setText(labels.get(position))
    }

}
