/*
 * A vertical LinearLayout. Its first child is a progress header, hidden by a top margin of minus
 * one bar height; next comes the inflated content, then a footer bar added after inflation.
 * Pulling changes the header's top margin, which shifts everything below it, and state tracks
 * idle, pulling down, pulling up or refreshing. A release past the threshold fires the matching
 * listener and holds the bar in view until the caller reports completion. Any other release snaps
 * the margin back to -barHeight.
 */
package com.evleto.mvp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

// Vertical layout around one scrolling child: pull down past the header to refresh, pull up past the footer to load more.
public class PullToRefreshView extends LinearLayout {
    /**
     * A new pull starts only from IDLE, so REFRESHING blocks new pulls until a completion call.
     */
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3;
    private final View header;
    private View footer;
    private final int barHeight, slop;
    private int state = IDLE, lastY, downY;
    private boolean footerEnabled = true;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 50dp converted to pixels.
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        // A negative margin equal to the bar height keeps the header just above the visible area
        // at rest.
        lp.topMargin = -barHeight;
        // Index 0 makes the header the first child, so content() finds the inflated child at index
        // 1.
        addView(header, 0, lp);
    }

    private View bar() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.addView(new ProgressBar(getContext()), new LayoutParams(barHeight * 3 / 5, barHeight * 3 / 5));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer is added in onFinishInflate so it comes after the inflated children. If
        // hideFooter ran before this point, footerEnabled still hides the footer.
        footer = bar();
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        footer.setVisibility(footerEnabled ? VISIBLE : GONE);
    }

    private View content() {
        // Expects the single inflated child at index 1, right after the header.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int offset() {
        // The offset is the header's top margin. -barHeight is the rest position and 0 shows the
        // header in full; values below -barHeight pull the content up to reveal the footer.
        return ((LayoutParams) header.getLayoutParams()).topMargin;
    }

    private void setOffset(int margin) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.topMargin = margin;
        // Setting the params again makes the header request a new layout pass.
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = y;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE && content() != null) {
            int dy = y - downY;
            // A downward pull past the slop starts only when the content is already at its top. An
            // upward pull starts only when the content is at its bottom and the footer exists and
            // is enabled.
            if (dy > slop && !content().canScrollVertically(-1)) state = PULL_DOWN;
            else if (dy < -slop && footerEnabled && footer != null && !content().canScrollVertically(1)) state = PULL_UP;
            lastY = y;
        }
        // Intercepts once a pull has started, which takes the later events from the content.
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // When no child consumed the gesture, intercept never started a pull, so the same
                // start check runs here.
                if (state == IDLE) onInterceptTouchEvent(e);
                // Moves the margin by half the finger's travel to give resistance: a 40px drag
                // changes the offset by 20px.
                int m = offset() + (y - lastY) / 2;
                lastY = y;
                // The header pull range is -barHeight to 2*barHeight.
                if (state == PULL_DOWN) setOffset(Math.max(-barHeight, Math.min(m, barHeight * 2)));
                else if (state == PULL_UP) setOffset(Math.min(-barHeight, Math.max(m, -barHeight * 4)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Refresh fires once the header is fully shown (margin 0 or more). The header is
                // then held at 0 until onHeaderRefreshComplete.
                if (state == PULL_DOWN && offset() >= 0) {
                    state = REFRESHING;
                    setOffset(0);
                    if (headerListener != null) headerListener.onHeaderRefresh(this);
                } else if (state == PULL_UP && offset() <= -barHeight * 2) {
                    state = REFRESHING;
                    setOffset(-barHeight * 2);
                    if (footerListener != null) footerListener.onFooterRefresh(this);
                } else if (state != REFRESHING) {
                    state = IDLE;
                    setOffset(-barHeight);
                }
                break;
        }
        // Consumes every event so the rest of the gesture comes here.
        return true;
    }

    public void onHeaderRefreshComplete() {
        // Both completion methods set IDLE and hide the bars, whichever refresh was running.
        state = IDLE;
        setOffset(-barHeight);
    }

    public void onFooterRefreshComplete() {
        state = IDLE;
        setOffset(-barHeight);
    }

    public void hideFooter() {
        // footerEnabled is only ever cleared (here), so upward pulls stay off from now on.
        footerEnabled = false;
        if (footer != null) footer.setVisibility(GONE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
