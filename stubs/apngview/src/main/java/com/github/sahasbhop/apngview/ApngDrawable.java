// Stand-in for the sahasbhop apng-view library (not served by any registry): only the members this app calls.
package com.github.sahasbhop.apngview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ApngDrawable extends BitmapDrawable {

    ApngDrawable(Resources res, Bitmap firstFrame) {
        super(res, firstFrame);
    }
}
