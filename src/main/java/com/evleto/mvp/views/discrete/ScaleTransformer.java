/*
 * Scales each item about its centre, from 1 at the middle down to minScale at one item width or
 * more away. The Builder sets minScale on the single instance it returns.
 */
package com.evleto.mvp.views.discrete;

import android.view.View;

// Shrinks items towards minScale as they move one item width away from the centre.
public class ScaleTransformer implements DiscreteScrollView.ItemTransformer {
    private float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        // With minScale 0.8, position -0.5 gives 1 - 0.2*0.5 = 0.9. Positions beyond ±1 stay at
        // minScale.
        float s = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(s);
        item.setScaleY(s);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
