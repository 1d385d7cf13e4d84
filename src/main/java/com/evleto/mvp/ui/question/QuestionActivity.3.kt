package com.evleto.mvp.ui.question

import android.view.View
import android.widget.ImageView
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView

/**
 * @ClassName  QuestionActivity
 */

class QuestionActivity:BaseActivity(),QuestionDatas {

    /**
     * Holds the selected sleep options as comma-prefixed digits 0 to 3 in click order, e.g. ",2,0"
     * after tapping the third and then the first option. Empty means none is selected.
     * Single-digit membership checks work only while no token above 9 is added.
     */
    private var strSleep = ""

    private fun initAnswerLive(){
        val ivAnswerLiveAlone = findViewById<ImageView>(R.id.iv_answer_live_alone)
        val ivAnswerLiveOther = findViewById<ImageView>(R.id.iv_answer_live_other)
        initMySelect(ivAnswerLiveAlone,ivAnswerLiveOther)
    }

    private fun initAnswerVisitor(){
        val ivAnswerVisitorNone = findViewById<ImageView>(R.id.iv_answer_visitor_none)
        val ivAnswerVisitorOcca = findViewById<ImageView>(R.id.iv_answer_visitor_occa)
        val ivAnswerVisitorOften = findViewById<ImageView>(R.id.iv_answer_visitor_often)
        initMySelect(ivAnswerVisitorNone,ivAnswerVisitorOcca,ivAnswerVisitorOften)
    }

    private fun initAnswerOutside(){
        val ivAnswerOutsideNone = findViewById<ImageView>(R.id.iv_answer_outside_none)
        val ivAnswerOutsideOcca = findViewById<ImageView>(R.id.iv_answer_outside_occa)
        val ivAnswerOutsideOften = findViewById<ImageView>(R.id.iv_answer_outside_often)
        initMySelect(ivAnswerOutsideNone,ivAnswerOutsideOcca,ivAnswerOutsideOften)
    }

    private fun initAnswerCook(){
        val ivAnswerCookNone = findViewById<ImageView>(R.id.iv_answer_cook_none)
        val ivAnswerCookOcca = findViewById<ImageView>(R.id.iv_answer_cook_occa)
        val ivAnswerCookOften = findViewById<ImageView>(R.id.iv_answer_cook_often)
        initMySelect(ivAnswerCookNone,ivAnswerCookOcca,ivAnswerCookOften)
    }

    private fun initAnswerPet(){
        val ivAnswerPetNone = findViewById<ImageView>(R.id.iv_answer_pet_none)
        val ivAnswerPetHave = findViewById<ImageView>(R.id.iv_answer_pet_have)
        initMySelect(ivAnswerPetNone,ivAnswerPetHave)
    }

    private fun initAnswerSmoke(){
        val ivAnswerSmokeNone = findViewById<ImageView>(R.id.iv_answer_smoke_none)
        val ivAnswerSmokeHave = findViewById<ImageView>(R.id.iv_answer_smoke_have)
        initMySelect(ivAnswerSmokeNone,ivAnswerSmokeHave)
    }

    private fun initAnswerDegree(){
        val ivAnswerDoctor = findViewById<ImageView>(R.id.iv_answer_doctor)
        val ivAnswerMaster = findViewById<ImageView>(R.id.iv_answer_master)
        val ivAnswerUndergraduate = findViewById<ImageView>(R.id.iv_answer_undergraduate)
        val ivAnswerDegreeOther = findViewById<ImageView>(R.id.iv_answer_degree_other)
        initMySelect(ivAnswerDoctor,ivAnswerMaster,ivAnswerUndergraduate,ivAnswerDegreeOther)
    }

    private fun initAnswerState(){
        val ivAnswerLoveNo = findViewById<ImageView>(R.id.iv_answer_love_no)
        val ivAnswerLoving = findViewById<ImageView>(R.id.iv_answer_loving)
        val ivAnswerMarried = findViewById<ImageView>(R.id.iv_answer_married)
        val ivAnswerStateOther = findViewById<ImageView>(R.id.iv_answer_state_other)
        initMySelect(ivAnswerLoveNo,ivAnswerLoving,ivAnswerMarried,ivAnswerStateOther)
    }

    /**
     * Filled style: solid rounded background with white text. It is used whenever all sleep
     * options are selected.
     */
    private fun initMind(mind:BlodTextView){
        mind.setBackground(getDrawable(R.drawable.shape_corner3_ff03a1b0))
        mind.setTextColor(getColor(R.color.white))
    }

    /**
     * Outlined style: rounded stroke with coloured text. It is the state shown whenever at least
     * one sleep option is not selected.
     */
    private fun setMind(mind:BlodTextView){
        mind.setBackground(getDrawable(R.drawable.stroke_corner3_ff03a1b0))
        mind.setTextColor(getColor(R.color.FF03A1B0))
    }

