/*
 * A minimal AdapterView that makes one child per adapter item, lays the children end to end from
 * left to right, and scrolls the whole row through the view's scrollX. An adapter change sets
 * dataChanged through the observer, and the next measure or layout rebuilds the children with
 * fill(). onLayout works out maxX, the furthest scroll, and the drag and fling handlers clamp
 * against it. The view takes touches from its children only after horizontal movement passes the
 * touch slop. The GestureDetector then drags the row with scrollTo and flings it with an
 * OverScroller that computeScroll polls.
 */
package com.evleto.mvp.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

// AdapterView that lays its items out in one row and scrolls them horizontally (drag and fling).
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * dataChanged marks the children as stale until fill() runs. dragging records that the current
     * gesture passed the slop and now belongs to this view.
     */
    private boolean dataChanged, dragging;
    private float downX;
    /**
     * The largest allowed scrollX, set in onLayout. It is zero when the row fits in the view.
     */
    private int maxX;
    private final int slop;
    private final OverScroller scroller;
    private final GestureDetector detector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Invalidation is handled like a change, so the children are rebuilt from whatever the
            // adapter now reports.
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling so the finger takes over.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is how far the finger moved back since the last event, so adding it makes the
                // row follow the finger. The result is clamped to 0..maxX: scrollX 90, dx 30 and
                // maxX 100 give 100.
                scrollTo(Math.max(0, Math.min(maxX, getScrollX() + (int) dx)), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated because a leftward fling (negative vx) must increase
                // scrollX. The 0..maxX range stops the fling at either end.
                scroller.fling(getScrollX(), 0, (int) -vx, 0, 0, maxX, 0, 0);
                // Starts the per-frame loop in computeScroll.
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter a) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // triggers rebuilds.
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = a;
        if (a != null) a.registerDataSetObserver(observer);
        // The old children are dropped without a layout pass, so fill() builds every view fresh
        // from the new adapter.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Matches the children to the adapter by position. Child i is offered to getView as the view
     * to reuse and is replaced only when a different view comes back.
     */
    private void fill() {
        int n = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < n; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View v = adapter.getView(i, old, this);
            // The same view coming back means it was rebound in place, so it keeps its slot.
            if (v == old) continue;
            if (old != null) removeViewInLayout(old);
            LayoutParams lp = v.getLayoutParams();
            // Views without layout params get wrap-content width and match-parent height. The
            // final true stops addViewInLayout from requesting another layout.
            addViewInLayout(v, i, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
        }
        while (getChildCount() > n) removeViewInLayout(getChildAt(n));
        // Children beyond the item count were removed just above, so 5 children and 3 items leave
        // 3. The children now match the adapter.
        dataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilds first so the measurement counts the current items.
        if (dataChanged) fill();
        int pad = getPaddingTop() + getPaddingBottom(), h = 0, w = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            LayoutParams lp = c.getLayoutParams();
            // A child with a fixed width gets exactly that width. Wrap or match widths are
            // measured unconstrained, so each child takes its natural width and the row can be
            // wider than the view.
            int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The height follows the usual parent-spec rules, minus the vertical padding.
            c.measure(ws, getChildMeasureSpec(heightMeasureSpec, pad, lp.height));
            h = Math.max(h, c.getMeasuredHeight());
            w += c.getMeasuredWidth();
        }
        // The content width is the sum of the child widths and the height is the tallest child;
        // both are then fitted to the parent's specs.
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(h + pad, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The data can change after measure has run. In that case the children are rebuilt and
        // measured at the current size before they are placed.
        if (dataChanged) {
            fill();
            measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // Each child sits at the top padding at its measured height, directly after the
            // previous child.
            c.layout(x, getPaddingTop(), x + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
            x += c.getMeasuredWidth();
        }
        // How far the row runs past the view's width. Children ending at x=500, plus 10 right
        // padding, in a 300-wide view give maxX 210.
        maxX = Math.max(0, x + getPaddingRight() - (r - l));
        // Keeps the row from staying scrolled past its end after the items shrink.
        if (getScrollX() > maxX) scrollTo(maxX, 0);
    }

    @Override
    public void computeScroll() {
        // While the fling runs, each frame moves scrollX to the scroller's position and asks for
        // another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The down event is fed to the detector here because a child may consume it, and then
        // onTouchEvent never sees it. The detector also needs the down to stop a fling.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            dragging = false;
            detector.onTouchEvent(e);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(e.getX() - downX) > slop) {
            // Once the finger passes the slop horizontally, the gesture is taken from the children
            // and the parent is asked not to intercept it.
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // True only after a horizontal move beyond the slop; vertical movement alone never
        // triggers interception.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returns true for every event so the rest of the gesture keeps arriving here.
        detector.onTouchEvent(e);
        return true;
    }
}
