/*
 * Callback that receives the clicked View, used for ChatPopupWindow's three font views.
 */
package com.evleto.mvp.ui.chat;

import android.view.View;

public interface IOnClick {
    void onViewClick(View v);
}
