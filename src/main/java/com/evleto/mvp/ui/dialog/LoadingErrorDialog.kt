/*
 * A dialog styled by the given theme resource whose content is only the net_error_toast layout,
 * which is set when the dialog is created.
 */
package com.evleto.mvp.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.annotation.StyleRes

import com.evleto.mvp.R

class LoadingErrorDialog(context: Context?, @StyleRes themeResId: Int): Dialog(context, themeResId){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.net_error_toast)
    }
}
