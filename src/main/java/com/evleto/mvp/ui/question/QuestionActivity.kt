/*
 * Runs a four-page questionnaire in which the user gives their own answers and the answers they
 * accept from a mate, then submits both sets page by page through the injected presenter. Own
 * answers are single-choice and kept as int indices, with -1 for none. Mate answers are
 * multi-choice and kept as comma-prefixed code strings such as ",0,2". Each click handler updates
 * its field and the matching icons together. initViews wires every handler before asking the
 * presenter for saved answers, because the data callbacks restore state by calling performClick on
 * those same option views. Pressing next sends the current page, and only a successful mate-submit
 * callback moves curModel forward, finishing the screen after the fourth page.
 */
package com.evleto.mvp.ui.question

import android.view.View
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
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.QuestionInfo
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseEditTextWithBackground
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_question.*

class QuestionActivity : BaseActivity(), QuestionDatas {

    // Every load and submit request in this class goes through this presenter, starting in
    // initViews. setUpComponent must have injected it before initViews runs, or the lateinit
    // access throws UninitializedPropertyAccessException.
    @Inject
    lateinit var presenter: QuestionPresenter

    // Index of the visible page, from 0 to 3. btn_before lowers it, and only a successful
    // getQuestionMateSubmit raises it; it reaches 4 just before the activity finishes.
    // initQuestion and the next handler both switch on this value, so a new page needs a case in
    // each of them.
    private var curModel = 0 //当前页面索引

    //我的答案
    private var intBack = -1 //作息：生活作息
    // Every int answer in this group holds the index of the one chosen option, or -1 when none is
    // chosen. Clicking the chosen option again resets it to -1. The next handler sends the value
    // with toString, so an unanswered question goes out as "-1". The indices follow the order of
    // views in the matching initAnswer helper.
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
    // Every string answer in this group collects the accepted option codes in click order, each
    // with a leading comma. For example, clicking option 2 and then option 0 gives ",2,0"; the
    // empty string means nothing is chosen. All checks use contains on a single digit, which works
    // because each question here has at most four options, coded 0 to 3.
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

    // Sets the status bar, the skip buttons, the top shadow and page 0. It then registers every
    // own and mate option handler before the two load requests. The load callbacks restore answers
    // by calling performClick on those option views, and a click on a view with no listener would
    // change no field. The previous and next buttons are wired last.
    override fun initViews() {
        //白色状态栏
        setStatusColor(getDrawable(R.drawable.white30_bg))
        // Both skip buttons hand their clicks to separate listener objects, each given this
        // activity.
        btn_skip.setOnClickListener(QuestionBackClickListener(this))
        btn_skip2.setOnClickListener(QuestionExitClickListener(this))
        // The shadow starts hidden because the scroll view starts at the top; after this, only the
        // listener set in initShadow changes it.
        shadow.visibility = GONE
        initShadow()
        initQuestion(curModel)
        initMyClickViews()
        initMateClickViews()

        // Requests the saved own answers and mate answers; getQuestionMyDatas and
        // getQuestionMateDatas turn such data into clicks on the option views. token is forced
        // non-null with !!, so a null token throws here, before either request is made.
        presenter.getQuestionMyDatas(token!!, RequestUtil.getQuestionMyDatas())
        presenter.getQuestionMateDatas(token!!, RequestUtil.getQuestionMateDatas())

        // initQuestion hides this button on page 0, so the handler only runs on pages 1 to 3 and
        // never takes curModel below 0. Example: on page 2, a press sets curModel to 1, ends
        // PAGE_QUESTION_HOBBY for the page being left, and initQuestion(1) starts
        // PAGE_QUESTION_LIFE again. Going back sends no answers and resets none.
        btn_before.setOnClickListener {
            // Decremented before the when, so each case names the page just left, which sits one
            // above the new index: new index 0 ends the page-1 statistic, new index 2 ends the
            // page-3 one.
            curModel--
            /**
             * 埋点录入：页面统计，%1前一个页面结束
             */
            when (curModel) {
                // PAGE_QUESTION_TIME has no case here because page 0 can never be the page left by
                // this button.
                0 -> StatService.onPageEnd(getActivity(), PAGE_QUESTION_LIFE)
                1 -> StatService.onPageEnd(getActivity(), PAGE_QUESTION_HOBBY)
                2 -> StatService.onPageEnd(getActivity(), PAGE_QUESTION_MORE)
            }
            // Redraws the earlier page. Its answer fields and icons were never cleared, so the
            // earlier choices still show and are sent again on the next press.
            initQuestion(curModel)
        }

        // Sends the current page's own and mate answers and closes its page statistic, but leaves
        // curModel alone; moving on waits for a successful getQuestionMateSubmit. The statistic is
        // ended and the event recorded on every press, even when a request later fails and the
        // page stays open.
        btn_next.setOnClickListener {
            when (curModel) {
                0 -> {
                    // Unanswered own questions go out as "-1". The arguments run sleep, back,
                    // work, which differs from the field order, so they must line up with the
                    // parameter order of getQuestionMySubmitModel0.
                    presenter.getQuestionMySubmit(
                        token!!,
                        RequestUtil.getQuestionMySubmitModel0(
                            intSleep.toString(),
                            intBack.toString(),
                            intWork.toString()
                        )
                    )
                    // Mate answers go out unchanged as comma-prefixed code lists such as ",1,3",
                    // or as the empty string when nothing was chosen on that question.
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
                    // Closes the PAGE_QUESTION_TIME statistic that initQuestion(0) opened and
                    // records the page-0 next event under its id and label.
                    StatService.onEvent(getActivity(), CLICK_QUESTION_TIME_ID, CLICK_QUESTION_TIME_LABEL)
                }

                // Page 1 sends the living answers, live, visitor and outside, for both the user
                // and the mate.
                1 -> {
                    // intLive, intVisitor and intOutside are each -1 or an option index; a living
                    // answer of 1, for example, goes out as "1".
                    presenter.getQuestionMySubmit(
                        token!!,
                        RequestUtil.getQuestionMySubmitModel1(
                            intLive.toString(),
                            intVisitor.toString(),
                            intOutside.toString()
                        )
                    )
                    // strLive, strVisitor and strOutside are sent as they stand, so a question the
                    // user skipped goes out as "".
                    presenter.getQuestionMateSubmit(
                        token!!,
                        RequestUtil.getQuestionMateSubmitModel1(strLive, strVisitor, strOutside)
                    )
                    /**
                     * 埋点录入：页面统计，%1前一个页面结束
                     */
                    StatService.onPageEnd(getActivity(), PAGE_QUESTION_LIFE)
                    // Ends PAGE_QUESTION_LIFE, which initQuestion(1) started, and records the
                    // page-1 next event.
                    StatService.onEvent(getActivity(), CLICK_QUESTION_LIFE_ID, CLICK_QUESTION_LIFE_LABEL)
                }

                // Page 2 sends the habit answers: cook, pet and smoke.
                2 -> {
                    presenter.getQuestionMySubmit(
                        token!!,
                        RequestUtil.getQuestionMySubmitModel2(
                            intCook.toString(),
                            intPet.toString(),
                            intSmoke.toString()
                        )
                    )
                    // The mate habit strings keep their click order, so choosing smoke code 1 and
                    // then 0 sends ",1,0" rather than ",0,1".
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
                // Page 3 is the last page; its successful mate submit takes curModel to 4 and
                // finishes the activity.
                3 -> {
                    // Besides the degree and state indices, the own submit for page 3 reads the
                    // company, major and school text fields as they stand at the moment of the
                    // press, so empty fields go out as empty strings.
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
                    // The mate submit for page 3 carries only degree and state; the three text
                    // fields have no mate counterpart.
                    presenter.getQuestionMateSubmit(
                        token!!,
                        RequestUtil.getQuestionMateSubmitModel3(strDegree, strState)
                    )
                    /**
                     * 埋点录入：页面统计，%1前一个页面结束
                     */
                    StatService.onPageEnd(getActivity(), PAGE_QUESTION_MORE)
                    // The last next event is recorded on each press of page 3, including presses
                    // whose submit fails and leaves the page open.
                    StatService.onEvent(getActivity(), CLICK_QUESTION_MORE_ID, CLICK_QUESTION_MORE_LABEL)
                }
            }
        }
    }

    // The kotlinx synthetic view fields used in this class, such as btn_next, scroll and shadow,
    // are looked up in this layout.
    override fun attachLayoutId(): Int =
        R.layout.activity_question

    // Builds the Dagger component from the application component plus a QuestionModule holding
    // this activity, then injects this activity's fields, presenter among them.
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerQuestionComponent
            .builder()
            .appComponent(appComponent)
            .questionModule(QuestionModule(this))
            .build()
            .inject(this)
    }


