/*
 * Separates RecyclerView rows with a solid bar. getItemOffsets reserves divideHeight pixels under
 * every item, and onDraw paints a rectangle of that height in dividerPaint's color into each gap,
 * spanning the parent's width inside its horizontal padding.
 */
package com.evleto.mvp.ui.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evleto.mvp.R
import com.evleto.mvp.utils.DensityUtil

class DivideItemDecoration : RecyclerView.ItemDecoration {

    val dividerPaint = Paint()
    /**
     * Stays -1 when the no-argument constructor is used; only the Context constructor sets a real
     * height and color.
     */
    var divideHeight = -1

    constructor()

    constructor(context: Context) {
        divideHeight = DensityUtil.dip2px(context, 4f)
        dividerPaint.color = context.getResources().getColor(R.color.FFE7F3F4)
    }

    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect?.bottom = divideHeight
    }

    override fun onDraw(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.onDraw(c, parent, state)
        val childCount = parent!!.childCount
        val left = parent.paddingLeft.toFloat()
        val right = parent.width - parent.paddingRight

        // Only attached children are visited, and each bar starts at the child's bottom edge,
        // matching the offset reserved in getItemOffsets.
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val top = child.bottom
            val bottom = child.bottom + divideHeight
            c?.drawRect(left, top.toFloat(), right.toFloat(), bottom.toFloat(), dividerPaint)
        }
    }
}
