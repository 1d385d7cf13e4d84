/*
 * Title bar built from a layout, with a title text, a left label and clickable left and right
 * areas. Callers set the text and click listeners through its methods or change the exposed views
 * directly.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class EaseTitleBar extends RelativeLayout {
    protected final View leftLayout;
    protected final View rightLayout;
    protected final TextView titleView;
    protected final TextView leftTV;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout must contain all four ids below, or the matching fields stay null.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
        titleView = findViewById(R.id.title);
        leftTV = findViewById(R.id.left_tv);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getLeftTV() {
        return leftTV;
    }

    /**
     * The chat fragment uses this left area as its back button.
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }
}