    private fun initMateAnswerClickSleep() {
        //睡眠 选择
        findViewById<ImageView>(R.id.iv_answer_sleep222)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    // Tests membership before toggling. Each option adds or removes only its own
                    // ",N" token, so ",0,2" becomes ",2" when the first option is tapped again.
                    if (strSleep.contains("0")) {
                        strSleep = strSleep.replace(",0", "")
                        initMateSelete(findViewById(R.id.iv_answer_sleep222))
                    } else {
                        strSleep += ",0"
                        setMateSelete(findViewById(R.id.iv_answer_sleep222))
                    }
                    // The same all-four test appears in every sleep listener and in the button
                    // handler. Any change to the option set must be made in all five places, or
                    // the button style will drift from the selection.
                    if (strSleep.contains("0")
                        && strSleep.contains("1")
                        && strSleep.contains("2")
                        && strSleep.contains("3")
                    ) {
                        // Filled background with white text marks that every option is selected.
                        // Anything less gets the outlined style from setMind.
                        initMind(findViewById(R.id.btn_mind_sleep))
                    } else {
                        setMind(findViewById(R.id.btn_mind_sleep))
                    }
                }
            })
        findViewById<ImageView>(R.id.iv_answer_sleep22232)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    if (strSleep.contains("1")) {
                        strSleep = strSleep.replace(",1", "")
                        initMateSelete(findViewById(R.id.iv_answer_sleep22232))
                    } else {
                        strSleep += ",1"
                        setMateSelete(findViewById(R.id.iv_answer_sleep22232))
                    }
                    if (strSleep.contains("0")
                        && strSleep.contains("1")
                        && strSleep.contains("2")
                        && strSleep.contains("3")
                    ) {
                        initMind(findViewById(R.id.btn_mind_sleep))
                    } else {
                        setMind(findViewById(R.id.btn_mind_sleep))
                    }
                }
            })
        findViewById<ImageView>(R.id.iv_answer_sleep23002)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    if (strSleep.contains("2")) {
                        strSleep = strSleep.replace(",2", "")
                        initMateSelete(findViewById(R.id.iv_answer_sleep23002))
                    } else {
                        strSleep += ",2"
                        setMateSelete(findViewById(R.id.iv_answer_sleep23002))
                    }
                    if (strSleep.contains("0")
                        && strSleep.contains("1")
                        && strSleep.contains("2")
                        && strSleep.contains("3")
                    ) {
                        initMind(findViewById(R.id.btn_mind_sleep))
                    } else {
                        setMind(findViewById(R.id.btn_mind_sleep))
                    }
                }
            })
        findViewById<ImageView>(R.id.iv_answer_sleep002)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    if (strSleep.contains("3")) {
                        strSleep = strSleep.replace(",3", "")
                        initMateSelete(findViewById(R.id.iv_answer_sleep002))
                    } else {
                        strSleep += ",3"
                        setMateSelete(findViewById(R.id.iv_answer_sleep002))
                    }
                    if (strSleep.contains("0")
                        && strSleep.contains("1")
                        && strSleep.contains("2")
                        && strSleep.contains("3")
                    ) {
                        initMind(findViewById(R.id.btn_mind_sleep))
                    } else {
                        setMind(findViewById(R.id.btn_mind_sleep))
                    }
                }
            })
        // The button is a select-all toggle. It clears everything when all four are selected and
        // otherwise selects all four, including when only some are selected.
        findViewById<BlodTextView>(R.id.btn_mind_sleep).setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                if (strSleep.contains("0")
                    && strSleep.contains("1")
                    && strSleep.contains("2")
                    && strSleep.contains("3")
                ){
                    // Resetting to empty keeps strSleep consistent with the four images deselected
                    // just below.
                    strSleep = ""
                    initMateSelete(findViewById(R.id.iv_answer_sleep222),findViewById(R.id.iv_answer_sleep22232),findViewById(R.id.iv_answer_sleep23002),findViewById(R.id.iv_answer_sleep002))
                    setMind(findViewById(R.id.btn_mind_sleep))
                }else{
                    // Replaces any partial selection in one step rather than appending, so no
                    // token is ever duplicated. Later single-option taps then remove their tokens
                    // normally.
                    strSleep = ",0,1,2,3"
                    setMateSelete(findViewById(R.id.iv_answer_sleep222),findViewById(R.id.iv_answer_sleep22232),findViewById(R.id.iv_answer_sleep23002),findViewById(R.id.iv_answer_sleep002))
                    initMind(findViewById(R.id.btn_mind_sleep))
                }
            }
        })
    }
}
