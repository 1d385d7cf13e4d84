package com.evleto.mvp.ui.question

import android.widget.ImageView
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.QuestionInfo
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.views.BobbyBaseEditTextWithBackground

/**
 * Questionnaire screen. Callbacks from QuestionDatas restore saved answers by clicking the
 * matching choice views, so restored choices go through the same click handlers as a user's taps.
 */
class QuestionActivity : BaseActivity(), QuestionDatas {

    /**
     * Counts successful submits, starting at 0. It is passed to initQuestion after each success,
     * and the fourth success closes the screen.
     */
    private var curModel: Int = 0

    // Restores the expected-mate answers; a question may hold several choices, so each one found is clicked.
    override fun getQuestionMateDatas(questionInfo: BaseModel<QuestionInfo>) {
        // When getDatas gives null, no answer is restored and the screen keeps its current state.
        val data = getDatas(questionInfo)
        if (data != null) {
            // A null or empty field leaves that question untouched. Codes are matched by
            // substring, so a value such as "0,2" clicks both the "0" and "2" choices here, and
            // "12" counts as containing both "1" and "2".
            if (data.sleep_time != null && data.sleep_time!!.length > 0) {
                if (data.sleep_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_sleep222).performClick()
                if (data.sleep_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_sleep22232).performClick()
                if (data.sleep_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_sleep23002).performClick()
                if (data.sleep_time!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_sleep002).performClick()
            }
            if (data.go_home_time != null && data.go_home_time!!.length > 0) {
                if (data.go_home_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_back212).performClick()
                if (data.go_home_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_back2402).performClick()
                if (data.go_home_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_back2412).performClick()
            }
            if (data.work_time != null && data.work_time!!.length > 0) {
                if (data.work_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_work_day2).performClick()
                if (data.work_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_work_night2).performClick()
                if (data.work_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_work_day_night2).performClick()
                if (data.work_time!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_work_home2).performClick()
            }
            if (data.share_room != null && data.share_room!!.length > 0) {
                if (data.share_room!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_live_alone2).performClick()
                if (data.share_room!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_live_other2).performClick()
            }
            if (data.visitation != null && data.visitation!!.length > 0) {
                if (data.visitation!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_visitor_none2).performClick()
                if (data.visitation!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_visitor_occa2).performClick()
                if (data.visitation!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_visitor_often2).performClick()
            }
            if (data.business_trip != null && data.business_trip!!.length > 0) {
                if (data.business_trip!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_outside_none2).performClick()
                if (data.business_trip!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_outside_occa2).performClick()
                if (data.business_trip!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_outside_often2).performClick()
            }
            if (data.cook != null && data.cook!!.length > 0) {
                if (data.cook!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_cook_none2).performClick()
                if (data.cook!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_cook_occa2).performClick()
                if (data.cook!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_cook_often2).performClick()
            }
            if (data.feed_pet != null && data.feed_pet!!.length > 0) {
                if (data.feed_pet!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_pet_none2).performClick()
                if (data.feed_pet!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_pet_have2).performClick()
            }
            if (data.smoke != null && data.smoke!!.length > 0) {
                if (data.smoke!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_smoke_none2).performClick()
                if (data.smoke!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_smoke_have2).performClick()
            }
            if (data.degree != null && data.degree!!.length > 0) {
                if (data.degree!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_doctor2).performClick()
                if (data.degree!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_master2).performClick()
                if (data.degree!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_undergraduate2).performClick()
                if (data.degree!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_degree_other2).performClick()
            }
            if (data.membership != null && data.membership!!.length > 0) {
                if (data.membership!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_love_no2).performClick()
                if (data.membership!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_loving2).performClick()
                if (data.membership!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_married2).performClick()
                if (data.membership!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_state_other2).performClick()
            }
        }
    }

    override fun getQuestionMateSubmit(emptyInfo: BaseEmpty) {
        // Only a result of 0 moves on. Any other result leaves curModel and the screen as they
        // are, so the same set can be submitted again.
        if (emptyInfo.result == 0) {
            // The value written is fixed and does not depend on the response, so every successful
            // submit overwrites the key with the same string.
            PreferencesUtils.putString(getActivity(), Constant.QUESTION_ID, "1234567890")
            // The pre-increment advances the counter before the comparison. Starting from 0,
            // submits one to three give 1, 2 and 3, and the fourth gives 4, which shows the
            // success toast and finishes the activity.
            if (++curModel == 4) {
                ToastUtils.show(getString(R.string.submit_question_success))
                finish()
            }
            // This also runs after the fourth success, right after finish(), with curModel equal
            // to 4.
            initQuestion(curModel)
        }
    }

