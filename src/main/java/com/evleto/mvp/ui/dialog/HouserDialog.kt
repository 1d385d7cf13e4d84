/*
 * Dialog whose only action, through the houser_livein AutoButtonLayout, opens HouserActivity.
 */
package com.evleto.mvp.ui.dialog

import android.content.Context
import android.content.Intent
import android.support.annotation.StyleRes
import android.view.View

import com.evleto.mvp.R
import com.evleto.mvp.ui.houser.HouserActivity
import com.evleto.mvp.views.AutoButtonLayout
import kotlinx.android.synthetic.main.dialog_houser.*

class HouserDialog(context: Context, @StyleRes themeResId: Int): BaseDialog(context, themeResId){
    override fun attachLayoutId(): Int =R.layout.dialog_houser

    override fun initViews() {
        setCanceledOnTouchOutside(true)
        // The activity is started from the dialog's own context, and the dialog closes right after
        // the launch.
        houser_livein.getClick(object :AutoButtonLayout.onClickListener{
            override fun onClick(view: View) {
                var intent = Intent()
                intent.setClass(context, HouserActivity::class.java)
                context.startActivity(intent)
                dismiss()
            }
        })
    }
}
