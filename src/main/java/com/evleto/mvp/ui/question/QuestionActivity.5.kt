package com.evleto.mvp.ui.question

import android.view.View
import android.widget.ImageView
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView

class QuestionActivity : BaseActivity(), QuestionDatas {
    // Selected answer indices, each written as ",<index>"
    private var strWork: String = ""
    /**
     * Same ",<index>" format as strWork, with indices 0 and 1 only.
     */
    private var strLive: String = ""

    private fun initMateAnswerClickWork() {
        findViewById<ImageView>(R.id.iv_answer_work_day2).setOnClickListener(View.OnClickListener {
            // A bare digit is matched because every index is one digit and each appears at most
            // once, so "0" is found only when ",0" is present.
            if (strWork.contains("0")) {
                strWork = strWork.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_work_day2))
            } else {
                // Tokens keep click order; choosing day then home gives ",0,3".
                strWork += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_work_day2))
            }
            // All four indices must be present, in any order (",3,1,0,2" counts). Then the button
            // gets initMind, otherwise setMind; the other three handlers repeat this check after
            // their own toggle.
            if (strWork.contains("0") && strWork.contains("1") && strWork.contains("2") && strWork.contains("3")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            }
        })
        findViewById<ImageView>(R.id.iv_answer_work_night2).setOnClickListener(View.OnClickListener {
            if (strWork.contains("1")) {
                strWork = strWork.replace(",1", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_work_night2))
            } else {
                strWork += ",1"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_work_night2))
            }

            if (strWork.contains("0") && strWork.contains("1") && strWork.contains("2") && strWork.contains("3")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            }
        })
        findViewById<ImageView>(R.id.iv_answer_work_day_night2).setOnClickListener(View.OnClickListener {
            if (strWork.contains("2")) {
                strWork = strWork.replace(",2", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_work_day_night2))
            } else {
                strWork += ",2"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_work_day_night2))
            }

            if (strWork.contains("0") && strWork.contains("1") && strWork.contains("2") && strWork.contains("3")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            }
        })
        findViewById<ImageView>(R.id.iv_answer_work_home2).setOnClickListener(View.OnClickListener {
            if (strWork.contains("3")) {
                strWork = strWork.replace(",3", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_work_home2))
            } else {
                strWork += ",3"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_work_home2))
            }

            if (strWork.contains("0") && strWork.contains("1") && strWork.contains("2") && strWork.contains("3")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            }
        })

        // Acts as select-all or clear-all, decided by the same four-index check the answer
        // handlers use.
        findViewById<BlodTextView>(R.id.btn_mind_work).setOnClickListener {
            if (strWork.contains("0") && strWork.contains("1") && strWork.contains("2") && strWork.contains("3")) {
                // Clearing to "" leaves no token, so the next answer click appends again.
                strWork = ""
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_work_day2), findViewById<ImageView>(R.id.iv_answer_work_night2), findViewById<ImageView>(R.id.iv_answer_work_day_night2), findViewById<ImageView>(R.id.iv_answer_work_home2))
                setMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            } else {
                // Rewritten in a fixed order whatever was chosen before, so any earlier click
                // order is lost.
                strWork = ",0,1,2,3"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_work_day2), findViewById<ImageView>(R.id.iv_answer_work_night2), findViewById<ImageView>(R.id.iv_answer_work_day_night2), findViewById<ImageView>(R.id.iv_answer_work_home2))
                initMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            }
        }
    }


    private fun initMateAnswerClickLive() {
        findViewById<ImageView>(R.id.iv_answer_live_alone2).setOnClickListener(View.OnClickListener {
            if (strLive.contains("0")) {
                strLive = strLive.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_live_alone2))
            } else {
                strLive += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_live_alone2))
            }

            // Both live answers chosen gives initMind; one or none gives setMind.
            if (strLive.contains("0") && strLive.contains("1")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_live))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_live))
            }
        })
        findViewById<ImageView>(R.id.iv_answer_live_other2).setOnClickListener(View.OnClickListener {
            if (strLive.contains("1")) {
                strLive = strLive.replace(",1", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_live_other2))
            } else {
                strLive += ",1"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_live_other2))
            }

            if (strLive.contains("0") && strLive.contains("1")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_live))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_live))
            }
        })

        // Toggles both live answers at once, mirroring the work button.
        findViewById<BlodTextView>(R.id.btn_mind_live).setOnClickListener {
            if (strLive.contains("0") && strLive.contains("1")) {
                strLive = ""
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_live_alone2), findViewById<ImageView>(R.id.iv_answer_live_other2))
                setMind(findViewById<BlodTextView>(R.id.btn_mind_live))
            } else {
                // Both tokens are written at once, so the next click on either answer removes its
                // token.
                strLive = ",0,1"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_live_alone2), findViewById<ImageView>(R.id.iv_answer_live_other2))
                initMind(findViewById<BlodTextView>(R.id.btn_mind_live))
            }
        }
    }

}
