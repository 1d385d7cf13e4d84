/*
 * Loading indicator built on plain Dialog rather than BaseDialog. It sets its layout in onCreate
 * and plays an APNG animation from the app assets.
 */
package com.evleto.mvp.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.annotation.StyleRes
import android.widget.ImageView

import com.evleto.mvp.R
import com.github.sahasbhop.apngview.ApngImageLoader

class LoadingDialog(context: Context?, @StyleRes themeResId: Int): Dialog(context, themeResId){
    val apngUri = "assets://apng/apng_loading.png"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        // The image loader fills iv_loading from apngUri each time the dialog is created.
        ApngImageLoader.getInstance().displayApng(apngUri, findViewById<ImageView>(R.id.iv_loading), ApngImageLoader.ApngConfig(-1, true, true));
    }
}
