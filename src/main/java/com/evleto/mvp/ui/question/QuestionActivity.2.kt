package com.evleto.mvp.ui.question

import android.widget.ImageView
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R

/**
 * 问卷调查界面
 **/
class QuestionActivity : BaseActivity(), QuestionDatas {


    /**
     * -1 means no option is chosen for that question. Otherwise the field holds the chosen
     * option's index, which is also that view's position in the array its initAnswerX method
     * builds (e.g. iv_answer_married is 2 in both). Every field starts at -1 and goes back to -1
     * on a second tap of the chosen option.
     */
    private var intSleep = -1
    private var intBack = -1
    private var intWork = -1
    private var intLive = -1
    private var intVisitor = -1
    private var intOutside = -1
    private var intCook = -1
    private var intPet = -1
    private var intSmoke = -1
    private var intDegree = -1
    private var intState = -1

    override fun getLayout(): Int {
        return R.layout.activity_question
    }

    /**
     * These calls only register click listeners. No answer field changes until the user taps an
     * option.
     */
    override fun initView() {

        //初始化main控件
        initMain()

        //作息规律点击事件
        initAnswerClickSleep()

        //背景点击事件
        initAnswerClickBack()

        //工作/家务
        initAnswerClickWork()

        //与谁一起居住
        initAnswerClickLive()

        //每周探访长辈次数
        initAnswerClickVisitor()

        //每月带长辈出去转转次数
        initAnswerClickOutside()

        //烹饪老人餐食的次数
        initAnswerClickCook()

        //有无负担较重的健康问题需要照料老人
        initAnswerClickPet()

        //有无吸烟习惯
        initAnswerClickSmoke()

        //学历
        initAnswerClickDegree()

        //婚姻状况
        initAnswerClickState()

    }

