/*
 * Drives the no-room publish screen, where the user completes four profile steps in order
 * (personal info, character labels, habits, joint-rent preferences) and then publishes or stops
 * publishing. Each step's completion is a boolean in PreferencesUtils. Step results and presenter
 * callbacks set these flags, and refreshLabelStatus reads them back into fields and repaints the
 * step views. Each step's click handler only opens its screen when the step before it is done. The
 * injected presenter answers through the NoRoomDatas callbacks, which update both the stored flags
 * and the publish button. isPublishing decides whether that button publishes or asks to stop.
 */
package com.evleto.mvp.ui.publish.frament.noroom

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.BaseFragment
import com.evleto.mvp.R
import com.evleto.mvp.api.ClodeInterface
import com.evleto.mvp.api.LOGIN_ADM
import com.evleto.mvp.api.RESULT_OK
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.EmptyInfo
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.PublishInfoBean
import com.evleto.mvp.model.QuestionnaireBean
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.character.CharacterTagsActivity
import com.evleto.mvp.ui.dialog.LoginDialog
import com.evleto.mvp.ui.habits.HabitsActivity
import com.evleto.mvp.ui.personInfo.PersonInfoActivity
import com.evleto.mvp.ui.popup.LimitPublishPop
import com.evleto.mvp.ui.popup.StopPublishPop
import com.evleto.mvp.ui.publichouse.PublicHouseMoreActivity
import com.evleto.mvp.ui.publicno.PublicNoActivity
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.google.gson.Gson
import com.loopeer.shadow.ShadowView
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_room_no.*
import org.jetbrains.anko.find
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

class NoRoomFragment : BaseFragment(), NoRoomDatas {

    /**
     * Set in onAttach by casting the host context, so the host must be a BaseActivity and nothing
     * may read this field before attachment.
     */
    lateinit var activity: BaseActivity

    /**
     * Filled by the Dagger component built in setUpComponent; initInfo already calls it, so
     * injection has to happen before initViews runs.
     */
    @Inject
    lateinit var presenter: NoRoomPresenter
    /**
     * Success is judged only by the message containing "OK". The button then goes back to its
     * publish label and colours, isPublishing is cleared so the next tap publishes again, and the
     * open stop dialog is closed.
     */
    override fun showStopPublishHouseHaveUser(result: BaseModel<EmptyInfo>?) {
        if (result != null && result.msg?.contains("OK") == true) {

            //发布改回来
            tv_publish__no.text = activity.getString(R.string.publish)
            tv_publish__no.setBackgroundColor(ContextCompat.getColor(activity, R.color.FF2E9DE8))
            tv_publish__no.setTextColor(ContextCompat.getColor(activity, R.color.white))
            isPublishing = false
            if (stopPop!!.isShowing) {
                stopPop?.dismiss()
            }
            PreferencesUtils.putBoolean(activity, Constant.WAITER_JOIN_PUBLISH_KEY, false)

        }
    }

    /**
     * Both popups are created lazily on the first tap that needs them and are reused afterwards.
     */
    var stopPop: StopPublishPop? = null
    var limitPop: LimitPublishPop? = null


    /**
     * isPublishing chooses the button action; isPublish records that the server's publish info
     * reported state 0.
     */
    var isPublishing = false
    var isPublish = false
    /**
     * Only a state of 0 sets isPublish, and nothing shown resets it to false. The button flips to
     * stop-publishing only if isPublishPerson is also true.
     */
    override fun showPublishInfo(result: BaseModel<PublishInfoBean>?) {
        if (result?.data?.state == 0) {
            isPublish = true
        }
        refreshIsPublish()

    }


    companion object {


        fun getInstance(): NoRoomFragment {
            return NoRoomFragment()
        }
    }

