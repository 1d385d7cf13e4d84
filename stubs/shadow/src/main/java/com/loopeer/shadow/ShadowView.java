// Stand-in for the loopeer shadow library (not served by any registry): only the members this app calls.
package com.loopeer.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowView extends FrameLayout {

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
