/*
 * Shows the same exit confirmation dialog as the back listener but logs no statistics event first.
 * Confirming with the dialog's OK button runs the activity's back navigation, and any other button
 * does nothing.
 */
package com.evleto.mvp.ui.question

import android.view.View
import com.evleto.mvp.R
import com.evleto.mvp.ui.dialog.CommonDialog

class QuestionExitClickListener(private val questionActivity: QuestionActivity): View.OnClickListener{
    override fun onClick(view: View?) {
        CommonDialog(questionActivity.activity, R.style.DialogTheme, questionActivity.getString(R.string.exit_question),
                questionActivity.getString(R.string.exit_question_tips), object : CommonDialog.OnClickBackListener {
            override fun onClick(view: View) {
                if (view.id == com.namezhu.R.id.common_dialog_ok)
                    questionActivity.onBackPressed()
            }
        }).show()
    }
}
