/*
 * Base RecyclerView adapter that reorders a shared list of HouseSelectInfo while an item is
 * dragged, and asks each item whether it may be picked up or dropped on. Subclasses supply the
 * view holders, and the item count comes from the same list.
 */
package com.evleto.mvp.ui.publichouse

import android.content.Context
import android.support.v7.widget.RecyclerView

import cn.cyan.dragrecyclerview.OnItemChangeListener

import com.evleto.mvp.model.HouseSelectInfo

import java.util.Collections

abstract class DragBaseAdapter<T : RecyclerView.ViewHolder>(val context: Context, val datas: List<HouseSelectInfo>) : RecyclerView.Adapter<T>(), OnItemChangeListener {


    /**
     * Moves the item by swapping neighbours one step at a time, so the items in between shift by
     * one place; e.g. form 1, target 3 swaps (1,2) then (2,3).
     */
    override fun onItemMoved(form: Int, target: Int) {
        if (form < target) {
            for (i in form until target) {
                Collections.swap(datas, i, i + 1)
            }
        } else {
            for (i in form downTo target + 1) {
                Collections.swap(datas, i, i - 1)
            }
        }
        notifyItemMoved(form, target)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onItemDrag(position: Int): Boolean {
        return datas[position].isDragEnable
    }

    override fun onItemDrop(position: Int): Boolean {
        return datas[position].isDropEnable
    }
}
