package com.evleto.mvp.ui.question

import android.view.View
import android.widget.ImageView
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView

class QuestionActivity : BaseActivity(), QuestionDatas {

    /**
     * Selected answers as comma-prefixed codes in tap order. Tapping 0 and then 2 gives ",0,2",
     * and an empty string means none are selected. Codes 0 to 3 match the four answer images
     * below.
     */
    private var strState = ""

    /**
     * 设置点击事件
     */
    private fun initMateAnswerClickState() {
        // 喜欢单身
        findViewById<ImageView>(R.id.iv_answer_love_no2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // 选中或不选中
                if (strState.contains("0")) {
                    // Removing ",0" keeps the comma-prefixed form, so ",0,2" becomes ",2".
                    strState=strState.replace(",0","")
                    initMateSelete(findViewById(R.id.iv_answer_love_no2))
                } else {
                    // Appending keeps each code preceded by a comma, which the removal in the
                    // other branch relies on.
                    strState += ",0"
                    setMateSelete(findViewById(R.id.iv_answer_love_no2))
                }
                // 判断是否全选
                if (strState.contains("0") && strState.contains("1") && strState.contains("2") && strState.contains("3")) {
                    // Reached only when all four codes are present. The button then gets initMind,
                    // and any other state gets setMind.
                    initMind(findViewById(R.id.btn_mind_state))
                } else {
                    setMind(findViewById(R.id.btn_mind_state))
                }
            }
        })

        // 喜欢恋爱
        findViewById<ImageView>(R.id.iv_answer_loving2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // 选中或不选中
                if (strState.contains("1")) {
                    strState=strState.replace(",1","")
                    initMateSelete(findViewById(R.id.iv_answer_loving2))
                } else {
                    strState += ",1"
                    setMateSelete(findViewById(R.id.iv_answer_loving2))
                }
                // 判断是否全选
                if (strState.contains("0") && strState.contains("1") && strState.contains("2") && strState.contains("3")) {
                    initMind(findViewById(R.id.btn_mind_state))
                } else {
                    setMind(findViewById(R.id.btn_mind_state))
                }
            }
        })
        // 喜欢结婚
        findViewById<ImageView>(R.id.iv_answer_married2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // 选中或不选中
                if (strState.contains("2")) {
                    strState=strState.replace(",2","")
                    initMateSelete(findViewById(R.id.iv_answer_married2))
                } else {
                    strState += ",2"
                    setMateSelete(findViewById(R.id.iv_answer_married2))
                }
                // 判断是否全选
                if (strState.contains("0") && strState.contains("1") && strState.contains("2") && strState.contains("3")) {
                    initMind(findViewById(R.id.btn_mind_state))
                } else {
                    setMind(findViewById(R.id.btn_mind_state))
                }
            }
        })
        // 喜欢隐私
        findViewById<ImageView>(R.id.iv_answer_state_other2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // 选中或不选中
                if (strState.contains("3")) {
                    strState=strState.replace(",3","")
                    initMateSelete(findViewById(R.id.iv_answer_state_other2))
                } else {
                    strState += ",3"
                    setMateSelete(findViewById(R.id.iv_answer_state_other2))
                }
                // 判断是否全选
                if (strState.contains("0") && strState.contains("1") && strState.contains("2") && strState.contains("3")) {
                    initMind(findViewById(R.id.btn_mind_state))
                } else {
                    setMind(findViewById(R.id.btn_mind_state))
                }
            }
        })
        // This button toggles all four answers at once, depending on whether every code is
        // present.
        findViewById<BlodTextView>(R.id.btn_mind_state).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // 选中或不选中
                if (strState.contains("0") && strState.contains("1") && strState.contains("2") && strState.contains("3")) {
                    // Clearing to "" matches the none-selected state, so each image's next tap
                    // selects it again.
                    strState = ""
                    initMateSelete(
                        findViewById(R.id.iv_answer_love_no2), findViewById(R.id.iv_answer_loving2)
                        , findViewById(R.id.iv_answer_married2), findViewById(R.id.iv_answer_state_other2)
                    )
                    setMind(findViewById(R.id.btn_mind_state))
                } else {
                    // Writes all four codes in one step, so a later single tap can remove any one
                    // of them.
                    strState = ",0,1,2,3"
                    setMateSelete(
                        findViewById(R.id.iv_answer_love_no2), findViewById(R.id.iv_answer_loving2)
                        , findViewById(R.id.iv_answer_married2), findViewById(R.id.iv_answer_state_other2)
                    )
                    initMind(findViewById(R.id.btn_mind_state))
                }
            }
        })
    }



}
