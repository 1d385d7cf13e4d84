/*
 * A RecyclerView with a horizontal LinearLayoutManager and a PagerSnapHelper whose snap scroller
 * always takes transitionTime milliseconds. Side padding set after layout lets the first and last
 * items reach the centre. Each scroll and layout pass gives every child to the ItemTransformer
 * with its distance from the centre in item widths. When scrolling stops, the snapped view's
 * position is compared with current to decide whether to raise the change listener.
 */
package com.evleto.mvp.views.discrete;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

// Horizontal RecyclerView that snaps one item to the centre, transforms items by their distance from it and reports the centred item.
public class DiscreteScrollView extends RecyclerView {
    /**
     * current is the centred adapter position that was last reported or requested.
     */
    private int transitionTime = 150, current = 0;
    private ItemTransformer transformer;
    private ItemChangeListener<ViewHolder> listener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper() {
        @Override
        protected LinearSmoothScroller createSnapScroller(final LayoutManager lm) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(View target, State state, Action action) {
                    // The distance needed to centre the target. Using it with a fixed duration
                    // replaces the usual speed-based timing.
                    int[] d = calculateDistanceToFinalSnap(lm, target);
                    action.update(d[0], d[1], transitionTime, mDecelerateInterpolator);
                }
            };
        }
    };

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Lets items scroll into the padding so the items at each end can be centred.
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transformItems();
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // Only a fully stopped scroll can report a change.
                if (state != SCROLL_STATE_IDLE) return;
                View v = snapHelper.findSnapView(getLayoutManager());
                int pos = v == null ? NO_POSITION : getChildAdapterPosition(v);
                // Nothing fires when no view is snapped or the position matches current.
                if (pos != NO_POSITION && pos != current) {
                    current = pos;
                    if (listener != null) listener.onItemChangeListener(getChildViewHolder(v), pos);
                }
            }
        });
    }

    public void setItemTransitionTimeMillis(int millis) {
        // Read at each snap, so a change applies from the next snap scroll.
        transitionTime = millis;
    }

    public void setItemTransformer(ItemTransformer transformer) {
        this.transformer = transformer;
        // Applied at once to the items already on screen.
        transformItems();
    }

    public void setItemChangeListener(ItemChangeListener<ViewHolder> listener) {
        this.listener = listener;
    }

    @Override
    public void scrollToPosition(int position) {
        // Recorded so the padding pass re-centres on this position, and a later snap to it is not
        // reported as a change.
        current = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // Padding that centres an item as wide as the first child: a 1080-wide view with
            // 600-wide items gives 240 on each side.
            final int p = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            // setPadding requests a new layout, so it is posted rather than run inside this pass.
            // An unchanged value is skipped, which ends the loop.
            if (p != getPaddingLeft()) post(new Runnable() {
                @Override
                public void run() {
                    setPadding(p, getPaddingTop(), p, getPaddingBottom());
                    // After the padding changes, jumps back to the current item.
                    scrollToPosition(current);
                }
            });
        }
        transformItems();
    }

    private void transformItems() {
        if (transformer == null) return;
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // At least 1, so an unmeasured child does not cause a division by zero.
            float w = Math.max(1, c.getWidth());
            // 0 means centred and ±1 means one item width left or right. With a 1000-wide view, a
            // 400-wide item at left 500 gives (500+200-500)/400 = 0.5.
            transformer.transformItem(c, (c.getLeft() + w / 2f - centre) / w);
        }
    }

    public interface ItemTransformer {
        void transformItem(View item, float position);
    }

    public interface ItemChangeListener<T extends ViewHolder> {
        void onItemChangeListener(T viewHolder, int adapterPosition);
    }
}
