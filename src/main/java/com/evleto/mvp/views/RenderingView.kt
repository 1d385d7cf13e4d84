/*
 * An ImageView whose onDraw clips to the left fraction (progress) of its width. Each
 * setImageBitmap animates that fraction from 0 to 1 over one second, so the image is revealed from
 * left to right.
 */
package com.evleto.mvp.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

// ImageView that renders a newly set bitmap from left to right.
class RenderingView : AppCompatImageView {
    /**
     * Starts at 1, so an image shown before any bitmap animation draws in full.
     */
    private var progress = 1f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipRect(0f, 0f, width * progress, height.toFloat())
        super.onDraw(canvas)
        canvas.restore()
    }
}
