// Stand-in for the hedgehog ratingbar library (not served by any registry): only the members this app calls.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private final int starSize;
    private final Drawable starFill;
    private Drawable starEmpty;
    private float star;

    /**
     * attrs only reach LinearLayout: the library's XML attributes for star count, size, spacing
     * and drawables are not read, so there are always five drawn 14dp stars.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        starSize = Math.round(14 * getResources().getDisplayMetrics().density);
        starFill = starShape(0xFFFFB400);
        starEmpty = starShape(0xFFDDDDDD);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView iv = new ImageView(context);
            LayoutParams lp = new LayoutParams(starSize, starSize);
            lp.rightMargin = starSize / 4;
            addView(iv, lp);
        }
        setStar(0f);
    }

    private Drawable starShape(int color) {
        Path p = new Path();
        for (int i = 0; i < 10; i++) {
            double r = i % 2 == 0 ? 1 : 0.4, a = -Math.PI / 2 + i * Math.PI / 5;
            float x = (float) (1 + r * Math.cos(a)), y = (float) (1 + r * Math.sin(a));
            if (i == 0) p.moveTo(x, y); else p.lineTo(x, y);
        }
        p.close();
        ShapeDrawable d = new ShapeDrawable(new PathShape(p, 2, 2));
        d.getPaint().setColor(color);
        d.setIntrinsicWidth(starSize);
        d.setIntrinsicHeight(starSize);
        return d;
    }

    private static Drawable copy(Drawable d) {
        return d.getConstantState() == null ? d : d.getConstantState().newDrawable().mutate();
    }

    public void setStarEmptyDrawable(Drawable drawable) {
        starEmpty = drawable;
        setStar(star);
    }

    public void setStar(float count) {
        star = Math.max(0f, Math.min(STAR_COUNT, count));
        int full = (int) star;
        boolean half = star - full >= 0.5f;
        for (int i = 0; i < STAR_COUNT; i++) {
            Drawable d;
            if (i == full && half) {
                ClipDrawable clip = new ClipDrawable(copy(starFill), Gravity.LEFT, ClipDrawable.HORIZONTAL);
                clip.setLevel(5000);
                d = new LayerDrawable(new Drawable[]{copy(starEmpty), clip});
            } else {
                d = copy(i < full ? starFill : starEmpty);
            }
            ((ImageView) getChildAt(i)).setImageDrawable(d);
        }
    }
}
