/*
 * Two hooks that BaseDialog calls while it is being constructed: first the layout id to inflate,
 * then setupUI.
 */
package com.evleto.mvp.utils.myView.dialog.base

interface DialogViewInterface {
    fun setLayoutId(): Int
    fun setupUI()
}