    // Restores the user's own answers; only the first matching choice of each question is clicked.
    override fun getQuestionMyDatas(questionInfo: BaseModel<QuestionInfo>) {
        val data = getDatas(questionInfo)
        if (data != null) {
            if (data.sleep_time != null && data.sleep_time!!.length > 0) {
                // The else-if chain checks codes in the order 0, 1, 2, 3 and stops at the first
                // match. For example, "2,0" clicks only the "0" choice, unlike the mate answers,
                // which click every code found.
                if (data.sleep_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_sleep22).performClick()
                else if (data.sleep_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_sleep2223).performClick()
                else if (data.sleep_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_sleep2300).performClick()
                else if (data.sleep_time!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_sleep00).performClick()
            }
            // Each question has its own chain, so every question is restored independently. A
            // missing field for one question does not stop the rest.
            if (data.go_home_time != null && data.go_home_time!!.length > 0) {
                if (data.go_home_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_back21).performClick()
                else if (data.go_home_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_back240).performClick()
                else if (data.go_home_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_back241).performClick()
            }
            if (data.work_time != null && data.work_time!!.length > 0) {
                if (data.work_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_work_day).performClick()
                else if (data.work_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_work_night).performClick()
                else if (data.work_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_work_day_night).performClick()
                else if (data.work_time!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_work_home).performClick()
            }
            if (data.share_room != null && data.share_room!!.length > 0) {
                if (data.share_room!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_live_alone).performClick()
                else if (data.share_room!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_live_other).performClick()
            }
            if (data.visitation != null && data.visitation!!.length > 0) {
                if (data.visitation!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_visitor_none).performClick()
                else if (data.visitation!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_visitor_occa).performClick()
                else if (data.visitation!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_visitor_often).performClick()
            }
            if (data.business_trip != null && data.business_trip!!.length > 0) {
                if (data.business_trip!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_outside_none).performClick()
                else if (data.business_trip!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_outside_occa).performClick()
                else if (data.business_trip!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_outside_often).performClick()
            }
            if (data.cook != null && data.cook!!.length > 0) {
                if (data.cook!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_cook_none).performClick()
                else if (data.cook!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_cook_occa).performClick()
                else if (data.cook!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_cook_often).performClick()
            }
            if (data.feed_pet != null && data.feed_pet!!.length > 0) {
                if (data.feed_pet!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_pet_none).performClick()
                else if (data.feed_pet!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_pet_have).performClick()
            }
            if (data.smoke != null && data.smoke!!.length > 0) {
                if (data.smoke!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_smoke_none).performClick()
                else if (data.smoke!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_smoke_have).performClick()
            }
            if (data.degree != null && data.degree!!.length > 0) {
                if (data.degree!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_doctor).performClick()
                else if (data.degree!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_master).performClick()
                else if (data.degree!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_undergraduate).performClick()
                else if (data.degree!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_degree_other).performClick()
            }
            if (data.membership != null && data.membership!!.length > 0) {
                if (data.membership!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_love_no).performClick()
                else if (data.membership!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_loving).performClick()
                else if (data.membership!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_married).performClick()
                else if (data.membership!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_state_other).performClick()
            }
            // The text fields are set only for non-empty values, so a null or empty company, major
            // or education leaves any text already in the field as it is.
            if (data.company != null && data.company!!.length > 0) findViewById<BobbyBaseEditTextWithBackground>(R.id.et_company).setText(data.company)
            if (data.major != null && data.major!!.length > 0) findViewById<BobbyBaseEditTextWithBackground>(R.id.et_major).setText(data.major)
            // The education value fills the et_school field.
            if (data.education != null && data.education!!.length > 0) findViewById<BobbyBaseEditTextWithBackground>(R.id.et_school).setText(data.education)
        }
    }

    override fun getQuestionMySubmit(emptyInfo: BaseEmpty) {
    }

}