    /**
     * Marks the habits step done whenever the questionnaire comes back with an "OK" message. The
     * data is stored as JSON under "habits" so the habits screen can be opened with it as an
     * extra.
     */
    override fun showQuestionnaire(result: BaseModel<QuestionnaireBean>?) {
        if (result != null && result.msg?.contains("OK") == true) {
            PreferencesUtils.putBoolean(activity, Constant.PERSONAL_HABITS_KEY, true)
            refreshLabelStatus()
            val json = Gson().toJson(result.data)
            // Any old JSON is removed before the new one is written, so the key holds only the
            // latest questionnaire.
            if (!TextUtils.isEmpty(PreferencesUtils.getString(activity, "habits"))) {
                PreferencesUtils.remove(activity, "habits")
            }
            PreferencesUtils.putString(activity, "habits", json)
        }
    }

    lateinit var dialog: LoginDialog
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        activity = context as BaseActivity
    }

    var user: UserInfo? = null

    /**
     * Every step row is gated on the flag of the step before it; taps on a locked row do nothing.
     * The first row instead needs a stored token and opens the login dialog without one.
     */
    override fun initViews() {
        view?.find<LinearLayout>(R.id.public_base_info)?.setOnClickListener {
            if (!isToken()) {
                login()
            } else {
                startActivityForResult<PersonInfoActivity>(Constant.REQUESTCODE_PERSONAL_INFO)
            }
        }

        view?.find<LinearLayout>(R.id.public_label_info)?.setOnClickListener {
            if (personal_info_done) {
                val label = PreferencesUtils.getString(activity, Constant.LABELS)
                // A cached label string is passed to the tags screen so it can start from the
                // saved selection; without one the screen opens with no extra.
                if (label != null) {
                    startActivityForResult<CharacterTagsActivity>(
                        Constant.REQUESTCODE_PERSONAL_CHARACTER,
                        "label" to label
                    )
                } else {
                    startActivityForResult<CharacterTagsActivity>(Constant.REQUESTCODE_PERSONAL_CHARACTER)
                }
            }
        }
        view?.find<LinearLayout>(R.id.ll_public_habit)?.setOnClickListener {
            if (personal_label_done) {
                val habits = PreferencesUtils.getString(activity, "habits")
                if (habits != null) {
                    startActivityForResult<HabitsActivity>(Constant.REQUESTCODE_PERSONAL_HABIT, "habits" to habits)
                } else {
                    startActivityForResult<HabitsActivity>(Constant.REQUESTCODE_PERSONAL_HABIT)
                }
            }

        }
        view?.find<LinearLayout>(R.id.ll_public_room_diff)?.setOnClickListener {
            if (personal_habits_done) {
                startActivityForResult<PublicNoActivity>(Constant.REQUESTCODE_JOINT_RENT)
            }

        }
        view?.find<RelativeLayout>(R.id.public_room_more)?.setOnClickListener {
            if (personal_waite_rent_done) {
                startActivity<PublicHouseMoreActivity>()
            }

        }
        // The tap does nothing until the joint-rent step is done. If WAITER_RENT_PUBLISH_KEY is
        // set, only the limit popup is shown. Otherwise the tap either asks to confirm stopping or
        // posts a publish request, depending on isPublishing.
        view?.find<ShadowView>(R.id.btn_publish_no)?.setOnClickListener {
            if (personal_waite_rent_done) {
                if (!PreferencesUtils.getBoolean(activity, Constant.WAITER_RENT_PUBLISH_KEY)) {

                    if (isPublishing) {
                        if (stopPop == null) {
                            stopPop = StopPublishPop(activity)
                        }
                        stopPop?.showAtLocation(activity.getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0)
                        // The confirm listener is set on every tap, which replaces the previous
                        // one on the reused popup.
                        stopPop?.setOnConfiromClickListener {
                            // getToken() is asserted non-null here, so reaching this branch
                            // assumes the user is logged in.
                            presenter.postStopPublishHouseHaveUser(getToken()!!, RequestUtil.stopPublish())
                        }

                    } else {
                        presenter.postPublishHouse(getToken()!!, RequestUtil.postPublishHouse(0))
                    }
                } else {
                    if (limitPop == null) {
                        limitPop = LimitPublishPop(activity)
                    }
                    limitPop?.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0)
                }

            }

        }
        initInfo()
    }

    /**
     * 无房源
     */
    private fun initInfo() {
        // The tip starts with 4 remaining steps; refreshLabelStatus below lowers the count for
        // each step already done.
        btv_step_no_room.text = String.format(resources.getString(R.string.publish_main_tips), 4.toString())

        // A cached nickname or label string counts as a finished step even without a server
        // round-trip.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(activity, Constant.NICKNAME))) {//nickname
            PreferencesUtils.putBoolean(activity, Constant.PERSONAL_INFO_KEY, true)
        }
        if (!TextUtils.isEmpty(PreferencesUtils.getString(activity, Constant.LABELS))) {//label
            PreferencesUtils.putBoolean(activity, Constant.PERSONAL_LABEL_KEY, true)
        }
        // Asks the server for the publish state; the reply arrives in showPublishInfo. The request
        // is still sent when no token is stored.
        presenter.getPublishInfo(getToken() ?: "", RequestUtil.getUserInfo("all"))

        // The stored PUBLIC flag seeds isPublishPerson before the first refreshIsPublish, so a
        // previously published user sees the stop state at once.
        isPublishPerson = PreferencesUtils.getBoolean(activity,Constant.PUBLIC)
        refreshIsPublish()
        refreshLabelStatus()

    }

    /**
     * Refreshing on each resume picks up flags written by other screens while this fragment was
     * hidden.
     */
    override fun onResume() {
        super.onResume()
        refreshLabelStatus()


    }

    var isPublishPerson = false
    /**
     * Only RESULT_OK results mark a step done; a cancelled step screen leaves its flag untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.REQUESTCODE_PERSONAL_INFO) {
                PreferencesUtils.putBoolean(activity, Constant.PERSONAL_INFO_KEY, true)
                refreshLabelStatus()
            } else if (requestCode == Constant.REQUESTCODE_PERSONAL_CHARACTER) {
                PreferencesUtils.putBoolean(activity, Constant.PERSONAL_LABEL_KEY, true)
                refreshLabelStatus()
            } else if (requestCode == Constant.REQUESTCODE_PERSONAL_HABIT) {
                PreferencesUtils.putBoolean(activity, Constant.PERSONAL_HABITS_KEY, true)
                refreshLabelStatus()
            } else if (requestCode == Constant.REQUESTCODE_JOINT_RENT) {
                // The joint-rent step repaints no views here. onResume's refreshLabelStatus
                // reloads the flag from preferences and updates the views.
                personal_waite_rent_done = PreferencesUtils.putBoolean(activity, Constant.PERSONAL_JOINT_RENT_KEY, true)
            }
        }
    }

    var personal_info_done = false
    var personal_label_done = false
    var personal_habits_done = false
    var personal_waite_rent_done = false
    var personal_more_done = false
    /**
     * The flags are checked in step order, and each later branch overwrites the tip text and step
     * image. For example, with info and labels done but habits not done, the tip ends showing 2
     * and the step image is public_btn_step2.
     */
    private fun refreshLabelStatus() {
        personal_info_done = PreferencesUtils.getBoolean(activity, Constant.PERSONAL_INFO_KEY)
        personal_label_done = PreferencesUtils.getBoolean(activity, Constant.PERSONAL_LABEL_KEY)
        personal_habits_done = PreferencesUtils.getBoolean(activity, Constant.PERSONAL_HABITS_KEY)
        personal_waite_rent_done = PreferencesUtils.getBoolean(activity, Constant.PERSONAL_JOINT_RENT_KEY)
        personal_more_done = PreferencesUtils.getBoolean(activity, Constant.PERSONAL_MORE_KEY)
        if (personal_info_done) {
            tv_pub0_no_room.text = getText(R.string.edit)
            btv_step_no_room.text = String.format(resources.getString(R.string.publish_main_tips), 3.toString())
            iv_pub_step_no_room.setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.public_btn_step1))
            tv_public_label_no_room.setTextColor(ContextCompat.getColor(activity, R.color.FF888888))
            tv_pub1_no_room.setTextColor(ContextCompat.getColor(activity, R.color.FF2E9DE8))
            iv_pub1_no_room.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.public_icon_edit1))
        }
        if (personal_label_done) {
            tv_pub1_no_room.text = getText(R.string.edit)
            btv_step_no_room.text = String.format(resources.getString(R.string.publish_main_tips), 2.toString())
            iv_pub_step_no_room.setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.public_btn_step2))
            tv_public_habits_no_room.setTextColor(ContextCompat.getColor(activity, R.color.FF888888))
            tv_pub2_no_room.setTextColor(ContextCompat.getColor(activity, R.color.FF2E9DE8))
            iv_pub2_no_room.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.public_icon_edit1))
        }
        if (personal_habits_done) {
            tv_pub2_no_room.text = getText(R.string.edit)
            btv_step_no_room.text = String.format(resources.getString(R.string.publish_main_tips), 1.toString())
            tv_public_habits_no_room.setTextColor(ContextCompat.getColor(activity, R.color.FF888888))
            tv_pub3_no_room.setTextColor(ContextCompat.getColor(activity, R.color.FF2E9DE8))
            iv_pub3_no_room.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.public_icon_edit1))
            iv_pub_step_no_room.setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.public_btn_step3))

        }
        // With all four steps done the remaining-steps tip is hidden and the publish button
        // becomes active.
        if (personal_waite_rent_done) {
            tv_pub3_no_room.text = getText(R.string.edit)
            btv_step_no_room.visibility = View.GONE

            public_room_no_room.setTextColor(ContextCompat.getColor(activity, R.color.FF888888))
            tv_pub4_no_room.setTextColor(ContextCompat.getColor(activity, R.color.white))
            iv_pub4_no_room.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.public_icon_edit1))
            iv_pub_step_no_room.setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.public_btn_step4))
            // The publish background colour is only applied while the button still shows the
            // publish label, so a stop-publishing state set earlier keeps its own styling.
            if(TextUtils.equals(getString(R.string.publish), tv_publish__no.text)) {
                tv_publish__no.setBackgroundColor(ContextCompat.getColor(activity, R.color.FF0687DE))
            }
        }
        if (personal_more_done) {
            tv_pub4_no_room.text = getText(R.string.edit)
            iv_pub_more_no_room.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.public_icon_more2))


        }

    }


    /**
     * A new dialog is created on each call and kept in the field, which later callbacks use to
     * dismiss it or start the countdown.
     */
    fun login() {
        dialog = LoginDialog(activity, R.style.DialogTheme, object : LoginDialog.onLoginBack {
            override fun getCode(phone: String) {
                presenter.getCode(getToken() ?: "", RequestUtil.getCode(phone))
            }

            override fun getInfo(phone: String, code: String) {
                // The phone number is kept because the login reply does not carry it and showLogin
                // stores it.
                strPhone = phone
                if (LOGIN_ADM) {
                    presenter.getLoginAdm(RequestUtil.getLogin(phone, code))
                } else {
                    presenter.getLogin(RequestUtil.getLogin(phone, code))

                }
            }
        })
        dialog.show()
    }

    private var strPhone: String? = null
    /**
     * Login counts as successful only when an easemob_id comes back. The token must be saved first
     * because the following requests read it back through getToken()!!. Those requests are user
     * info, questionnaire and publish info; their replies land in showUserInfo, showQuestionnaire
     * and showPublishInfo.
     */
    override fun showLogin(loginInfo: BaseModel<LoginInfo>) {
        val info = getDatas(loginInfo)
        if (!info.easemob_id.isNullOrEmpty()) {
            dialog.dismiss()
            PreferencesUtils.putString(activity, Constant.TOKEN, info.token)
            PreferencesUtils.putString(activity, Constant.EASEMOB_ID, info.easemob_id)
            PreferencesUtils.putString(activity, Constant.PHONE, strPhone!!)

            presenter.getUserInfo(getToken()!!, RequestUtil.getGetUrl(ClodeInterface.userInfo, RequestUtil.getUserInfo("all")))

            presenter.getQuestionnaire(getToken()!!, RequestUtil.getQuestionMyDatas())


            presenter.getPublishInfo(getToken()!!, RequestUtil.getUserInfo("all"))

            presenter.loginHuanXin(activity, info.easemob_id)
        } else {
            // On failure the dialog stays open and the server message is shown.
            ToastUtils.show("" + loginInfo.msg)
        }
    }


    /**
     * A result of 0 means the code was sent, so the dialog's resend countdown starts; any other
     * result just shows the server message.
     */
    override fun showCode(emptyInfo: BaseEmpty) {
        if (emptyInfo.result == 0) {

            dialog.startCount()
            ToastUtils.show(R.string.alread_send_message_code)

        } else {
            ToastUtils.show(emptyInfo.msg)
        }
    }

    /**
     * A user state of 1 marks the user as published for refreshIsPublish. A nickname or any label
     * marks the matching steps done. After both refreshes the user is sent straight to the
     * personal info screen.
     */
    override fun showUserInfo(userInfo: BaseModel<UserInfo>) {
        val info = getDatas(userInfo)
        if (info?.state == 1) {
            isPublishPerson = true
        }
        if (info != null) {
            activity.setUserInfo(info)
        }
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        if (!TextUtils.isEmpty(info?.nickname)) {//nickname
            PreferencesUtils.putBoolean(activity, Constant.PERSONAL_INFO_KEY, true)
        }
        if (info?.label != null) {//label
            PreferencesUtils.putBoolean(activity, Constant.PERSONAL_LABEL_KEY, true)
        }
        refreshLabelStatus()
        refreshIsPublish()
        startActivityForResult<PersonInfoActivity>(Constant.REQUESTCODE_PERSONAL_INFO)
    }

    /**
     * Only switches the button into stop-publishing mode; it never switches it back. The reverse
     * happens in showStopPublishHouseHaveUser.
     */
    private fun refreshIsPublish() {
        if (isPublish&&isPublishPerson) {//发布房屋和自己都发布的时候才能停止发布
            tv_publish__no.text = "停止发布"
            tv_publish__no.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_publish)
            tv_publish__no.setTextColor(ContextCompat.getColor(activity, R.color.FF009FEF))
            isPublishing = true
            PreferencesUtils.putBoolean(activity, Constant.WAITER_JOIN_PUBLISH_KEY, true)
        }

    }

    /**
     * Reply to the publish request. On an "OK" message it applies the same stop-publishing styling
     * and flags as refreshIsPublish, without needing the server publish state.
     */
    override fun showResult(result: BaseEmpty?) {
        if (result != null && result.msg?.contains("OK") == true) {

            //发布成功之后改成停止发布
            tv_publish__no.text = "停止发布"
            tv_publish__no.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_publish)
            tv_publish__no.setTextColor(ContextCompat.getColor(activity, R.color.FF009FEF))
            isPublishing = true
            PreferencesUtils.putBoolean(activity, Constant.WAITER_JOIN_PUBLISH_KEY, true)

        }
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_room_no
    }

    /**
     * Builds the Dagger component with this fragment as the module's view, which injects
     * presenter.
     */
    override fun setUpComponent(appComponent: AppComponent) {

        DaggerNoRoomComponent.builder()
            .appComponent(appComponent)
            .noRoomModule(NoRoomModule(this))
            .build()
            .inject(this)
    }


}