    private fun initShadow() {
        // Shows the top shadow whenever the content is scrolled away from the top, and hides it
        // again at scrollY 0. The lambda's own scroll arguments go unused; scroll.scrollY is read
        // directly and gives the same current offset.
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
        // Hides all four panes, both title bars and the back button first, so each case only has
        // to turn on what its page shows. After the call, at most one pane is visible.
        question_model0.visibility = GONE
        question_model1.visibility = GONE
        question_model2.visibility = GONE
        question_model3.visibility = GONE
        layout_title.visibility = GONE
        layout_title2.visibility = GONE
        btn_before.visibility = GONE
        // Any other type, such as 4 after the last successful submit, matches no case and leaves
        // everything hidden without starting a page statistic.
        when (type) {
            0 -> {
                tv_title.text = getString(R.string.about_life)
                // Progress reads 0, 30 and 60 on pages 0 to 2, shown with the matching
                // progress_number strings. Page 3 touches neither the progress bar nor tv_title,
                // so both keep the values page 2 gave them.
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
                // Going back from page 2 to page 1 resets the bar to 30 here, because each case
                // sets its own value instead of adding to the old one.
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
                // Page 2 is the last page that sets the bar, so 60 is the highest value it shows.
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
            3 -> {
                // Page 3 switches from layout_title to the second title bar, layout_title2.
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

    private fun initMySelect(vararg iv: ImageView) {
        // Puts the unselected circle icon on every given view. Each own-answer handler calls this,
        // through an initAnswer helper, with all options of its question before it marks one, so
        // at most one circle per question shows as selected.
        for (vi in iv) {
            vi.setImageDrawable(getDrawable(R.mipmap.icon_circle_unselect))
        }
    }

    private fun initMateSelete(vararg iv: ImageView) {
        // Puts the unselected square icon on the given mate option views. It is used both for a
        // single option that is toggled off and for clearing a whole question.
        for (vi in iv) {
            vi.setImageDrawable(getDrawable(R.mipmap.icon_square_unselect))
        }
    }

    private fun setMateSelete(vararg iv: ImageView) {
        // Puts the selected square icon on the given views: a single option on a toggle, or every
        // option when a mind button selects all.
        for (vi in iv) {
            vi.setImageDrawable(getDrawable(R.mipmap.icon_square_selete))
        }
    }

    /**
     *我的点击相关
     */
    private fun initMyClickViews() {
        // Own answers are single-choice. Every handler set up by these calls resets its question's
        // circles, then either clears the answer, when the chosen option is clicked again, or
        // stores the clicked option's index and marks it.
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
        // Mate answers are multi-choice. Every handler set up by these calls toggles one code in
        // its question's string and then restyles the question's mind button; the mind button
        // itself selects or clears all options at once.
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
        // Sleep indices: iv_answer_sleep22 is 0, iv_answer_sleep2223 is 1, iv_answer_sleep2300 is
        // 2 and iv_answer_sleep00 is 3, the same order as initAnswerSleep and as
        // getQuestionMyDatas restores them. Example: with intSleep at 1, a click here resets the
        // circles, stores 0 and marks this view. A second click resets the circles and sets -1,
        // leaving nothing marked.
        iv_answer_sleep22.setOnClickListener {
            initAnswerSleep()
            // Because the circles were just reset, the clear branch needs no icon call of its own.
            if (intSleep == 0) {
                intSleep = -1
            } else {
                intSleep = 0
                iv_answer_sleep22.setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        // Index 1. Clicking here while index 0 is chosen moves the answer straight to 1, because
        // the reset unmarks the old circle first.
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
        // Index 2 follows the same reset-then-toggle steps; the test compares against its own
        // index, not against -1.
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
        // Index 3 is the highest sleep value, so intSleep stays within -1 to 3.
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
        // Back indices: iv_answer_back21 is 0, iv_answer_back240 is 1 and iv_answer_back241 is 2.
        // These match initAnswerBack and the go_home_time codes restored in getQuestionMyDatas.
        iv_answer_back21.setOnClickListener {
            initAnswerBack()
            if (intBack == 0) {
                intBack = -1
            } else {
                intBack = 0
                iv_answer_back21.setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        // Index 1. A second click on this option returns intBack to -1 and leaves all three back
        // circles unmarked.
        iv_answer_back240.setOnClickListener {
            initAnswerBack()
            if (intBack == 1) {
                intBack = -1
            } else {
                intBack = 1
                iv_answer_back240.setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        // Index 2 is the last back option, so intBack stays within -1 to 2.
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

    private fun initAnswerClickState() {
        // Each state handler looks up its view by id on every click instead of using a synthetic
        // field; the reset-then-toggle steps are the same as in the sleep handlers.
        findViewById<ImageView>(R.id.iv_answer_love_no).setOnClickListener {
            initAnswerState()
            if (intState == 0) {
                intState = -1
            } else {
                // The index stored here must match this view's position in initAnswerState's list of views
                // (iv_answer_love_no is first, so it is 0).
                intState = 0
                findViewById<ImageView>(R.id.iv_answer_love_no).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        // Clicking iv_answer_loving switches intState between 1 and -1; getQuestionMyDatas
        // restores it from membership code 1.
        findViewById<ImageView>(R.id.iv_answer_loving).setOnClickListener {
            initAnswerState()
            if (intState == 1) {
                intState = -1
            } else {
                intState = 1
                findViewById<ImageView>(R.id.iv_answer_loving).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        // Index 2. Choosing it after index 1 moves the answer straight to 2, since initAnswerState
        // unmarks every state circle first.
        findViewById<ImageView>(R.id.iv_answer_married).setOnClickListener {
            initAnswerState()
            if (intState == 2) {
                intState = -1
            } else {
                intState = 2
                findViewById<ImageView>(R.id.iv_answer_married).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }

        // The fourth state option, index 3, follows the same reset-then-toggle steps as the three
        // above.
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

    // Resets the four sleep circles; their order is the index order used by initAnswerClickSleep.
    private fun initAnswerSleep(){
        initMySelect(
            findViewById(R.id.iv_answer_sleep22),
            findViewById(R.id.iv_answer_sleep2223),
            findViewById(R.id.iv_answer_sleep2300),
            findViewById(R.id.iv_answer_sleep00))
    }

    // Resets the three back circles before a back option is marked or cleared.
    private fun initAnswerBack(){
        initMySelect(
            findViewById(R.id.iv_answer_back21),
            findViewById(R.id.iv_answer_back240),
            findViewById(R.id.iv_answer_back241))
    }

    // Resets the four work circles; initAnswerClickWork calls it at the start of each handler.
    private fun initAnswerWork(){
        initMySelect(
            findViewById(R.id.iv_answer_work_day),
            findViewById(R.id.iv_answer_work_night),
            findViewById(R.id.iv_answer_work_day_night),
            findViewById(R.id.iv_answer_work_home))
    }

    /**
     * Work answers map to 0 day, 1 night, 2 day_night and 3 home, the same order as
     * initAnswerWork's list of views. intWork is always one of -1..3.
     */
    private fun initAnswerClickWork() {
        // Day option, index 0: resets the work circles, then clears intWork if it was already 0,
        // or otherwise stores 0 and marks this view.
        findViewById<ImageView>(R.id.iv_answer_work_day).setOnClickListener {
            initAnswerWork()
            if (intWork == 0) {
                intWork = -1
            } else {
                intWork = 0
                findViewById<ImageView>(R.id.iv_answer_work_day).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        // Night option, index 1. The reset happens even when the click clears the answer, so no
        // work circle stays marked.
        findViewById<ImageView>(R.id.iv_answer_work_night).setOnClickListener {
            initAnswerWork()
            if (intWork == 1) {
                intWork = -1
            } else {
                intWork = 1
                findViewById<ImageView>(R.id.iv_answer_work_night).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        // Day-and-night option, index 2. Like every own option, it replaces any other work choice.
        findViewById<ImageView>(R.id.iv_answer_work_day_night).setOnClickListener {
            initAnswerWork()
            if (intWork == 2) {
                intWork = -1
            } else {
                intWork = 2
                findViewById<ImageView>(R.id.iv_answer_work_day_night).setImageDrawable(getDrawable(R.mipmap.icon_circle_select))
            }
        }
        // Home option, index 3, the last work value, which page 0 sends as "3".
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

    // Living has two options, so intLive is always -1, 0 or 1.
    private fun initAnswerLive(){
        initMySelect(
            findViewById(R.id.iv_answer_live_alone),
            findViewById(R.id.iv_answer_live_other))
    }

    // iv_answer_live_alone stores 0 and iv_answer_live_other stores 1; getQuestionMyDatas maps the
    // share_room codes onto the same two views.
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
        // Choosing the second living option after the first moves intLive from 0 to 1 in one
        // click, since both circles are reset first.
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

    // Resets the visitor circles none, occa and often, which hold indices 0, 1 and 2.
    private fun initAnswerVisitor(){
        initMySelect(
            findViewById(R.id.iv_answer_visitor_none),
            findViewById(R.id.iv_answer_visitor_occa),
            findViewById(R.id.iv_answer_visitor_often))
    }

    // Visitor answer: none is 0, occa is 1, often is 2. A second click on the chosen option sets
    // intVisitor back to -1.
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
        // Often, index 2, is the highest visitor value that page 1 can send.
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

    // Resets the outside circles none, occa and often before one is marked.
    private fun initAnswerOutside(){
        initMySelect(
            findViewById(R.id.iv_answer_outside_none),
            findViewById(R.id.iv_answer_outside_occa),
            findViewById(R.id.iv_answer_outside_often))
    }

    // Outside answer: none is 0, occa is 1, often is 2; getQuestionMyDatas restores it from
    // business_trip.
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
        // Index 2. Each handler compares against its own index, so clicking a different option
        // never clears the answer, it only replaces it.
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

    // Resets the three cook circles; the cook handlers call it before changing intCook.
    private fun initAnswerCook(){
        initMySelect(
            findViewById(R.id.iv_answer_cook_none),
            findViewById(R.id.iv_answer_cook_occa),
            findViewById(R.id.iv_answer_cook_often))
    }

    // Cook answer: none is 0, occa is 1, often is 2. Page 2's own submit sends it as text.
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
        // Index 2, the last cook option.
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

    // Resets both pet circles.
    private fun initAnswerPet(){
        initMySelect(
            findViewById(R.id.iv_answer_pet_none),
            findViewById(R.id.iv_answer_pet_have))
    }

    // Pet answer: none is 0, have is 1; it is restored from feed_pet.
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
        // Index 1. A second click returns intPet to -1, which page 2 then sends as "-1".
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

    // Resets both smoke circles.
    private fun initAnswerSmoke(){
        initMySelect(
            findViewById(R.id.iv_answer_smoke_none),
            findViewById(R.id.iv_answer_smoke_have))
    }

    // Smoke answer: none is 0, have is 1. Page 2 sends it as the third own value.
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
        // Index 1. The reset runs first, so selecting it also unmarks the none circle.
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
     * option means extending this list and giving its handler the next index.
     */
    private fun initAnswerDegree(){
        initMySelect(
            findViewById(R.id.iv_answer_doctor),
            findViewById(R.id.iv_answer_master),
            findViewById(R.id.iv_answer_undergraduate),
            findViewById(R.id.iv_answer_degree_other))
    }
    // Degree answer: each handler resets all four degree circles, then switches intDegree between
    // the clicked option's index and -1.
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
        // Index 3 is the last degree option, so intDegree stays within -1 to 3.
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
     * The order of the views here defines the intState indices used in initAnswerClickState: love_no 0,
     * loving 1, married 2, state_other 3.
     */
    private fun initAnswerState(){
        initMySelect(
            findViewById(R.id.iv_answer_love_no),
            findViewById(R.id.iv_answer_loving),
            findViewById(R.id.iv_answer_married),
            findViewById(R.id.iv_answer_state_other))
    }

    // Gives a mind button white text and the shape_corner3 background. Every mate handler applies
    // this style when all of its question's codes are present.
    private fun initMind(mind:BlodTextView){
        mind.setBackground(getDrawable(R.drawable.shape_corner3_ff03a1b0))
        mind.setTextColor(getColor(R.color.white))
    }

    // The other mind-button style, with FF03A1B0 text and the stroke_corner3 background. It is
    // applied whenever at least one code of the question is missing, including when none is
    // chosen.
    private fun setMind(mind:BlodTextView){
        mind.setBackground(getDrawable(R.drawable.stroke_corner3_ff03a1b0))
        mind.setTextColor(getColor(R.color.FF03A1B0))
    }

    // Sleep mate codes: iv_answer_sleep222 is 0, iv_answer_sleep22232 is 1, iv_answer_sleep23002
    // is 2 and iv_answer_sleep002 is 3. Example: from "" clicking 2 then 0 gives ",2,0". Clicking
    // 2 again removes ",2" and leaves ",0". The mind button takes its all-selected style only once
    // all four digits are present.
    private fun initMateAnswerClickSleep() {
        //睡眠 选择
        findViewById<ImageView>(R.id.iv_answer_sleep222)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    // The test looks for the bare digit, while the removal takes the digit with
                    // its comma. Every code is added with a leading comma and is a single digit,
                    // so the two always match.
                    if (strSleep.contains("0")) {
                        strSleep = strSleep.replace(",0", "")
                        initMateSelete(findViewById(R.id.iv_answer_sleep222))
                    } else {
                        strSleep += ",0"
                        setMateSelete(findViewById(R.id.iv_answer_sleep222))
                    }
                    // Rechecked after every toggle, so the mind button's style always follows
                    // strSleep.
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
        // Code 1. This handler and the two below repeat the toggle and the four-digit check, each
        // on its own code.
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
        // Code 3. When it completes the set, for example turning ",0,1,2" into ",0,1,2,3", the
        // mind button switches to the white-text style.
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
        // Sleep mind button: if all four codes are present it empties strSleep and unmarks every
        // option; otherwise it selects all four, whatever subset was chosen before.
        findViewById<BlodTextView>(R.id.btn_mind_sleep).setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                if (strSleep.contains("0")
                    && strSleep.contains("1")
                    && strSleep.contains("2")
                    && strSleep.contains("3")
                ){
                    // Emptying the string and unmarking all four squares together keeps the icons
                    // in step with strSleep.
                    strSleep = ""
                    initMateSelete(findViewById(R.id.iv_answer_sleep222),findViewById(R.id.iv_answer_sleep22232),findViewById(R.id.iv_answer_sleep23002),findViewById(R.id.iv_answer_sleep002))
                    setMind(findViewById(R.id.btn_mind_sleep))
                }else{
                    // Written in the same comma-prefixed form the single toggles produce, so a
                    // later click on one option can still remove its ",n".
                    strSleep = ",0,1,2,3"
                    setMateSelete(findViewById(R.id.iv_answer_sleep222),findViewById(R.id.iv_answer_sleep22232),findViewById(R.id.iv_answer_sleep23002),findViewById(R.id.iv_answer_sleep002))
                    initMind(findViewById(R.id.btn_mind_sleep))
                }
            }
        })
    }

    // Back mate codes: iv_answer_back212 is 0, iv_answer_back2402 is 1 and iv_answer_back2412 is
    // 2, so the all-selected check needs only three digits.
    private fun initMateAnswerClickBack() {
        findViewById<ImageView>(R.id.iv_answer_back212).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                if (strBack.contains("0")) {
                    strBack = strBack.replace(",0", "")
                    initMateSelete(findViewById(R.id.iv_answer_back212))
                } else {
                    strBack += ",0"
                    setMateSelete(findViewById(R.id.iv_answer_back212))
                }

                // Three codes complete the back set. For example, ",2,0,1" passes even though the
                // digits are not in order.
                if (strBack.contains("0") && strBack.contains("1") && strBack.contains("2")) {
                    initMind(findViewById(R.id.btn_mind_back))
                } else {
                    setMind(findViewById(R.id.btn_mind_back))
                }
            }

        })
        // Code 1 for back, toggled with the same contains-and-replace steps.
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
        // Selects or clears all three back options in one press, by the same rule as the sleep
        // mind button.
        findViewById<BlodTextView>(R.id.btn_mind_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {

                if (strBack.contains("0") && strBack.contains("1") && strBack.contains("2")) {
                    strBack = ""
                    initMateSelete(findViewById(R.id.iv_answer_back212), findViewById(R.id.iv_answer_back2402), findViewById(R.id.iv_answer_back2412))

                    setMind(findViewById(R.id.btn_mind_back))
                } else {
                    // The full back set in comma-prefixed form, matching what the three single
                    // toggles would build.
                    strBack = ",0,1,2"
                    setMateSelete(findViewById(R.id.iv_answer_back212), findViewById(R.id.iv_answer_back2402), findViewById(R.id.iv_answer_back2412))

                    initMind(findViewById(R.id.btn_mind_back))
                }

            }

        })

    }

    // Work mate codes: iv_answer_work_day2 is 0, iv_answer_work_night2 is 1,
    // iv_answer_work_day_night2 is 2 and iv_answer_work_home2 is 3. The handlers are lambdas
    // wrapped in View.OnClickListener, but they follow the same toggle and restyle steps as the
    // sleep handlers.
    private fun initMateAnswerClickWork() {
        findViewById<ImageView>(R.id.iv_answer_work_day2).setOnClickListener(View.OnClickListener {
            if (strWork.contains("0")) {
                strWork = strWork.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_work_day2))
            } else {
                strWork += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_work_day2))
            }
            // All four work codes must be present for the white-text style; three of them keep the
            // partial style.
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
        // Code 3, the last work option. Removing it from ",0,1,2,3" leaves ",0,1,2", which fails
        // the check and restores the partial style.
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

        // Clears all four work codes when they are all present; otherwise sets strWork to
        // ",0,1,2,3" and marks every option.
        findViewById<BlodTextView>(R.id.btn_mind_work).setOnClickListener {
            if (strWork.contains("0") && strWork.contains("1") && strWork.contains("2") && strWork.contains("3")) {
                strWork = ""
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_work_day2), findViewById<ImageView>(R.id.iv_answer_work_night2), findViewById<ImageView>(R.id.iv_answer_work_day_night2), findViewById<ImageView>(R.id.iv_answer_work_home2))
                setMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            } else {
                strWork = ",0,1,2,3"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_work_day2), findViewById<ImageView>(R.id.iv_answer_work_night2), findViewById<ImageView>(R.id.iv_answer_work_day_night2), findViewById<ImageView>(R.id.iv_answer_work_home2))
                initMind(findViewById<BlodTextView>(R.id.btn_mind_work))
            }
        }
    }


    // Living mate codes: iv_answer_live_alone2 is 0 and iv_answer_live_other2 is 1, so selecting
    // both gives the all-selected mind style.
    private fun initMateAnswerClickLive() {
        findViewById<ImageView>(R.id.iv_answer_live_alone2).setOnClickListener(View.OnClickListener {
            if (strLive.contains("0")) {
                strLive = strLive.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_live_alone2))
            } else {
                strLive += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_live_alone2))
            }

            if (strLive.contains("0") && strLive.contains("1")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_live))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_live))
            }
        })
        // Code 1. With ",0" already present, this click makes ",0,1" and switches btn_mind_live to
        // the white-text style.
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

        // With both codes present, the press empties strLive; with one or none, it sets ",0,1".
        findViewById<BlodTextView>(R.id.btn_mind_live).setOnClickListener {
            if (strLive.contains("0") && strLive.contains("1")) {
                strLive = ""
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_live_alone2), findViewById<ImageView>(R.id.iv_answer_live_other2))
                setMind(findViewById<BlodTextView>(R.id.btn_mind_live))
            } else {
                strLive = ",0,1"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_live_alone2), findViewById<ImageView>(R.id.iv_answer_live_other2))
                initMind(findViewById<BlodTextView>(R.id.btn_mind_live))
            }
        }
    }

    /**
     * Toggles the visitor answers ",0", ",1" and ",2" in [strVisitor] and keeps the
     * selection images and the mind button in sync; the mind button selects or clears all.
     */
    private fun initMateAnswerClickVisitor() {
        iv_answer_visitor_none2.setOnClickListener{
            if (strVisitor.contains("0")){
                strVisitor = strVisitor.replace(",0","")
                initMateSelete(iv_answer_visitor_none2)
            } else {
                strVisitor += ",0"
                setMateSelete(iv_answer_visitor_none2)
            }
            // Uses the infix and, which evaluates all three contains calls instead of stopping
            // early; the result is the same as with &&.
            if (strVisitor.contains("0") and strVisitor.contains("1") and strVisitor.contains("2")){
                initMind(btn_mind_visitor)
            } else {
                setMind(btn_mind_visitor)
            }
        }

        // Code 1 for visitors. Like the other handlers, it acts on the synthetic fields instead of
        // findViewById.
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

        // Code 2, the last visitor option.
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

        // The same select-or-clear-all rule for visitors, with the views taken from the synthetic
        // fields.
        btn_mind_visitor.setOnClickListener{
            if (strVisitor.contains("0") and strVisitor.contains("1") and strVisitor.contains("2")) {
                strVisitor = ""
                initMateSelete(iv_answer_visitor_none2, iv_answer_visitor_occa2, iv_answer_visitor_often2)
                setMind(btn_mind_visitor)
            } else {
                // Sets all three visitor codes at once; a partial string such as ",1" is
                // overwritten, not extended.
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
        // Code 0 for outside. Removing it from ",1,0" leaves ",1", since only the comma-prefixed
        // digit is replaced.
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

        // Code 1 for outside.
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

        // Code 2 for outside.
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

        // An empty strOutside fails the check just as a partial one does, so a first press selects
        // all three options.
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

    // Cook mate codes: iv_answer_cook_none2 is 0, iv_answer_cook_occa2 is 1 and
    // iv_answer_cook_often2 is 2.
    private fun initMateAnswerClickCook() {
        findViewById<ImageView>(R.id.iv_answer_cook_none2).setOnClickListener {
            if (strCook.contains("0")) {
                strCook = strCook.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_cook_none2))
            } else {
                strCook += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_cook_none2))
            }
            if (strCook.contains("0") && strCook.contains("1") && strCook.contains("2")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_cook))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_cook))
            }
        }
        // Code 1 for cook. After the toggle, btn_mind_cook is restyled from the full string, not
        // from this click alone.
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
        // Code 2 for cook.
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
                // The full cook set, in the form that single toggles can later remove from.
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

    // Pet mate codes: iv_answer_pet_none2 is 0 and iv_answer_pet_have2 is 1. Page 2's mate submit
    // sends strPet unchanged.
    private fun initMateAnswerClickPet() {
        findViewById<ImageView>(R.id.iv_answer_pet_none2).setOnClickListener {
            if (strPet.contains("0")) {
                strPet = strPet.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_pet_none2))
            } else {
                strPet += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_pet_none2))
            }
            if (strPet.contains("0") && strPet.contains("1")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_pet))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_pet))
            }
        }
        // Code 1 for pets. With both codes present, btn_mind_pet shows the white-text style.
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
                // Both pet codes at once, overwriting any single code already chosen.
                strPet = ",0,1"
                setMateSelete(
                    findViewById<ImageView>(R.id.iv_answer_pet_none2),
                    findViewById<ImageView>(R.id.iv_answer_pet_have2)
                )
                initMind(findViewById<BlodTextView>(R.id.btn_mind_pet))
            }
        }
    }

    // Smoking answers: each option toggles its code in strSmoke; the mind button selects or clears both.
    private fun initMateAnswerClickSmoke() {
        // Example: from "" clicking iv_answer_smoke_have2 gives ",1" and the partial style. Then
        // clicking iv_answer_smoke_none2 gives ",1,0"; both codes are present, so the mind button
        // takes the all-selected style.
        findViewById<ImageView>(R.id.iv_answer_smoke_none2).setOnClickListener {
            if (strSmoke.contains("0")) {
                strSmoke = strSmoke.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_smoke_none2))
            } else {
                strSmoke += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_smoke_none2))
            }
            if (strSmoke.contains("0") && strSmoke.contains("1")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_smoke))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_smoke))
            }
        }
        // Code 1 for smoking.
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

        // With both smoke codes present, the press empties strSmoke and unmarks both options;
        // otherwise it sets ",0,1".
        findViewById<BlodTextView>(R.id.btn_mind_smoke).setOnClickListener {
            if (strSmoke.contains("0") && strSmoke.contains("1")) {
                strSmoke = ""
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_smoke_none2), findViewById<ImageView>(R.id.iv_answer_smoke_have2))
                setMind(findViewById<BlodTextView>(R.id.btn_mind_smoke))
            } else {
                strSmoke = ",0,1"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_smoke_none2), findViewById<ImageView>(R.id.iv_answer_smoke_have2))
                initMind(findViewById<BlodTextView>(R.id.btn_mind_smoke))
            }
        }

    }

    // Degree answers: each option toggles its code in strDegree; the mind button selects or clears all four.
    private fun initMateAnswerClickDegree() {
        // iv_answer_doctor2 is code 0, iv_answer_master2 is 1, iv_answer_undergraduate2 is 2 and
        // iv_answer_degree_other2 is 3, the same numbering as the own degree indices.
        findViewById<ImageView>(R.id.iv_answer_doctor2).setOnClickListener {
            if (strDegree.contains("0")) {
                strDegree = strDegree.replace(",0", "")
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_doctor2))
            } else {
                strDegree += ",0"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_doctor2))
            }
            if (strDegree.contains("0") && strDegree.contains("1") && strDegree.contains("2") && strDegree.contains("3")) {
                initMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            } else {
                setMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            }
        }
        // Code 1 for degree.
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
        // Code 2 for degree.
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
        // Code 3 for degree; all four codes are needed for the white-text style.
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

        // Page 3's mate submit sends strDegree exactly as this button leaves it, either "" or
        // ",0,1,2,3".
        findViewById<BlodTextView>(R.id.btn_mind_degree).setOnClickListener {
            if (strDegree.contains("0") && strDegree.contains("1") && strDegree.contains("2") && strDegree.contains("3")) {
                strDegree = ""
                initMateSelete(findViewById<ImageView>(R.id.iv_answer_doctor2), findViewById<ImageView>(R.id.iv_answer_master2), findViewById<ImageView>(R.id.iv_answer_undergraduate2), findViewById<ImageView>(R.id.iv_answer_degree_other2))
                setMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            } else {
                strDegree = ",0,1,2,3"
                setMateSelete(findViewById<ImageView>(R.id.iv_answer_doctor2), findViewById<ImageView>(R.id.iv_answer_master2), findViewById<ImageView>(R.id.iv_answer_undergraduate2), findViewById<ImageView>(R.id.iv_answer_degree_other2))
                initMind(findViewById<BlodTextView>(R.id.btn_mind_degree))
            }
        }

    }

    /**
     * 设置点击事件
     */
    private fun initMateAnswerClickState() {
        // 喜欢单身
        findViewById<ImageView>(R.id.iv_answer_love_no2).setOnClickListener(object : View.OnClickListener {
            // Toggles membership code 0 for iv_answer_love_no2, then restyles btn_mind_state.
            override fun onClick(it: View) {
                // 选中或不选中
                if (strState.contains("0")) {
                    strState=strState.replace(",0","")
                    initMateSelete(findViewById(R.id.iv_answer_love_no2))
                } else {
                    strState += ",0"
                    setMateSelete(findViewById(R.id.iv_answer_love_no2))
                }
                // 判断是否全选
                if (strState.contains("0") && strState.contains("1") && strState.contains("2") && strState.contains("3")) {
                    initMind(findViewById(R.id.btn_mind_state))
                } else {
                    setMind(findViewById(R.id.btn_mind_state))
                }
            }
        })

        // 喜欢恋爱
        findViewById<ImageView>(R.id.iv_answer_loving2).setOnClickListener(object : View.OnClickListener {
            // Code 1 for state, restored from membership by getQuestionMateDatas.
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
            // Code 2 for state.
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
            // Code 3 for state, the last of the four checked by the select-all test.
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
        // Select-or-clear-all for state. As with the other questions, it replaces any partial
        // selection with all four codes.
        findViewById<BlodTextView>(R.id.btn_mind_state).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // 选中或不选中
                if (strState.contains("0") && strState.contains("1") && strState.contains("2") && strState.contains("3")) {
                    strState = ""
                    initMateSelete(
                        findViewById(R.id.iv_answer_love_no2), findViewById(R.id.iv_answer_loving2)
                        , findViewById(R.id.iv_answer_married2), findViewById(R.id.iv_answer_state_other2)
                    )
                    setMind(findViewById(R.id.btn_mind_state))
                } else {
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

    // Restores the expected-mate answers; a question may hold several choices, so each one found is clicked.
    override fun getQuestionMateDatas(questionInfo: BaseModel<QuestionInfo>) {
        // When getDatas yields null, nothing is restored and every mate answer stays empty.
        val data = getDatas(questionInfo)
        if (data != null) {
            // Each field is read as a set of single digits: a digit anywhere in the text clicks
            // its option. Example: sleep_time "0,2" clicks the code-0 and code-2 views, leaving
            // strSleep as ",0,2" and btn_mind_sleep in the partial style. The clicks toggle, so
            // the result matches the data only when strSleep starts empty, as it is right after
            // initViews.
            if (data.sleep_time != null && data.sleep_time!!.length > 0) {
                if (data.sleep_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_sleep222).performClick()
                if (data.sleep_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_sleep22232).performClick()
                if (data.sleep_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_sleep23002).performClick()
                if (data.sleep_time!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_sleep002).performClick()
            }
            // go_home_time fills the three back options, codes 0 to 2; a digit 3 in it is ignored.
            if (data.go_home_time != null && data.go_home_time!!.length > 0) {
                if (data.go_home_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_back212).performClick()
                if (data.go_home_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_back2402).performClick()
                if (data.go_home_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_back2412).performClick()
            }
            // work_time fills the four work options in code order.
            if (data.work_time != null && data.work_time!!.length > 0) {
                if (data.work_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_work_day2).performClick()
                if (data.work_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_work_night2).performClick()
                if (data.work_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_work_day_night2).performClick()
                if (data.work_time!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_work_home2).performClick()
            }
            // share_room fills the living options, codes 0 and 1.
            if (data.share_room != null && data.share_room!!.length > 0) {
                if (data.share_room!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_live_alone2).performClick()
                if (data.share_room!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_live_other2).performClick()
            }
            // visitation fills the visitor options none, occa and often.
            if (data.visitation != null && data.visitation!!.length > 0) {
                if (data.visitation!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_visitor_none2).performClick()
                if (data.visitation!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_visitor_occa2).performClick()
                if (data.visitation!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_visitor_often2).performClick()
            }
            // business_trip fills the outside options.
            if (data.business_trip != null && data.business_trip!!.length > 0) {
                if (data.business_trip!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_outside_none2).performClick()
                if (data.business_trip!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_outside_occa2).performClick()
                if (data.business_trip!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_outside_often2).performClick()
            }
            // cook fills the three cook options.
            if (data.cook != null && data.cook!!.length > 0) {
                if (data.cook!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_cook_none2).performClick()
                if (data.cook!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_cook_occa2).performClick()
                if (data.cook!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_cook_often2).performClick()
            }
            // feed_pet fills the pet options.
            if (data.feed_pet != null && data.feed_pet!!.length > 0) {
                if (data.feed_pet!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_pet_none2).performClick()
                if (data.feed_pet!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_pet_have2).performClick()
            }
            // smoke fills the smoking options.
            if (data.smoke != null && data.smoke!!.length > 0) {
                if (data.smoke!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_smoke_none2).performClick()
                if (data.smoke!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_smoke_have2).performClick()
            }
            // degree fills the four mate degree options, independently of the own degree that
            // getQuestionMyDatas restores.
            if (data.degree != null && data.degree!!.length > 0) {
                if (data.degree!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_doctor2).performClick()
                if (data.degree!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_master2).performClick()
                if (data.degree!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_undergraduate2).performClick()
                if (data.degree!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_degree_other2).performClick()
            }
            // membership fills the four state options; any other digit in it is ignored.
            if (data.membership != null && data.membership!!.length > 0) {
                if (data.membership!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_love_no2).performClick()
                if (data.membership!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_loving2).performClick()
                if (data.membership!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_married2).performClick()
                if (data.membership!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_state_other2).performClick()
            }
        }
    }

    // Advances the questionnaire after a mate submit whose result is 0; any other result keeps the
    // current page and shows nothing. Example: on page 3, success makes curModel 4, shows the
    // success toast and calls finish, and then initQuestion(4) hides every pane because no case
    // matches 4.
    override fun getQuestionMateSubmit(emptyInfo: BaseEmpty) {
        if (emptyInfo.result == 0) {
            // Stores the fixed string "1234567890" under Constant.QUESTION_ID on each successful
            // submit; nothing in this class reads it back.
            PreferencesUtils.putString(getActivity(), Constant.QUESTION_ID, "1234567890")
            // Pre-increment: the value tested is the new page index, so 4 is reached only from
            // page 3.
            if (++curModel == 4) {
                ToastUtils.show(getString(R.string.submit_question_success))
                finish()
            }
            // Runs for every success, including the one that finishes, so the page statistic for
            // the new page starts before the activity closes.
            initQuestion(curModel)
        }
    }

    // Restores the user's own answers; only the first matching choice of each question is clicked.
    override fun getQuestionMyDatas(questionInfo: BaseModel<QuestionInfo>) {
        // Null data leaves every own answer at -1 and the text fields unchanged.
        val data = getDatas(questionInfo)
        if (data != null) {
            // The else-if chain clicks only the lowest code found, since own answers are
            // single-choice. Example: sleep_time "2,3" contains no 0 or 1, so only
            // iv_answer_sleep2300 is clicked and intSleep becomes 2. The click toggles, so this
            // holds only while intSleep is still -1.
            if (data.sleep_time != null && data.sleep_time!!.length > 0) {
                if (data.sleep_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_sleep22).performClick()
                else if (data.sleep_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_sleep2223).performClick()
                else if (data.sleep_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_sleep2300).performClick()
                else if (data.sleep_time!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_sleep00).performClick()
            }
            // go_home_time restores intBack from the first of codes 0 to 2 it contains.
            if (data.go_home_time != null && data.go_home_time!!.length > 0) {
                if (data.go_home_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_back21).performClick()
                else if (data.go_home_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_back240).performClick()
                else if (data.go_home_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_back241).performClick()
            }
            // work_time maps codes 0 to 3 onto the day, night, day_night and home options.
            if (data.work_time != null && data.work_time!!.length > 0) {
                if (data.work_time!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_work_day).performClick()
                else if (data.work_time!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_work_night).performClick()
                else if (data.work_time!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_work_day_night).performClick()
                else if (data.work_time!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_work_home).performClick()
            }
            // share_room picks alone for 0, or other only when no 0 is present.
            if (data.share_room != null && data.share_room!!.length > 0) {
                if (data.share_room!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_live_alone).performClick()
                else if (data.share_room!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_live_other).performClick()
            }
            // visitation restores intVisitor; a value such as "1,2" resolves to 1.
            if (data.visitation != null && data.visitation!!.length > 0) {
                if (data.visitation!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_visitor_none).performClick()
                else if (data.visitation!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_visitor_occa).performClick()
                else if (data.visitation!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_visitor_often).performClick()
            }
            // business_trip restores intOutside, with the lower code winning.
            if (data.business_trip != null && data.business_trip!!.length > 0) {
                if (data.business_trip!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_outside_none).performClick()
                else if (data.business_trip!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_outside_occa).performClick()
                else if (data.business_trip!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_outside_often).performClick()
            }
            // cook restores intCook.
            if (data.cook != null && data.cook!!.length > 0) {
                if (data.cook!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_cook_none).performClick()
                else if (data.cook!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_cook_occa).performClick()
                else if (data.cook!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_cook_often).performClick()
            }
            // feed_pet restores intPet.
            if (data.feed_pet != null && data.feed_pet!!.length > 0) {
                if (data.feed_pet!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_pet_none).performClick()
                else if (data.feed_pet!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_pet_have).performClick()
            }
            // smoke restores intSmoke.
            if (data.smoke != null && data.smoke!!.length > 0) {
                if (data.smoke!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_smoke_none).performClick()
                else if (data.smoke!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_smoke_have).performClick()
            }
            // degree restores the own degree index; the mate degree is restored separately, by
            // getQuestionMateDatas.
            if (data.degree != null && data.degree!!.length > 0) {
                if (data.degree!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_doctor).performClick()
                else if (data.degree!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_master).performClick()
                else if (data.degree!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_undergraduate).performClick()
                else if (data.degree!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_degree_other).performClick()
            }
            // membership restores intState from the first of codes 0 to 3 present.
            if (data.membership != null && data.membership!!.length > 0) {
                if (data.membership!!.contains("0")) findViewById<ImageView>(R.id.iv_answer_love_no).performClick()
                else if (data.membership!!.contains("1")) findViewById<ImageView>(R.id.iv_answer_loving).performClick()
                else if (data.membership!!.contains("2")) findViewById<ImageView>(R.id.iv_answer_married).performClick()
                else if (data.membership!!.contains("3")) findViewById<ImageView>(R.id.iv_answer_state_other).performClick()
            }
            // The text fields are set only for non-empty values, so a null or empty company keeps
            // whatever et_company already holds.
            if (data.company != null && data.company!!.length > 0) findViewById<BobbyBaseEditTextWithBackground>(R.id.et_company).setText(data.company)
            // major goes into et_major, the field page 3 sends as its major text.
            if (data.major != null && data.major!!.length > 0) findViewById<BobbyBaseEditTextWithBackground>(R.id.et_major).setText(data.major)
            // education goes into et_school, the field whose text page 3 sends as the school
            // value.
            if (data.education != null && data.education!!.length > 0) findViewById<BobbyBaseEditTextWithBackground>(R.id.et_school).setText(data.education)
        }
    }

    // Left empty: the result of the own submit changes nothing, and page progress depends only on
    // getQuestionMateSubmit.
    override fun getQuestionMySubmit(emptyInfo: BaseEmpty) {
    }

}
