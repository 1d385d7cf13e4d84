package com.evleto.mvp.ui.question

import android.view.View
import android.widget.ImageView
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView

// This file shows part 4 of 10 of the QuestionActivity class. This part wires the click
// listeners of the answer buttons and the mind button, which toggle the answer codes kept in strBack.
// Members used here and declared in other parts:
//   private fun initMateSelete(vararg iv: ImageView)
//   private fun setMateSelete(vararg iv: ImageView)
//   private fun initMind(mind: BlodTextView)
//   private fun setMind(mind: BlodTextView)
class QuestionActivity : BaseActivity(), QuestionDatas {

    /**
     * Holds the selected answer codes, each as ",<digit>" in tap order; empty means none is
     * selected. For example, tapping the first and third answers gives ",0,2".
     */
    private var strBack = ""

    private fun initMateAnswerClickBack() {
        findViewById<ImageView>(R.id.iv_answer_back212).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // A code is only appended when absent, so it never appears twice and replace
                // removes exactly one entry.
                if (strBack.contains("0")) {
                    strBack = strBack.replace(",0", "")
                    initMateSelete(findViewById(R.id.iv_answer_back212))
                } else {
                    strBack += ",0"
                    setMateSelete(findViewById(R.id.iv_answer_back212))
                }

                // All three codes present, in any order, counts as the full set. For example,
                // ",2,0,1" matches, and the mind button then shows its initMind state.
                if (strBack.contains("0") && strBack.contains("1") && strBack.contains("2")) {
                    initMind(findViewById(R.id.btn_mind_back))
                } else {
                    setMind(findViewById(R.id.btn_mind_back))
                }
            }

        })
        findViewById<ImageView>(R.id.iv_answer_back2402).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                if (strBack.contains("1")) {
                    strBack = strBack.replace(",1", "")
                    initMateSelete(findViewById(R.id.iv_answer_back2402))
                } else {
                    strBack += ",1"
                    setMateSelete(findViewById(R.id.iv_answer_back2402))
                }

                if (strBack.contains("0") && strBack.contains("1") && strBack.contains("2")) {
                    initMind(findViewById(R.id.btn_mind_back))
                } else {
                    setMind(findViewById(R.id.btn_mind_back))
                }
            }

        })
        findViewById<ImageView>(R.id.iv_answer_back2412).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                if (strBack.contains("2")) {
                    strBack = strBack.replace(",2", "")
                    initMateSelete(findViewById(R.id.iv_answer_back2412))
                } else {
                    strBack += ",2"
                    setMateSelete(findViewById(R.id.iv_answer_back2412))
                }

                if (strBack.contains("0") && strBack.contains("1") && strBack.contains("2")) {
                    initMind(findViewById(R.id.btn_mind_back))
                } else {
                    setMind(findViewById(R.id.btn_mind_back))
                }
            }

        })
        findViewById<BlodTextView>(R.id.btn_mind_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {

                // The mind button toggles everything: from a full set it clears every answer,
                // otherwise it selects all three.
                if (strBack.contains("0") && strBack.contains("1") && strBack.contains("2")) {
                    strBack = ""
                    initMateSelete(findViewById(R.id.iv_answer_back212), findViewById(R.id.iv_answer_back2402), findViewById(R.id.iv_answer_back2412))

                    setMind(findViewById(R.id.btn_mind_back))
                } else {
                    // Writing the whole set overwrites any partial selection, so no code can end
                    // up duplicated.
                    strBack = ",0,1,2"
                    setMateSelete(findViewById(R.id.iv_answer_back212), findViewById(R.id.iv_answer_back2402), findViewById(R.id.iv_answer_back2412))

                    initMind(findViewById(R.id.btn_mind_back))
                }

            }

        })

    }


}
