package com.evleto.mvp.ui.question

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_QUESTION_HOBBY_ID
import com.evleto.mvp.api.CLICK_QUESTION_HOBBY_LABEL
import com.evleto.mvp.api.CLICK_QUESTION_LIFE_ID
import com.evleto.mvp.api.CLICK_QUESTION_LIFE_LABEL
import com.evleto.mvp.api.CLICK_QUESTION_MORE_ID
import com.evleto.mvp.api.CLICK_QUESTION_MORE_LABEL
import com.evleto.mvp.api.CLICK_QUESTION_TIME_ID
import com.evleto.mvp.api.CLICK_QUESTION_TIME_LABEL
import com.evleto.mvp.api.PAGE_QUESTION_HOBBY
import com.evleto.mvp.api.PAGE_QUESTION_LIFE
import com.evleto.mvp.api.PAGE_QUESTION_MORE
import com.evleto.mvp.api.PAGE_QUESTION_TIME
import com.evleto.mvp.utils.RequestUtil
import kotlinx.android.synthetic.main.activity_question.*

import javax.inject.Inject

class QuestionActivity : BaseActivity(), QuestionDatas {

    @Inject
    lateinit var presenter: QuestionPresenter

    /**
     * Page index 0..3, used by initQuestion and both navigation buttons.
     */
    private var curModel = 0 //当前页面索引

    //我的答案
    private var intBack = -1 //作息：生活作息
    private var intSleep = -1 //作息：睡眠时间
    private var intWork = -1 //作息：工作性质
    private var intLive = -1 //居住：居住环境
    private var intVisitor = -1//居住：访客频率
    private var intOutside = -1//居住：外出频率
    private var intCook = -1//习惯：用餐习惯
    private var intPet = -1//习惯：宠物习惯
    private var intSmoke = -1//习惯：吸烟习惯
    private var intDegree = -1//更多：学历
    private var intState = -1//更多：状态

    //对方要求
    private var strBack = ""//作息：生活作息
    private var strSleep = ""//作息：睡眠时间
    private var strWork = ""//作息：工作性质
    private var strLive = ""//居住：居住环境
    private var strVisitor = ""//居住：访客频率
    private var strOutside = ""//居住：外出频率
    private var strCook = ""//习惯：用餐习惯
    private var strPet = ""//习惯：宠物习惯
    private var strSmoke = ""//习惯：吸烟习惯
    private var strDegree = ""//更多：学历
    private var strState = ""//更多：状态

