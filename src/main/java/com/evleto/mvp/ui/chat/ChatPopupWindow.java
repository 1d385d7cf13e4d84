/*
 * Focusable popup that shows the chat_popup_window layout at its content size and closes on
 * outside touches. It reports taps on three font views to a single IOnClick listener.
 */
package com.evleto.mvp.ui.chat;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evleto.mvp.R;

public class ChatPopupWindow extends PopupWindow {
    private final View content;

    public ChatPopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.chat_popup_window, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content = getContentView();
        setOutsideTouchable(true);
        // A transparent background drawable is set alongside outside-touchable, so touches outside
        // can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOperationListener(final IOnClick listener) {
        // Each call replaces the click listeners on all three views; the clicked view is passed on
        // so the listener can tell them apart.
        for (int id : new int[]{R.id.font1, R.id.font2, R.id.font3}) content.findViewById(id).setOnClickListener(listener::onViewClick);
    }
}
