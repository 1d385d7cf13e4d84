/*
 * Callback contract for reporting which list position was clicked.
 */
package com.hyphenate.easeui.ui.map.utils;

public interface OnItemClickLisenter {

    public void onItemClick(int pos);
}
