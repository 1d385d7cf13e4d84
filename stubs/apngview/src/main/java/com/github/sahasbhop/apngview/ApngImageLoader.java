// Stand-in for the sahasbhop apng-view library (not served by any registry): only the members this app calls.
package com.github.sahasbhop.apngview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ApngImageLoader {

    private static final String ASSETS = "assets://";
    private static ApngImageLoader instance;
    private Context context;

    public static class ApngConfig {
        public ApngConfig(int numPlays, boolean showLastFrameOnStop, boolean autoPlay) {
        }
    }

    public static synchronized ApngImageLoader getInstance() {
        if (instance == null) instance = new ApngImageLoader();
        return instance;
    }

    public void setEnableDebugLog(boolean enable) {
    }

    public void setEnableVerboseLog(boolean enable) {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Unlike the library's animated playback, this ignores config and shows only a static first
     * frame read from assets.
     */
    public void displayApng(String uri, ImageView imageView, ApngConfig config) {
        Context ctx = context != null ? context : imageView.getContext();
        try (InputStream in = ctx.getAssets().open(uri.startsWith(ASSETS) ? uri.substring(ASSETS.length()) : uri)) {
            Bitmap first = BitmapFactory.decodeStream(in);
            if (first != null) imageView.setImageDrawable(new ApngDrawable(ctx.getResources(), first));
        } catch (IOException ignored) {
        }
    }
}