    override fun initViews() {
        //白色状态栏
        setStatusColor(getDrawable(R.drawable.white30_bg))
        btn_skip.setOnClickListener { finish() }
        btn_skip2.setOnClickListener { finish() }
        shadow.visibility = GONE
        initShadow()
        initQuestion(curModel)
        initMyClickViews()
        initMateClickViews()

        // token!! throws NullPointerException if no token is set; every request here depends on
        // it.
        presenter.getQuestionMyDatas(token!!, RequestUtil.getQuestionMyDatas())
        presenter.getQuestionMateDatas(token!!, RequestUtil.getQuestionMateDatas())

        btn_before.setOnClickListener {
            // The index is lowered before tracking, so each case ends the page being left: going
            // back to 0 ends the page at index 1 (PAGE_QUESTION_LIFE), and so on. initQuestion
            // then starts tracking for the page now shown.
            curModel--
            /**
             * 埋点录入：页面统计，%1前一个页面结束
             */
            when (curModel) {
                0 -> StatService.onPageEnd(getActivity(), PAGE_QUESTION_LIFE)
                1 -> StatService.onPageEnd(getActivity(), PAGE_QUESTION_HOBBY)
                2 -> StatService.onPageEnd(getActivity(), PAGE_QUESTION_MORE)
            }
            initQuestion(curModel)
        }

        btn_next.setOnClickListener {
            // This listener submits the current page's answers and records its page end and click
            // event. curModel is not changed here.
            when (curModel) {
                0 -> {
                    // Unanswered choices are sent as "-1". Arguments go in the order sleep, back,
                    // work, which differs from the field order, so keep them matched to the
                    // RequestUtil parameters.
                    presenter.getQuestionMySubmit(
                        token!!,
                        RequestUtil.getQuestionMySubmitModel0(
                            intSleep.toString(),
                            intBack.toString(),
                            intWork.toString()
                        )
                    )
                    // Mate preferences start as "" and are sent as they stand.
                    presenter.getQuestionMateSubmit(
                        token!!,
                        RequestUtil.getQuestionMateSubmitModel0(strSleep, strBack, strWork)
                    )
                    /**
                     * 埋点录入：页面统计，%1前一个页面结束
                     * %2事件唯一ID
                     * %3事件名称，自定义字符串，该值请使用中文方便阅读
                     */
                    StatService.onPageEnd(getActivity(), PAGE_QUESTION_TIME)
                    StatService.onEvent(getActivity(), CLICK_QUESTION_TIME_ID, CLICK_QUESTION_TIME_LABEL)
                }

                1 -> {
                    presenter.getQuestionMySubmit(
                        token!!,
                        RequestUtil.getQuestionMySubmitModel1(
                            intLive.toString(),
                            intVisitor.toString(),
                            intOutside.toString()
                        )
                    )
                    presenter.getQuestionMateSubmit(
                        token!!,
                        RequestUtil.getQuestionMateSubmitModel1(strLive, strVisitor, strOutside)
                    )
                    /**
                     * 埋点录入：页面统计，%1前一个页面结束
                     */
                    StatService.onPageEnd(getActivity(), PAGE_QUESTION_LIFE)
                    StatService.onEvent(getActivity(), CLICK_QUESTION_LIFE_ID, CLICK_QUESTION_LIFE_LABEL)
                }

                2 -> {
                    presenter.getQuestionMySubmit(
                        token!!,
                        RequestUtil.getQuestionMySubmitModel2(
                            intCook.toString(),
                            intPet.toString(),
                            intSmoke.toString()
                        )
                    )
                    presenter.getQuestionMateSubmit(
                        token!!,
                        RequestUtil.getQuestionMateSubmitModel2(strCook, strPet, strSmoke)
                    )
                    /**
                     * 埋点录入：页面统计，%1前一个页面结束
                     */
                    StatService.onPageEnd(getActivity(), PAGE_QUESTION_HOBBY)
                    StatService.onEvent(getActivity(), CLICK_QUESTION_HOBBY_ID, CLICK_QUESTION_HOBBY_LABEL)
                }
                3 -> {
                    // Only page 3 also sends free text from the company, major and school fields,
                    // read at the moment of the tap.
                    presenter.getQuestionMySubmit(
                        token!!,
                        RequestUtil.getQuestionMySubmitModel3(
                            intDegree.toString(),
                            intState.toString(),
                            et_company.text.toString(),
                            et_major.text.toString(),
                            et_school.text.toString()
                        )
                    )
                    presenter.getQuestionMateSubmit(
                        token!!,
                        RequestUtil.getQuestionMateSubmitModel3(strDegree, strState)
                    )
                    /**
                     * 埋点录入：页面统计，%1前一个页面结束
                     */
                    StatService.onPageEnd(getActivity(), PAGE_QUESTION_MORE)
                    StatService.onEvent(getActivity(), CLICK_QUESTION_MORE_ID, CLICK_QUESTION_MORE_LABEL)
                }
            }
        }
    }

    override fun attachLayoutId(): Int =
        R.layout.activity_question

