package com.evleto.mvp.ui.question

import com.evleto.mvp.BaseActivity
import com.evleto.mvp.views.BlodTextView
import kotlinx.android.synthetic.main.activity_question.*

class QuestionActivity : BaseActivity(), QuestionDatas {

    // Holds comma-prefixed answer tokens in click order, such as ",2,0"; an empty string means no
    // visitor answer is chosen.
    private var strVisitor = ""
    // Same format as strVisitor, for the outside answers.
    private var strOutside = ""

    /**
     * Toggles the visitor answers ",0", ",1" and ",2" in [strVisitor] and keeps the
     * selection images and the mind button in sync; the mind button selects or clears all.
     */
    private fun initMateAnswerClickVisitor() {
        iv_answer_visitor_none2.setOnClickListener{
            // A single-digit check is enough because the string only ever holds commas and the
            // digits 0 to 2.
            if (strVisitor.contains("0")){
                // Removing the token with its comma keeps the rest comma-prefixed, so ",0,2"
                // becomes ",2".
                strVisitor = strVisitor.replace(",0","")
                initMateSelete(iv_answer_visitor_none2)
            } else {
                strVisitor += ",0"
                setMateSelete(iv_answer_visitor_none2)
            }
            // Tokens arrive in click order, so ",2,0,1" is possible; contains is used rather than
            // comparing with ",0,1,2". This runs after every toggle so the mind button follows
            // whether all three are chosen.
            if (strVisitor.contains("0") and strVisitor.contains("1") and strVisitor.contains("2")){
                initMind(btn_mind_visitor)
            } else {
                setMind(btn_mind_visitor)
            }
        }

        iv_answer_visitor_occa2.setOnClickListener{
            if (strVisitor.contains("1")){
                strVisitor = strVisitor.replace(",1","")
                initMateSelete(iv_answer_visitor_occa2)
            } else {
                strVisitor += ",1"
                setMateSelete(iv_answer_visitor_occa2)
            }
            if (strVisitor.contains("0") and strVisitor.contains("1") and strVisitor.contains("2")){
                initMind(btn_mind_visitor)
            } else {
                setMind(btn_mind_visitor)
            }
        }

        iv_answer_visitor_often2.setOnClickListener{
            if (strVisitor.contains("2")){
                strVisitor = strVisitor.replace(",2","")
                initMateSelete(iv_answer_visitor_often2)
            } else {
                strVisitor += ",2"
                setMateSelete(iv_answer_visitor_often2)
            }
            if (strVisitor.contains("0") and strVisitor.contains("1") and strVisitor.contains("2")){
                initMind(btn_mind_visitor)
            } else {
                setMind(btn_mind_visitor)
            }
        }

        btn_mind_visitor.setOnClickListener{
            // Uses the same all-three test as the toggles: a press with everything chosen clears
            // all, and any other state chooses all.
            if (strVisitor.contains("0") and strVisitor.contains("1") and strVisitor.contains("2")) {
                strVisitor = ""
                initMateSelete(iv_answer_visitor_none2, iv_answer_visitor_occa2, iv_answer_visitor_often2)
                setMind(btn_mind_visitor)
            } else {
                // Assigning rather than appending replaces a partial selection such as ",1", so no
                // token appears twice.
                strVisitor = ",0,1,2"
                setMateSelete(iv_answer_visitor_none2, iv_answer_visitor_occa2, iv_answer_visitor_often2)
                initMind(btn_mind_visitor)
            }
        }
    }

    /**
     * Toggles the outside answers ",0", ",1" and ",2" in [strOutside] and keeps the
     * selection images and the mind button in sync; the mind button selects or clears all.
     */
    private fun initMateAnswerClickOutside() {
        // These handlers mirror the visitor ones, using strOutside and the outside views.
        iv_answer_outside_none2.setOnClickListener{
            if (strOutside.contains("0")){
                strOutside = strOutside.replace(",0","")
                initMateSelete(iv_answer_outside_none2)
            } else {
                strOutside += ",0"
                setMateSelete(iv_answer_outside_none2)
            }
            if (strOutside.contains("0") and strOutside.contains("1") and strOutside.contains("2")){
                initMind(btn_mind_outside)
            } else {
                setMind(btn_mind_outside)
            }
        }

        iv_answer_outside_occa2.setOnClickListener{
            if (strOutside.contains("1")){
                strOutside = strOutside.replace(",1","")
                initMateSelete(iv_answer_outside_occa2)
            } else {
                strOutside += ",1"
                setMateSelete(iv_answer_outside_occa2)
            }
            if (strOutside.contains("0") and strOutside.contains("1") and strOutside.contains("2")){
                initMind(btn_mind_outside)
            } else {
                setMind(btn_mind_outside)
            }
        }

        iv_answer_outside_often2.setOnClickListener{
            if (strOutside.contains("2")){
                strOutside = strOutside.replace(",2","")
                initMateSelete(iv_answer_outside_often2)
            } else {
                strOutside += ",2"
                setMateSelete(iv_answer_outside_often2)
            }
            if (strOutside.contains("0") and strOutside.contains("1") and strOutside.contains("2")){
                initMind(btn_mind_outside)
            } else {
                setMind(btn_mind_outside)
            }
        }

        btn_mind_outside.setOnClickListener{
            if (strOutside.contains("0") and strOutside.contains("1") and strOutside.contains("2")){
                strOutside = ""
                initMateSelete(iv_answer_outside_none2, iv_answer_outside_occa2, iv_answer_outside_often2)
                setMind(btn_mind_outside)
            } else {
                strOutside = ",0,1,2"
                setMateSelete(iv_answer_outside_none2, iv_answer_outside_occa2, iv_answer_outside_often2)
                initMind(btn_mind_outside)
            }
        }
    }
}
