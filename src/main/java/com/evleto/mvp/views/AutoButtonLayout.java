/*
 * A LinearLayout that is clickable from the moment it is built. Its press flag changes only the
 * alpha, and getClick wraps the layout's own listener interface in the platform OnClickListener.
 */
package com.evleto.mvp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// Layout used as a button: press == true shows the greyed look; getClick registers a click callback.
public class AutoButtonLayout extends LinearLayout {
    private boolean press;

    public AutoButtonLayout(Context context) {
        this(context, null);
    }

    public AutoButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor so the layout takes touch and click events even when the XML does
        // not mark it clickable.
        setClickable(true);
    }

    public boolean isPress() {
        return press;
    }

    public void setPress(boolean press) {
        this.press = press;
        // The flag changes only how the layout looks; clicks and the enabled state are not
        // affected.
        setAlpha(press ? 0.5f : 1f);
    }

    public void getClick(final onClickListener listener) {
        // setOnClickListener keeps one listener, so each call replaces the callback from any
        // earlier call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public interface onClickListener {
        void onClick(View view);
    }
}