    /**
     * presenter is lateinit and is filled by inject here; reading it before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerQuestionComponent
            .builder()
            .appComponent(appComponent)
            .questionModule(QuestionModule(this))
            .build()
            .inject(this)
    }


    /**
     * The shadow shows once the content has scrolled down and hides again at the top.
     */
    private fun initShadow() {
        scroll.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            /**
             * View v: 事件传递View,
             * int scrollX/scrollY:当前左/上距
             * int oldScrollX/oldScrollY：滑动之前左/上距
             */
            if (scroll.scrollY == 0) {
                shadow.visibility = GONE//GONE
            } else {
                shadow.visibility = VISIBLE//VISIBLE
            }
        }
    }

    /**
     *问题模块相关
     */
    private fun initQuestion(type: Int) {
        // Everything is hidden first, so only the requested page's views end up visible. Any type
        // other than 0..3 leaves the page blank.
        question_model0.visibility = GONE
        question_model1.visibility = GONE
        question_model2.visibility = GONE
        question_model3.visibility = GONE
        layout_title.visibility = GONE
        layout_title2.visibility = GONE
        btn_before.visibility = GONE
        when (type) {
            0 -> {
                tv_title.text = getString(R.string.about_life)
                // The bar shows 0, 30 and 60 for pages 0 to 2; page 3 keeps the previous title and
                // progress.
                progress.progress = 0
                tv_progress.text = getString(R.string.progress_number00)
                layout_title.visibility = VISIBLE
                layout_title2.visibility = GONE
                btn_before.visibility = GONE
                question_model0.visibility = VISIBLE
                /**
                 * 埋点录入：页面统计，页面开始
                 */
                StatService.onPageStart(getActivity(), PAGE_QUESTION_TIME)
            }
            1 -> {
                tv_title.text = getString(R.string.about_style)
                progress.progress = 30
                tv_progress.text = getString(R.string.progress_number30)
                layout_title.visibility = VISIBLE
                layout_title2.visibility = GONE
                btn_before.visibility = VISIBLE
                question_model1.visibility = VISIBLE
                /**
                 * 埋点录入：页面统计，页面开始
                 */
                StatService.onPageStart(getActivity(), PAGE_QUESTION_LIFE)
            }
            2 -> {
                tv_title.text = getString(R.string.about_hobbit)
                progress.progress = 60
                tv_progress.text = getString(R.string.progress_number60)
                layout_title.visibility = VISIBLE
                layout_title2.visibility = GONE
                btn_before.visibility = VISIBLE
                question_model2.visibility = VISIBLE
                /**
                 * 埋点录入：页面统计，页面开始
                 */
                StatService.onPageStart(getActivity(), PAGE_QUESTION_HOBBY)
            }
            // Page 3 uses the second title layout instead of tv_title and the progress bar.
            3 -> {
                layout_title.visibility = GONE
                layout_title2.visibility = VISIBLE
                btn_before.visibility = VISIBLE
                question_model3.visibility = VISIBLE
                /**
                 * 埋点录入：页面统计，页面开始
                 */
                StatService.onPageStart(getActivity(), PAGE_QUESTION_MORE)
            }
        }
    }

    /**
     * Clears every given single-choice icon to the unselected circle.
     */
    private fun initMySelect(vararg iv: ImageView) {
        for (vi in iv) {
            vi.setImageDrawable(getDrawable(R.mipmap.icon_circle_unselect))
        }
    }

    /**
     * Clears every given mate icon to the unselected square.
     */
    private fun initMateSelete(vararg iv: ImageView) {
        for (vi in iv) {
            vi.setImageDrawable(getDrawable(R.mipmap.icon_square_unselect))
        }
    }

    /**
     * Marks every given mate icon as selected, so several can show as selected at once.
     */
    private fun setMateSelete(vararg iv: ImageView) {
        for (vi in iv) {
            vi.setImageDrawable(getDrawable(R.mipmap.icon_square_selete))
        }
    }

    /**
     *我的点击相关
     */
    private fun initMyClickViews() {
        initAnswerClickSleep()
        initAnswerClickBack()
        initAnswerClickWork()
        initAnswerClickLive()
        initAnswerClickVisitor()
        initAnswerClickOutside()
        initAnswerClickCook()
        initAnswerClickPet()
        initAnswerClickSmoke()
        initAnswerClickDegree()
        initAnswerClickState()
    }

    /**
     *对方要求相关
     */
    private fun initMateClickViews() {
        initMateAnswerClickSleep()
        initMateAnswerClickBack()
        initMateAnswerClickWork()
        initMateAnswerClickLive()
        initMateAnswerClickVisitor()
        initMateAnswerClickOutside()
        initMateAnswerClickCook()
        initMateAnswerClickPet()
        initMateAnswerClickSmoke()
        initMateAnswerClickDegree()
        initMateAnswerClickState()
    }

    /**
     *我的睡眠时间
     */
    private fun initAnswerClickSleep() {
        iv_answer_sleep22.setOnClickListener {
            // The group reset runs before the check. The tapped icon is re-marked only when it
            // becomes the new choice, so a repeat tap leaves the group unselected.
            initAnswerSleep()
            if (intSleep == 0) {
                intSleep = -1
            } else {
                intSleep = 0
                iv_answer_sleep22.setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        iv_answer_sleep2223.setOnClickListener {
            //22-23点
            initAnswerSleep()
            if (intSleep == 1) {
                intSleep = -1
            } else {
                intSleep = 1
                iv_answer_sleep2223.setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        iv_answer_sleep2300.setOnClickListener {
            //23-00
            initAnswerSleep()
            if (intSleep == 2) {
                intSleep = -1
            } else {
                intSleep = 2
                iv_answer_sleep2300.setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        iv_answer_sleep00.setOnClickListener {
            //00点后
            initAnswerSleep()
            if (intSleep == 3) {
                intSleep = -1
            } else {
                intSleep = 3
                iv_answer_sleep00.setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
    }

    /**
     *我的生活作息
     */
    private fun initAnswerClickBack() {
        iv_answer_back21.setOnClickListener {
            initAnswerBack()
            if (intBack == 0) {
                intBack = -1
            } else {
                intBack = 0
                iv_answer_back21.setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        iv_answer_back240.setOnClickListener {
            initAnswerBack()
            if (intBack == 1) {
                intBack = -1
            } else {
                intBack = 1
                iv_answer_back240.setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        iv_answer_back241.setOnClickListener {
            initAnswerBack()
            if (intBack == 2) {
                intBack = -1
            } else {
                intBack = 2
                iv_answer_back241.setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
    }

}