    /**
     * Single-choice group that can be cleared. Tapping the chosen option again sets intState back
     * to -1, and tapping any other option replaces the answer. Every initAnswerClickX method below
     * follows the same pattern with its own field and group.
     */
    private fun initAnswerClickState() {
        findViewById<ImageView>(R.id.iv_answer_love_no).setOnClickListener {
            // initAnswerState runs on every tap, before the state check, so the whole group goes
            // through initMySelect whether the tap selects or clears. The clicked view gets
            // icon_circle_select only afterwards, so that call has to stay after this one.
            initAnswerState()
            if (intState == 0) {
                // Second tap on the current answer. The field is cleared and no view gets the
                // select icon, so the group is left as initMySelect set it.
                intState = -1
            } else {
                // The index stored here must match this view's position in initAnswerState's array
                // (iv_answer_love_no is first, so it is 0).
                intState = 0
                findViewById<ImageView>(R.id.iv_answer_love_no).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_loving).setOnClickListener {
            initAnswerState()
            if (intState == 1) {
                intState = -1
            } else {
                intState = 1
                findViewById<ImageView>(R.id.iv_answer_loving).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_married).setOnClickListener {
            initAnswerState()
            if (intState == 2) {
                intState = -1
            } else {
                intState = 2
                findViewById<ImageView>(R.id.iv_answer_married).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }

        findViewById<ImageView>(R.id.iv_answer_state_other).setOnClickListener {
            initAnswerState()
            if (intState == 3) {
                intState = -1
            } else {
                intState = 3
                findViewById<ImageView>(R.id.iv_answer_state_other).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
    }

    /**
     * Groups the four sleep options for initMySelect, in the same order as their index values,
     * like the other groups.
     */
    private fun initAnswerSleep(){
        val views = arrayOf<ImageView>(
            findViewById(R.id.iv_answer_sleep22),
            findViewById(R.id.iv_answer_sleep2223),
            findViewById(R.id.iv_answer_sleep2300),
            findViewById(R.id.iv_answer_sleep00))
        // The spread operator passes the array elements as separate vararg arguments, so
        // initMySelect receives each ImageView rather than one array.
        this.initMySelect(*views)
    }

    private fun initAnswerBack(){
        val views = arrayOf<ImageView>(
            findViewById(R.id.iv_answer_back21),
            findViewById(R.id.iv_answer_back240),
            findViewById(R.id.iv_answer_back241))
        this.initMySelect(*views)
    }

    private fun initAnswerWork(){
        val views = arrayOf<ImageView>(
            findViewById(R.id.iv_answer_work_day),
            findViewById(R.id.iv_answer_work_night),
            findViewById(R.id.iv_answer_work_day_night),
            findViewById(R.id.iv_answer_work_home))
        this.initMySelect(*views)
    }

    /**
     * Work answers map to 0 day, 1 night, 2 day_night and 3 home, the same order as
     * initAnswerWork's array. intWork is always one of -1..3.
     */
    private fun initAnswerClickWork() {
        findViewById<ImageView>(R.id.iv_answer_work_day).setOnClickListener {
            // The group must be processed before the select icon is set on the clicked view.
            // Otherwise the icon would be applied before initMySelect handles the same view.
            initAnswerWork()
            if (intWork == 0) {
                intWork = -1
            } else {
                intWork = 0
                findViewById<ImageView>(R.id.iv_answer_work_day).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_work_night).setOnClickListener {
            initAnswerWork()
            if (intWork == 1) {
                intWork = -1
            } else {
                intWork = 1
                findViewById<ImageView>(R.id.iv_answer_work_night).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_work_day_night).setOnClickListener {
            initAnswerWork()
            if (intWork == 2) {
                intWork = -1
            } else {
                intWork = 2
                findViewById<ImageView>(R.id.iv_answer_work_day_night).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_work_home).setOnClickListener {
            initAnswerWork()
            if (intWork == 3) {
                intWork = -1
            } else {
                intWork = 3
                findViewById<ImageView>(R.id.iv_answer_work_home).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
    }

    /**
     * Two-option group, so intLive is always -1, 0 (alone) or 1 (other).
     */
    private fun initAnswerLive(){
        val views = arrayOf<ImageView>(
            findViewById(R.id.iv_answer_live_alone),
            findViewById(R.id.iv_answer_live_other))
        this.initMySelect(*views)
    }

    private fun initAnswerClickLive() {
        findViewById<ImageView>(R.id.iv_answer_live_alone).setOnClickListener {
            initAnswerLive()
            if (intLive == 0) {
                intLive = -1
            } else {
                intLive = 0
                findViewById<ImageView>(R.id.iv_answer_live_alone).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_live_other).setOnClickListener {
            initAnswerLive()
            if (intLive == 1) {
                intLive = -1
            } else {
                intLive = 1
                findViewById<ImageView>(R.id.iv_answer_live_other).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
    }

    /**
     * Visitor options are listed as none, occa, often, matching indices 0, 1 and 2 in
     * initAnswerClickVisitor.
     */
    private fun initAnswerVisitor(){
        val views = arrayOf<ImageView>(
            findViewById(R.id.iv_answer_visitor_none),
            findViewById(R.id.iv_answer_visitor_occa),
            findViewById(R.id.iv_answer_visitor_often))
        this.initMySelect(*views)
    }

    private fun initAnswerClickVisitor() {
        findViewById<ImageView>(R.id.iv_answer_visitor_none).setOnClickListener {
            initAnswerVisitor()
            if (intVisitor == 0) {
                intVisitor = -1
            } else {
                intVisitor = 0
                findViewById<ImageView>(R.id.iv_answer_visitor_none).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_visitor_occa).setOnClickListener {
            initAnswerVisitor()
            if (intVisitor == 1) {
                intVisitor = -1
            } else {
                intVisitor = 1
                findViewById<ImageView>(R.id.iv_answer_visitor_occa).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_visitor_often).setOnClickListener {
            initAnswerVisitor()
            if (intVisitor == 2) {
                intVisitor = -1
            } else {
                intVisitor = 2
                findViewById<ImageView>(R.id.iv_answer_visitor_often).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
    }

    /**
     * Outside options use the same none/occa/often order and 0..2 indices as the visitor group.
     */
    private fun initAnswerOutside(){
        val views = arrayOf<ImageView>(
            findViewById(R.id.iv_answer_outside_none),
            findViewById(R.id.iv_answer_outside_occa),
            findViewById(R.id.iv_answer_outside_often))
        this.initMySelect(*views)
    }

    private fun initAnswerClickOutside() {
        findViewById<ImageView>(R.id.iv_answer_outside_none).setOnClickListener {
            initAnswerOutside()
            if (intOutside == 0) {
                intOutside = -1
            } else {
                intOutside = 0
                findViewById<ImageView>(R.id.iv_answer_outside_none).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_outside_occa).setOnClickListener {
            initAnswerOutside()
            if (intOutside == 1) {
                intOutside = -1
            } else {
                intOutside = 1
                findViewById<ImageView>(R.id.iv_answer_outside_occa).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_outside_often).setOnClickListener {
            initAnswerOutside()
            if (intOutside == 2) {
                intOutside = -1
            } else {
                intOutside = 2
                findViewById<ImageView>(R.id.iv_answer_outside_often).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
    }

    /**
     * Cook options use the same none/occa/often order, so intCook is always -1..2.
     */
    private fun initAnswerCook(){
        val views = arrayOf<ImageView>(
            findViewById(R.id.iv_answer_cook_none),
            findViewById(R.id.iv_answer_cook_occa),
            findViewById(R.id.iv_answer_cook_often))
        this.initMySelect(*views)
    }

    private fun initAnswerClickCook() {
        findViewById<ImageView>(R.id.iv_answer_cook_none).setOnClickListener {
            initAnswerCook()
            if (intCook == 0) {
                intCook = -1
            } else {
                intCook = 0
                findViewById<ImageView>(R.id.iv_answer_cook_none).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_cook_occa).setOnClickListener {
            initAnswerCook()
            if (intCook == 1) {
                intCook = -1
            } else {
                intCook = 1
                findViewById<ImageView>(R.id.iv_answer_cook_occa).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_cook_often).setOnClickListener {
            initAnswerCook()
            if (intCook == 2) {
                intCook = -1
            } else {
                intCook = 2
                findViewById<ImageView>(R.id.iv_answer_cook_often).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
    }

    /**
     * Two-option group: intPet is 0 for iv_answer_pet_none, 1 for iv_answer_pet_have, or -1 when
     * cleared.
     */
    private fun initAnswerPet(){
        val views = arrayOf<ImageView>(
            findViewById(R.id.iv_answer_pet_none),
            findViewById(R.id.iv_answer_pet_have))
        this.initMySelect(*views)
    }

    private fun initAnswerClickPet() {
        findViewById<ImageView>(R.id.iv_answer_pet_none).setOnClickListener {
            initAnswerPet()
            if (intPet == 0) {
                intPet = -1
            } else {
                intPet = 0
                findViewById<ImageView>(R.id.iv_answer_pet_none).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_pet_have).setOnClickListener {
            initAnswerPet()
            if (intPet == 1) {
                intPet = -1
            } else {
                intPet = 1
                findViewById<ImageView>(R.id.iv_answer_pet_have).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }

    }

    /**
     * Two-option group: intSmoke is 0 for iv_answer_smoke_none, 1 for iv_answer_smoke_have, or -1
     * when cleared.
     */
    private fun initAnswerSmoke(){
        val views = arrayOf<ImageView>(
            findViewById(R.id.iv_answer_smoke_none),
            findViewById(R.id.iv_answer_smoke_have))
        this.initMySelect(*views)
    }

    private fun initAnswerClickSmoke() {
        findViewById<ImageView>(R.id.iv_answer_smoke_none).setOnClickListener {
            initAnswerSmoke()
            if (intSmoke == 0) {
                intSmoke = -1
            } else {
                intSmoke = 0
                findViewById<ImageView>(R.id.iv_answer_smoke_none).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_smoke_have).setOnClickListener {
            initAnswerSmoke()
            if (intSmoke == 1) {
                intSmoke = -1
            } else {
                intSmoke = 1
                findViewById<ImageView>(R.id.iv_answer_smoke_have).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
    }

    /**
     * Degree options in index order: doctor 0, master 1, undergraduate 2, other 3. Adding an
     * option means extending this array and giving its handler the next index.
     */
    private fun initAnswerDegree(){
        val views = arrayOf<ImageView>(
            findViewById(R.id.iv_answer_doctor),
            findViewById(R.id.iv_answer_master),
            findViewById(R.id.iv_answer_undergraduate),
            findViewById(R.id.iv_answer_degree_other))
        this.initMySelect(*views)
    }
    /**
     * Same toggle rule as the other groups. intDegree is always in -1..3.
     */
    private fun initAnswerClickDegree() {
        findViewById<ImageView>(R.id.iv_answer_doctor).setOnClickListener {
            initAnswerDegree()
            if (intDegree == 0) {
                intDegree = -1
            } else {
                intDegree = 0
                findViewById<ImageView>(R.id.iv_answer_doctor).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_master).setOnClickListener {
            initAnswerDegree()
            if (intDegree == 1) {
                intDegree = -1
            } else {
                intDegree = 1
                findViewById<ImageView>(R.id.iv_answer_master).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_undergraduate).setOnClickListener {
            initAnswerDegree()
            if (intDegree == 2) {
                intDegree = -1
            } else {
                intDegree = 2
                findViewById<ImageView>(R.id.iv_answer_undergraduate).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        findViewById<ImageView>(R.id.iv_answer_degree_other).setOnClickListener {
            initAnswerDegree()
            if (intDegree == 3) {
                intDegree = -1
            } else {
                intDegree = 3
                findViewById<ImageView>(R.id.iv_answer_degree_other).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
    }

    /**
     * Array order here defines the intState indices used in initAnswerClickState: love_no 0,
     * loving 1, married 2, state_other 3.
     */
    private fun initAnswerState(){
        val views = arrayOf<ImageView>(
            findViewById(R.id.iv_answer_love_no),
            findViewById(R.id.iv_answer_loving),
            findViewById(R.id.iv_answer_married),
            findViewById(R.id.iv_answer_state_other))
        this.initMySelect(*views)
    }
}
