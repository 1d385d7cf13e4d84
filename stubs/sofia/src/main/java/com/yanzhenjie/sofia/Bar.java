// Stand-in for the yanzhenjie Sofia library (not served by any registry): only the members this app calls.
package com.yanzhenjie.sofia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Bar {

    private final Window window;

    Bar(Window window) {
        this.window = window;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    private void addUiFlags(int flags) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }

    public Bar invasionStatusBar() {
        addUiFlags(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return this;
    }

    public Bar statusBarBackground(int color) {
        window.setStatusBarColor(color);
        return this;
    }

    public Bar statusBarBackground(Drawable drawable) {
        window.setStatusBarColor(drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : Color.TRANSPARENT);
        return this;
    }

    public Bar navigationBarBackground(int color) {
        window.setNavigationBarColor(color);
        return this;
    }

    public Bar statusBarDarkFont() {
        addUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return this;
    }
}
