/*
 * Handles a back click on the question screen. It first logs a statistics event, then shows a
 * confirmation dialog with the exit title and tips, and only the dialog's OK button triggers the
 * activity's back navigation.
 */
package com.evleto.mvp.ui.question

import android.view.View
import com.baidu.mobstat.StatService
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_QUESTION_BACK_ID
import com.evleto.mvp.api.CLICK_QUESTION_BACK_LABEL
import com.evleto.mvp.ui.dialog.CommonDialog

class QuestionBackClickListener(private val questionActivity: QuestionActivity): View.OnClickListener{
    override fun onClick(view: View?) {
        StatService.onEvent(questionActivity.activity, CLICK_QUESTION_BACK_ID, CLICK_QUESTION_BACK_LABEL)
        CommonDialog(questionActivity.activity, R.style.DialogTheme, questionActivity.getString(R.string.exit_question),
                questionActivity.getString(R.string.exit_question_tips), object : CommonDialog.OnClickBackListener {
            override fun onClick(view: View) {
                // Any other dialog button leaves the callback doing nothing, so the screen stays
                // open.
                if (view.id == com.namezhu.R.id.common_dialog_ok)
                    questionActivity.onBackPressed()
            }
        }).show()
    }

}
