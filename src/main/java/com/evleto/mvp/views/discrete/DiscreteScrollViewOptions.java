package com.evleto.mvp.views.discrete;

import android.content.Context;

// Options for DiscreteScrollView: the item transition time, taken from the system's short animation time.
public class DiscreteScrollViewOptions {
    private static int transitionTime = 150;

    public static void init(Context context) {
        if (context != null) transitionTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public static int getTransitionTime() {
        return transitionTime;
    }
}
