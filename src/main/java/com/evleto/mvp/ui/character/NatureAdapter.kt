/*
 * Shows a list of strings as tappable tags that can be switched on and off, and keeps the chosen
 * tags by their text in `chooses`. Binding styles each row from `chooses`. A tap restyles the row
 * in place, updates `chooses` and then calls the registered callback with the row position.
 * `setChooseItem` loads a preselected set and redraws every row.
 */
package com.evleto.mvp.ui.character

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evleto.mvp.R

import org.jetbrains.anko.textColor

class NatureAdapter(val context: Context, val datas: ArrayList<String>) :
    RecyclerView.Adapter<NatureAdapter.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Matched by string value with `contains`, so rows in `datas` that share the same text also
     * share one selected state.
     */
    val chooses: ArrayList<String> = ArrayList<String>()
    /**
     * Called after each toggle, once `chooses` already holds the new state. The default does
     * nothing until `setOnItemClickListener` replaces it.
     */
    var linsnter: (Int) -> Unit = {}
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val v = inflater.inflate(R.layout.item_tag, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, position: Int) {
        viewHolder?.tv_tag?.text = datas[position]
        // Selected rows get the filled drawable with white text. Others get the outlined drawable
        // with text in the accent color.
        if (chooses.contains(datas[position])) {
            viewHolder?.tv_tag?.background = ContextCompat.getDrawable(context, R.drawable.shape_corner4_ff03a1b0)
            viewHolder?.tv_tag?.textColor = ContextCompat.getColor(context, R.color.white)
        } else {
            viewHolder?.tv_tag?.background = ContextCompat.getDrawable(context, R.drawable.stroke_corner2_ff03a1b0)
            viewHolder?.tv_tag?.textColor = ContextCompat.getColor(context, R.color.FF03A1B0)
        }
        viewHolder?.tv_tag?.setOnClickListener { view ->
            if (chooses.contains(datas[position])) {
                view.background = ContextCompat.getDrawable(context, R.drawable.stroke_corner2_ff03a1b0)
                viewHolder?.tv_tag?.textColor = ContextCompat.getColor(context, R.color.FF03A1B0)
                chooses.remove(datas[position])

            } else {
                view.background = ContextCompat.getDrawable(context, R.drawable.shape_corner4_ff03a1b0)
                viewHolder?.tv_tag?.textColor = ContextCompat.getColor(context, R.color.white)
                chooses.add(datas[position])
            }
            // Runs after `chooses` changes, so a listener reading `chooses` sees the state after
            // the tap.
            linsnter(position)
        }
    }

    public fun setOnItemClickListener(listener: (Int) -> Unit) {
        linsnter = listener
    }

    public class ViewHolder : RecyclerView.ViewHolder {
        val tv_tag: TextView

        constructor(itemView: View) : super(itemView) {
            tv_tag = itemView.findViewById(R.id.nature_tv_tag)
        }
    }

    public fun setChooseItem(choseNatureTags: ArrayList<String>) {
        // Adds to the existing selection without clearing it, then rebinds all rows so their
        // styles match.
        chooses.addAll(choseNatureTags)
        notifyDataSetChanged()
    }


}
