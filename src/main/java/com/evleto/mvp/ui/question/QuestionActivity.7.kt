package com.evleto.mvp.ui.question

import android.widget.ImageView
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView

class QuestionActivity : BaseActivity(), QuestionDatas {

    /**
     * Holds the selected cook codes in click order, each with a leading comma, e.g. ",2,0"; empty
     * means nothing is selected. Codes must stay single digits: a code such as 10 would also match
     * the "0" and "1" checks.
     */
    private var strCook = ""
    /**
     * Same format as strCook, for the pet codes 0 and 1.
     */
    private var strPet = ""

    private fun initMateAnswerClickCook() {
        findViewById<ImageView>(R.id.iv_answer_cook_none2).setOnClickListener {
            // Whether the code is present decides the toggle: remove it and show the icon
            // unselected, or append it and show it selected.
            if (strCook.contains("0")) {
                strCook = strCook.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_cook_none2))
            } else {
                strCook += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_cook_none2))
            }
            // Only when all three codes are present does the mind button get initMind; a partial
            // or empty selection gets setMind. Example: ",0,2" plus a tap on occa gives ",0,2,1",
            // which triggers initMind.
            if (strCook.contains("0") && strCook.contains("1") && strCook.contains("2")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_cook))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_cook))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_cook_occa2).setOnClickListener {
            if (strCook.contains("1")) {
                strCook = strCook.replace(",1", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_cook_occa2))
            } else {
                strCook += ",1"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_cook_occa2))
            }
            if (strCook.contains("0") && strCook.contains("1") && strCook.contains("2")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_cook))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_cook))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_cook_often2).setOnClickListener {
            if (strCook.contains("2")) {
                strCook = strCook.replace(",2", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_cook_often2))
            } else {
                strCook += ",2"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_cook_often2))
            }
            if (strCook.contains("0") && strCook.contains("1") && strCook.contains("2")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_cook))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_cook))
            }
        }

        // Clears all answers if every one is selected, otherwise selects them all
        findViewById<BlodTextView>(R.id.btn_mind_cook).setOnClickListener {
            if (strCook.contains("0") && strCook.contains("1") && strCook.contains("2")) {
                strCook = ""
                initMateSelete(
                    findViewById<ImageView>(R.id.iv_answer_cook_none2),
                    findViewById<ImageView>(R.id.iv_answer_cook_occa2),
                    findViewById<ImageView>(R.id.iv_answer_cook_often2)
                )
                setMind(findViewById<BlodTextView>(R.id.btn_mind_cook))
            } else {
                // The string is rebuilt whole rather than appended to, so no code is duplicated
                // whichever ones were already set.
                strCook = ",0,1,2"
                setMateSelete(
                    findViewById<ImageView>(R.id.iv_answer_cook_none2),
                    findViewById<ImageView>(R.id.iv_answer_cook_occa2),
                    findViewById<ImageView>(R.id.iv_answer_cook_often2)
                )
                initMind(findViewById<BlodTextView>(R.id.btn_mind_cook))
            }
        }
    }

    private fun initMateAnswerClickPet() {
        findViewById<ImageView>(R.id.iv_answer_pet_none2).setOnClickListener {
            if (strPet.contains("0")) {
                strPet = strPet.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_pet_none2))
            } else {
                strPet += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_pet_none2))
            }
            // Pet has only two answers, so both codes being present counts as everything selected.
            if (strPet.contains("0") && strPet.contains("1")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_pet))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_pet))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_pet_have2).setOnClickListener {
            if (strPet.contains("1")) {
                strPet = strPet.replace(",1", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_pet_have2))
            } else {
                strPet += ",1"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_pet_have2))
            }
            if (strPet.contains("0") && strPet.contains("1")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_pet))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_pet))
            }
        }

        // Clears all answers if every one is selected, otherwise selects them all
        findViewById<BlodTextView>(R.id.btn_mind_pet).setOnClickListener {
            if (strPet.contains("0") && strPet.contains("1")) {
                strPet = ""
                initMateSelete(
                    findViewById<ImageView>(R.id.iv_answer_pet_none2),
                    findViewById<ImageView>(R.id.iv_answer_pet_have2)
                )
                setMind(findViewById<BlodTextView>(R.id.btn_mind_pet))
            } else {
                // Rebuilt whole for the same reason as the cook list, so no code appears twice.
                strPet = ",0,1"
                setMateSelete(
                    findViewById<ImageView>(R.id.iv_answer_pet_none2),
                    findViewById<ImageView>(R.id.iv_answer_pet_have2)
                )
                initMind(findViewById<BlodTextView>(R.id.btn_mind_pet))
            }
        }
    }
}
