/*
 * A picker that keeps currentItem plus a pixel scrollingOffset from it. It builds a vertical
 * LinearLayout of adapter views for visibleItems/2+1 items on each side of the current one, then
 * measures, lays out and draws that layout itself, shifted by the offset. Drags and flings go
 * through doScroll, which moves currentItem by whole items whenever the offset passes half an item
 * height and reports each change. Once a fling ends and the finger is up, computeScroll animates
 * the leftover offset to zero and then reports that scrolling has finished. Cyclic mode wraps
 * indices; otherwise empty rows pad the ends and the wheel stops there.
 */
package com.evleto.mvp.views.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

// Picker wheel: shows visibleItems adapter items around the current one, scrolls by drag and fling, settles on an item and raises the wheel listeners.
public class WheelView extends View {
    private WheelViewAdapter viewAdapter;
    /**
     * scrollingOffset is the pixel shift of the drawn rows from the rest position of currentItem,
     * kept within half an item height. lastScrollY is the scroller position already applied.
     */
    private int currentItem, visibleItems = 5, scrollingOffset, lastScrollY;
    /**
     * scrolling lasts from the first drag or fling until the wheel settles. itemsDirty makes
     * buildItems run before the next measure or draw.
     */
    private boolean isCyclic, scrolling, touching, itemsDirty = true;
    /**
     * Never added as a child; this view measures, lays out and draws it by hand.
     */
    private final LinearLayout itemsLayout;
    private final Scroller scroller;
    private final GestureDetector detector;
    private GradientDrawable topShadow, bottomShadow;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Adapter changes rebuild the rows and request a new layout, since the row height may
            // change.
            itemsDirty = true;
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops any fling or settle animation in progress.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                startScrolling();
                // dy is the finger's upward travel since the last event. Negating it means
                // dragging down 10px adds 10px to the offset.
                doScroll(Math.round(-dy));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                startScrolling();
                // Fling positions start at 0, so lastScrollY restarts there for the deltas in
                // computeScroll.
                lastScrollY = 0;
                // The vertical bounds are wide enough that only deceleration limits the fling;
                // doScroll stops it at the ends.
                scroller.fling(0, 0, 0, (int) vy, 0, 0, -0x3FFFFFFF, 0x3FFFFFFF);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap during a scroll does not count as a click.
                if (scrolling) return false;
                // Counts rows from the centre, rounded: with 40px rows, a tap 70px below the
                // centre gives currentItem+2. index() then wraps or rejects the result.
                int index = index(currentItem + Math.round((e.getY() - getHeight() / 2f) / itemHeight()));
                // Taps on empty rows beyond the ends (index -1) are not reported.
                if (index >= 0) for (OnWheelClickedListener l : clickingListeners) l.onItemClicked(WheelView.this, index);
                return true;
            }
        });
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The observer moves to the new adapter, and then the rows are rebuilt.
        if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(observer);
        viewAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        observer.onChanged();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // At least one item is always visible.
        visibleItems = Math.max(1, count);
        observer.onChanged();
    }

    /**
     * The shadows are gradients from each edge towards the centre. In onDraw each covers
     * visibleItems/2 rows.
     */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = {start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Stops any fling or settle and drops the offset so the new item sits centred.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        // changeItem clamps or wraps the index and tells the changing listeners.
        changeItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int index(int i) {
        int n = count();
        if (n == 0) return -1;
        // Wraps negative indices too: n 5 and i -1 give 4.
        if (isCyclic) return ((i % n) + n) % n;
        // An out-of-range index in non-cyclic mode gives -1, which marks an empty row.
        return i >= 0 && i < n ? i : -1;
    }

    private void changeItem(int index) {
        int n = count();
        if (n == 0) return;
        // Non-cyclic indices clamp to the ends: n 5 and index 7 give 4.
        index = isCyclic ? index(index) : Math.max(0, Math.min(n - 1, index));
        // No listener is called when the item stays the same.
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        // The rows are rebuilt around the new item before the next draw.
        itemsDirty = true;
        for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, index);
    }

    /**
     * Rebuilds the rows from currentItem-k to currentItem+k, with k = visibleItems/2+1, reusing
     * the old row views in order. With 5 visible items that is 7 rows, one beyond each visible
     * edge, so partly shown rows exist while scrolling.
     */
    private void buildItems() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) old.add(itemsLayout.getChildAt(i));
        itemsLayout.removeAllViews();
        int k = visibleItems / 2 + 1;
        // Without an adapter no rows are built.
        for (int i = currentItem - k; viewAdapter != null && i <= currentItem + k; i++) {
            View convert = old.isEmpty() ? null : old.remove(0);
            int index = index(i);
            // Slots outside the data get an empty item from the same adapter.
            View v = index >= 0 ? viewAdapter.getItem(index, convert, itemsLayout) : viewAdapter.getEmptyItem(convert, itemsLayout);
            // A slot whose view comes back null adds no row.
            if (v != null) itemsLayout.addView(v);
        }
        itemsDirty = false;
    }

    /**
     * The height of the first row once it is measured, otherwise an even share of the view height,
     * and never below 1.
     */
    private int itemHeight() {
        if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
            return itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        return Math.max(1, getHeight() / visibleItems);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemsDirty) buildItems();
        // The rows get the available width as an upper bound and unlimited height.
        int ws = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        itemsLayout.measure(ws, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The width fits the widest row, and the height asks for exactly visibleItems rows plus
        // padding.
        setMeasuredDimension(resolveSize(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty wheel draws nothing, shadows included.
        if (count() == 0) return;
        if (itemsDirty) buildItems();
        // The rows are measured again at the view's width each frame so they fill it.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
        int h = itemHeight(), k = visibleItems / 2 + 1;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // Moves the centre of row k (the current item) to the view's centre, then by the offset: h
        // 40, k 3 and height 200 give 100 - 140 = -40 before the offset.
        canvas.translate(0, getHeight() / 2f - (k * h + h / 2f) + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        if (topShadow != null) {
            // Each shadow covers the rows above or below the middle one, so 2 rows when 5 are
            // visible.
            int sh = h * (visibleItems / 2);
            topShadow.setBounds(0, 0, getWidth(), sh);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - sh, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returns true even when it ignores the touch, so views underneath do not get it.
        if (!isEnabled() || count() == 0) return true;
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            // Keeps scrolling parents from taking the drag.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        detector.onTouchEvent(e);
        // After the finger lifts, the invalidate makes computeScroll run, which settles any
        // leftover offset.
        if (!touching) invalidate();
        return true;
    }

    private void startScrolling() {
        // Listeners hear one start for each scroll session.
        if (scrolling) return;
        scrolling = true;
        for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
    }

    private void doScroll(int delta) {
        int n = count(), h = itemHeight(), item = currentItem;
        if (n == 0) return;
        scrollingOffset += delta;
        // Each time the offset passes half an item past centre, the wheel moves one item back and
        // subtracts one height: h 40 and offset 50 give item-1 and offset 10. The next loop does
        // the same in the other direction.
        while (scrollingOffset > h / 2 && (isCyclic || item > 0)) {
            item--;
            scrollingOffset -= h;
        }
        while (scrollingOffset < -h / 2 && (isCyclic || item < n - 1)) {
            item++;
            scrollingOffset += h;
        }
        // At a non-cyclic end the offset is capped at half an item and the fling is stopped.
        if (Math.abs(scrollingOffset) > h / 2) {
            scrollingOffset = scrollingOffset > 0 ? h / 2 : -h / 2;
            scroller.forceFinished(true);
        }
        // changeItem notifies listeners only if the item actually changed.
        changeItem(item);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs only during a scroll session.
        if (!scrolling) return;
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Applies only the movement since the last frame.
            doScroll(y - lastScrollY);
            lastScrollY = y;
            postInvalidateOnAnimation();
        } else if (!touching && scrollingOffset != 0) {
            lastScrollY = 0;
            // Scrolls by -scrollingOffset, so the deltas doScroll receives add up to cancel the
            // offset exactly.
            scroller.startScroll(0, 0, 0, -scrollingOffset, 300);
            postInvalidateOnAnimation();
        } else if (!touching) {
            // The wheel has settled: the session ends and the listeners are told once.
            scrolling = false;
            for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
        }
    }
}
