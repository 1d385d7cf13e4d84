/*
 * A View that draws a grey track with a coloured segment between two thumbs. values[0] is the low
 * thumb and values[1] the high thumb, and both stay within min..max. Values map to x positions
 * linearly across the padded width, inset by the thumb radius. A touch down picks the nearer thumb
 * and drags it, snapping to whole steps from min without crossing the other thumb. onSeek reports
 * each change, and onCreate reports both starting values once the view first gets a width.
 */
package com.evleto.mvp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Two-thumb range bar (thumb 0 = low, 1 = high) over a stepped scale; reports thumb creation and dragging.
public class RangeSeekBar extends View {
    private float min = 0, max = 100;
    /**
     * active is the thumb being dragged, or -1 between touches.
     */
    private int step = 1, active = -1;
    private final float[] values = {0, 100};
    /**
     * Makes the onCreate reports happen only once for each view.
     */
    private boolean created;
    private final float radius, density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RangeSeekBarListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        radius = 12 * density;
    }

    public void setScaleRangeMax(float max) {
        this.max = max;
        // Pulls both thumbs back inside the new range.
        clampAll();
    }

    public void setScaleRangeMin(float min) {
        this.min = min;
        clampAll();
    }

    public void setScaleStep(int step) {
        // Steps below 1 become 1. The step affects only values chosen by dragging, not the
        // existing values.
        this.step = Math.max(1, step);
    }

    public void setThumbValue(int index, float value) {
        // Clamps only to min..max, not against the other thumb, and tells no listener. An index
        // outside 0..1 throws.
        values[index] = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    private void clampAll() {
        for (int i = 0; i < 2; i++) values[i] = Math.max(min, Math.min(max, values[i]));
        invalidate();
    }

    private float left() {
        // The centre of the leftmost thumb, inset by one radius so the whole thumb stays inside
        // the padding.
        return getPaddingLeft() + radius;
    }

    private float span() {
        // The track length between the two outermost thumb centres. It is at least 1, so dividing
        // by it stays finite before layout.
        return Math.max(1, getWidth() - getPaddingRight() - radius - left());
    }

    private float toX(float v) {
        // A linear mapping: min 0, max 100, left 20 and span 200 put value 25 at x 70. An empty or
        // inverted range places everything at the left end.
        return max > min ? left() + (v - min) / (max - min) * span() : left();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one thumb diameter plus 2px and the vertical padding. The width takes
        // whatever the parent gives.
        int h = (int) (radius * 2) + 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Waits for a real width so the listener is told after the view is sized. setListener must
        // come before the first non-zero size for onCreate to reach it.
        if (!created && w > 0) {
            created = true;
            for (int i = 0; i < 2; i++) if (listener != null) listener.onCreate(i, values[i]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The vertical centre of the padded area.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x0 = toX(values[0]), x1 = toX(values[1]);
        paint.setStyle(Paint.Style.FILL);
        // drawLine uses the stroke width even with FILL style.
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(left(), cy, left() + span(), cy, paint);
        paint.setColor(0xFF03A1B0);
        canvas.drawLine(x0, cy, x1, cy, paint);
        // Each thumb is a white disc with a coloured ring, drawn 1dp inside the radius so the 2dp
        // stroke ends exactly at the radius.
        for (float x : new float[]{x0, x1}) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, cy, radius - density, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(0xFF03A1B0);
            canvas.drawCircle(x, cy, radius - density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float d0 = Math.abs(x - toX(values[0])), d1 = Math.abs(x - toX(values[1]));
                // The nearer thumb wins. On a tie, such as both thumbs at one spot, a touch left
                // of them takes the low thumb and any other touch takes the high one.
                active = d0 < d1 || (d0 == d1 && x < toX(values[0])) ? 0 : 1;
                // Keeps scrolling parents from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            // The DOWN case falls through to here, so the down itself also moves the chosen thumb.
            case MotionEvent.ACTION_MOVE:
                if (active < 0) break;
                // The inverse of toX.
                float v = min + (x - left()) / span() * (max - min);
                // Snaps to min plus whole steps: min 0, step 5 and raw value 12.6 give 15.
                v = min + Math.round((v - min) / step) * step;
                // The low thumb is kept within min..high value and the high thumb within low
                // value..max, so the thumbs can meet but never cross.
                v = active == 0 ? Math.max(min, Math.min(values[1], v)) : Math.max(values[0], Math.min(max, v));
                // The listener hears only real changes.
                if (v != values[active]) {
                    values[active] = v;
                    invalidate();
                    if (listener != null) listener.onSeek(active, v);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing active makes stray move events do nothing until the next down.
                active = -1;
                break;
        }
        return true;
    }

    public interface RangeSeekBarListener {
        void onCreate(int index, float value);

        void onSeek(int index, float value);
    }
}
