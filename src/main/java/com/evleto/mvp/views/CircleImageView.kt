/*
 * Clips the ImageView's normal drawing to a circle that fits the padded content area. Centre-crop
 * scaling is set at init so the image fills the circle instead of leaving gaps.
 */
package com.evleto.mvp.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

// ImageView drawn centre-cropped inside a circle.
class CircleImageView : AppCompatImageView {
    private val path = Path()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onDraw(canvas: Canvas) {
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        // The path is reused and reset on each draw, so a new size or padding takes effect.
        path.reset()
        // The radius is half the shorter side: a 100x60 content area gives radius 30, centred at
        // left padding + 50 and top padding + 30.
        path.addCircle(paddingLeft + w / 2f, paddingTop + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
