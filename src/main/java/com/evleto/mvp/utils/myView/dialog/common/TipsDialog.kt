/*
 * A two-button tips dialog. It inflates dialog_title_common without a title bar, and setupUI
 * copies the title, content, gravity, button labels and backgrounds from a TipsBuilder into the
 * views. Each button is wired to show a short toast, run the builder's callback if one is set, and
 * then dismiss. If the builder passed in is not a TipsBuilder, setupUI does nothing, so the layout
 * keeps its default texts and the buttons get no click handlers.
 */
package com.evleto.mvp.utils.myView.dialog.common

import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.Toast
import com.evleto.mvp.MyApplication
import com.evleto.mvp.R
import com.evleto.mvp.utils.baseView.BloadText
import com.evleto.mvp.utils.baseView.ClickButton
import com.evleto.mvp.utils.myView.dialog.base.BaseDialog
import com.evleto.mvp.utils.myView.dialog.base.DialogBuilder

class TipsDialog : BaseDialog {

    var textBuilder: TipsBuilder? = null

    constructor(builder: DialogBuilder) : this(builder, R.style.CustomDialog)

    constructor(builder: DialogBuilder, theme: Int) : super(builder, theme)

    override fun setLayoutId(): Int = R.layout.dialog_title_common

    override fun setDialogContentView(view: View) {
        // 去掉dialog弹出框的标题，注意这句一定要放在setContentView前
        // 否则可能会有问题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 设置对话框的内容视图
        setContentView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT))
    }

    override fun setupUI() {

        // can check others builder here
        if (builder is TipsBuilder) {
            textBuilder = builder as TipsBuilder
            textBuilder?.apply {

                // A null or empty title hides the title view entirely, instead of leaving an empty
                // line.
                if (title == null || title?.length == 0)
                    findViewById<BloadText>(R.id.title).visibility = View.GONE
                else {
                    findViewById<BloadText>(R.id.title).text = title
                    findViewById<BloadText>(R.id.title).visibility = View.VISIBLE
                }
                findViewById<BloadText>(R.id.content).text = content
                findViewById<BloadText>(R.id.content).gravity = textGravity
                // Labels are replaced only when set, so a null hint keeps the layout's own text,
                // while backgrounds are always replaced because the builder supplies defaults.
                if (btnHintCancel != null) findViewById<ClickButton>(R.id.cancelButton).text = btnHintCancel
                if (btnHintOk != null) findViewById<ClickButton>(R.id.confirmButton).text = btnHintOk
                findViewById<ClickButton>(R.id.cancelButton).background = cancleBtnDrawable
                findViewById<ClickButton>(R.id.confirmButton).background = actionBtnDrawable

                // The callback runs before dismiss(); when no callback was set it is skipped, and
                // the dialog still closes.
                findViewById<ClickButton>(R.id.cancelButton).setOnClickListener {
                    Toast.makeText(MyApplication.getApplication(),"cancel",Toast.LENGTH_SHORT).show()
                    textBuilder!!.clickCancelAction?.invoke()
                    dismiss()
                }

                findViewById<ClickButton>(R.id.confirmButton).setOnClickListener {
                    Toast.makeText(MyApplication.getApplication(),"ok",Toast.LENGTH_SHORT).show()
                    textBuilder!!.clickConfirmAction?.invoke()
                    dismiss()
                }

            }
        }

    }
}
