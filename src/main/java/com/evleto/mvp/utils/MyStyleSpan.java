package com.evleto.mvp.utils;

import android.text.TextPaint;
import android.text.style.StyleSpan;

// A StyleSpan that also clears fake bold, so part of a bold-drawn text shows in the plain weight.
public class MyStyleSpan extends StyleSpan {

    public MyStyleSpan(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setFakeBoldText(false);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        super.updateMeasureState(paint);
        paint.setFakeBoldText(false);
    }
}
