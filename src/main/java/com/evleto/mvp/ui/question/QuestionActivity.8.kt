package com.evleto.mvp.ui.question

import android.widget.ImageView
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView

class QuestionActivity : BaseActivity(), QuestionDatas {

    /**
     * Holds the chosen smoke codes, each written as ",N", so "" means nothing chosen and ",0,1"
     * means both. A code is appended only when absent, so none repeats.
     */
    private var strSmoke = ""
    private var strDegree = ""

    // Smoking answers: each option toggles its code in strSmoke; the mind button selects or clears both.
    private fun initMateAnswerClickSmoke() {
        findViewById<ImageView>(R.id.iv_answer_smoke_none2).setOnClickListener {
            // Bare-digit contains checks hold only while every code is a single digit. A code such
            // as "10" would also match "1" and "0".
            if (strSmoke.contains("0")) {
                // Removing ",0" drops the code and its own separator together. The rest keeps the
                // ",N" form, so ",1,0" becomes ",1".
                strSmoke = strSmoke.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_smoke_none2))
            } else {
                strSmoke += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_smoke_none2))
            }
            // Appended order varies, for example ",1,0" after tapping "have" first, so
            // completeness is tested per code rather than by comparing strings. initMind is used
            // only when every code is present. Otherwise setMind is used, including when nothing
            // is chosen.
            if (strSmoke.contains("0") && strSmoke.contains("1")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_smoke))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_smoke))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_smoke_have2).setOnClickListener {
            if (strSmoke.contains("1")) {
                strSmoke = strSmoke.replace(",1", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_smoke_have2))
            } else {
                strSmoke += ",1"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_smoke_have2))
            }
            if (strSmoke.contains("0") && strSmoke.contains("1")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_smoke))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_smoke))
            }
        }

        findViewById<BlodTextView>(R.id.btn_mind_smoke).setOnClickListener {
            // A partial selection counts as "not all", so one press from ",1" selects both rather
            // than clearing.
            if (strSmoke.contains("0") && strSmoke.contains("1")) {
                strSmoke = ""
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_smoke_none2), findViewById<ImageView>(R.id.iv_answer_smoke_have2))
                setMind(findViewById<BlodTextView>(R.id.btn_mind_smoke))
            } else {
                // The whole string is assigned rather than appended to, so codes already chosen
                // are not duplicated.
                strSmoke = ",0,1"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_smoke_none2), findViewById<ImageView>(R.id.iv_answer_smoke_have2))
                initMind(findViewById<BlodTextView>(R.id.btn_mind_smoke))
            }
        }

    }

    // Degree answers: each option toggles its code in strDegree; the mind button selects or clears all four.
    private fun initMateAnswerClickDegree() {
        findViewById<ImageView>(R.id.iv_answer_doctor2).setOnClickListener {
            // Same ",N" scheme as strSmoke, with codes 0 to 3, one per option below.
            if (strDegree.contains("0")) {
                strDegree = strDegree.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_doctor2))
            } else {
                strDegree += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_doctor2))
            }
            // All four codes must be present for initMind. Three of four, for example ",0,2,3",
            // still gives setMind.
            if (strDegree.contains("0") && strDegree.contains("1") && strDegree.contains("2") && strDegree.contains("3")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_master2).setOnClickListener {
            if (strDegree.contains("1")) {
                strDegree = strDegree.replace(",1", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_master2))
            } else {
                strDegree += ",1"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_master2))
            }
            if (strDegree.contains("0") && strDegree.contains("1") && strDegree.contains("2") && strDegree.contains("3")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_undergraduate2).setOnClickListener {
            if (strDegree.contains("2")) {
                strDegree = strDegree.replace(",2", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_undergraduate2))
            } else {
                strDegree += ",2"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_undergraduate2))
            }
            if (strDegree.contains("0") && strDegree.contains("1") && strDegree.contains("2") && strDegree.contains("3")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_degree_other2).setOnClickListener {
            if (strDegree.contains("3")) {
                strDegree = strDegree.replace(",3", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_degree_other2))
            } else {
                strDegree += ",3"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_degree_other2))
            }
            if (strDegree.contains("0") && strDegree.contains("1") && strDegree.contains("2") && strDegree.contains("3")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            }
        }

        findViewById<BlodTextView>(R.id.btn_mind_degree).setOnClickListener {
            if (strDegree.contains("0") && strDegree.contains("1") && strDegree.contains("2") && strDegree.contains("3")) {
                strDegree = ""
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_doctor2), findViewById<ImageView>(R.id.iv_answer_master2), findViewById<ImageView>(R.id.iv_answer_undergraduate2), findViewById<ImageView>(R.id.iv_answer_degree_other2))
                setMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            } else {
                // Overwrites any partial selection, for example ",2" becomes ",0,1,2,3", keeping
                // each code single.
                strDegree = ",0,1,2,3"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_doctor2), findViewById<ImageView>(R.id.iv_answer_master2), findViewById<ImageView>(R.id.iv_answer_undergraduate2), findViewById<ImageView>(R.id.iv_answer_degree_other2))
                initMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            }
        }

    }

}
