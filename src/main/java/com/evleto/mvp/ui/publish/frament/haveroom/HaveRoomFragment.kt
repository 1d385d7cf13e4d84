/*
 * Runs a publishing flow where a user finishes four steps in order (personal info, character
 * labels, habits, rent section) and then publishes or stops publishing a listing. Each step's
 * completion is saved as a boolean in PreferencesUtils. refreshLabelStatus reads those booleans
 * into the personal_*_done fields, and each field both unlocks the next row's click and restyles
 * the step views. Rows open activities for a result, and onActivityResult marks the matching step.
 * Network calls go through the injected presenter, which answers through the HaveRoomDatas show*
 * callbacks. onResume reruns initInfo every time, so the screen is rebuilt from stored state and a
 * fresh publish-state request.
 */
package com.evleto.mvp.ui.publish.frament.haveroom

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.support.v4.content.ContextCompat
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
import com.evleto.mvp.ui.publichouse.PublicHouseActivity
import com.evleto.mvp.ui.publichouse.PublicHouseMoreActivity
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.google.gson.Gson
import com.loopeer.shadow.ShadowView
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_room_have.*
import org.jetbrains.anko.find
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult
import org.jetbrains.anko.textColor

class HaveRoomFragment : BaseFragment(), HaveRoomDatas {

    /**
     * Filled in by setUpComponent through the Dagger component; click handlers, initInfo and the
     * login callbacks all go through it.
     */
    @Inject
    lateinit var presenter: HaveRoomPresenter
    /**
     * Created on the first stop-publish tap and reused afterwards;
     * showStopPublishHouseHaveRoomates dismisses it.
     */
    var stopPop: StopPublishPop? = null
    /**
     * Set in onAttach by casting the context, so the host must be a BaseActivity or attaching
     * throws ClassCastException.
     */
    lateinit var activity: BaseActivity
    /**
     * This and the next four flags mirror preference keys and are reloaded by refreshLabelStatus;
     * info gates the label row, label gates habits, habits gates the rent row, rent gates the more
     * row and the publish button.
     */
    var personal_info_done = false
    var personal_label_done = false
    var personal_habits_done = false
    var personal_waite_rent_done = false
    var personal_more_done = false
    /**
     * True when the last publish-info response had state 1; refreshIsPublish needs both this and
     * isPublishPerson before it switches to the stop-publish look.
     */
    var isPublish = false
    /**
     * Decides what the publish button does: true shows the stop popup, false sends a new publish
     * request.
     */
    var isPublishing = false
    /**
     * Taken from the PUBLIC preference in initInfo and overwritten from the user's state in
     * showUserInfo.
     */
    var isPublishPerson = false
    var limitPop : LimitPublishPop?= null
    /**
     * Only login() assigns it, and showCode, showLogin and showUserInfo use it without a check, so
     * they rely on login() having run first.
     */
    lateinit var dialog: LoginDialog
    /**
     * Kept from the phone the user typed so that showLogin can store it under Constant.PHONE after
     * a successful login.
     */
    private var strPhone:String? = null

    override fun attachLayoutId(): Int = R.layout.fragment_room_have

    companion object {
        /**
         * Returns a new fragment with no arguments each time.
         */
        fun getInstance(): HaveRoomFragment {
            return HaveRoomFragment()
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        activity = context as BaseActivity
    }

    override fun initViews() {
        // The first row is the only one reachable without login; with no token it opens the login
        // dialog instead of the info editor.
        view?.find<LinearLayout>(R.id.public_base_info)?.setOnClickListener {
            if (!isToken()) {
                login()
            } else {
                startActivityForResult<PersonInfoActivity>(Constant.REQUESTCODE_PERSONAL_INFO)
            }
        }
        view?.find<LinearLayout>(R.id.public_label_info)?.setOnClickListener {
            // Ignored until the info step is done, so steps can't be skipped.
            if (personal_info_done) {
                val labelStr = PreferencesUtils.getString(activity, Constant.LABELS)
                // Only null is tested here, so an empty stored string is still passed as the
                // "label" extra, unlike the habits row below.
                if (labelStr != null) {
                    startActivityForResult<CharacterTagsActivity>(Constant
                            .REQUESTCODE_PERSONAL_CHARACTER,
                            "label" to labelStr)
                } else {
                    startActivityForResult<CharacterTagsActivity>(Constant
                            .REQUESTCODE_PERSONAL_CHARACTER)
                }

            }
        }

        view?.find<LinearLayout>(R.id.ll_public_habit)?.setOnClickListener {
            if (personal_label_done) {
                val habitsStr = PreferencesUtils.getString(activity, "habits")

                // Previous habit answers, stored as questionnaire JSON by showQuestionnaire, are
                // handed to HabitsActivity for editing.
                if (habitsStr != null && !TextUtils.isEmpty(habitsStr)) {
                    startActivityForResult<HabitsActivity>(Constant.REQUESTCODE_PERSONAL_HABIT,
                            "habits" to habitsStr)
                } else {
                    startActivityForResult<HabitsActivity>(Constant.REQUESTCODE_PERSONAL_HABIT)
                }
            }
        }
        view?.find<LinearLayout>(R.id.ll_public_room_diff)?.setOnClickListener {
            if (personal_habits_done) {
                startActivityForResult<PublicHouseActivity>(Constant.REQUESTCODE_WAITER_RENT)
            }
        }
        view?.find<RelativeLayout>(R.id.public_room_more)?.setOnClickListener {
            if (personal_waite_rent_done) {
                // Started without a result code, so returning from it does not mark any step here.
                startActivity<PublicHouseMoreActivity>()
            }
        }
        view?.find<ShadowView>(R.id.btn_publish_have)?.setOnClickListener {
            if (personal_waite_rent_done) {
                // When WAITER_JOIN_PUBLISH_KEY is set, the account may not publish and only the
                // limit popup appears.
                if(!PreferencesUtils.getBoolean(activity, Constant.WAITER_JOIN_PUBLISH_KEY)){
                    if (isPublishing) {
                        if (stopPop == null) {
                            stopPop = StopPublishPop(activity)
                        }
                        stopPop?.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
                        // The listener is set again on every tap and replaces the earlier one;
                        // confirming starts the two-call stop chain that continues in
                        // showStopPublishHouseHaveUser.
                        stopPop?.setOnConfiromClickListener {
                            presenter.postStopPublishHouseHaveUser(token!!, RequestUtil.stopPublish())
                        }
                    } else {
                        // A success reply arrives in showResult, which flips the button to the
                        // stop-publish state.
                        presenter.postPublishHouse(token!!, RequestUtil.postPublishHouse(1))
                    }
                }else{ // 账号限制发布
                    if (limitPop == null) limitPop = LimitPublishPop(activity)
                    limitPop?.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
                }
            }
        }
    }

    /**
     * Marks the habits step done from a server questionnaire, then stores the data as JSON under
     * "habits", replacing any older value.
     */
    override fun showQuestionnaire(questionnaire: BaseModel<QuestionnaireBean>?) {
        if (activity != null && isAdded) {
            // Success is detected only by "OK" appearing in msg; a null response or msg counts as
            // failure and changes nothing.
            if (questionnaire?.msg?.contains("OK") == true) {
                PreferencesUtils.putBoolean(activity, Constant.PERSONAL_HABITS_KEY, true)
                refreshLabelStatus()
                val json = Gson().toJson(questionnaire?.data)
                if (!TextUtils.isEmpty(PreferencesUtils.getString(activity, "habits")))
                    PreferencesUtils.remove(activity, "habits")
                PreferencesUtils.putString(activity, "habits", json)
            }
        }
    }

    /**
     * First half of stopping. The roommates call is only sent on success, and on failure the stop
     * popup stays open.
     */
    override fun showStopPublishHouseHaveUser(emptyInfo: BaseModel<EmptyInfo>?) {
        if (activity != null && isAdded) {
            if (emptyInfo?.msg?.contains("OK") == true) {
                presenter.postStopPublishHouseHaveRoomates(token!!, RequestUtil.stopPublish())
            }
        }
    }

    override fun showStopPublishHouseHaveRoomates(emptyInfo: BaseModel<EmptyInfo>?) {
        if (activity != null && isAdded) {
            // The popup closes once the second call answers, whether or not it succeeded.
            if (stopPop!!.isShowing) {
                stopPop?.dismiss()
            }
            if (emptyInfo?.msg?.contains("OK") == true) {
                // The button text goes back to R.string.publish, which refreshLabelStatus later
                // compares against to choose the darker background.
                tv_publish__have.text = activity.getString(R.string.publish)
                tv_publish__have.setBackgroundColor(ContextCompat.getColor(activity, R.color.FF2E9DE8))
                tv_publish__have.textColor = ContextCompat.getColor(activity, R.color.white)
                isPublishing = false
                PreferencesUtils.putBoolean(activity, Constant.WAITER_RENT_PUBLISH_KEY, false)
            }


        }
    }

    /**
     * Publish success gives the same stop-publish look and saved flag as the delayed check in
     * refreshIsPublish.
     */
    override fun showResult(result: BaseEmpty?) {
        if (activity != null && isAdded) {
            if (result?.msg?.contains("OK") == true) {
                tv_publish__have.text = "停止发布"
                tv_publish__have.background = ContextCompat.getDrawable(activity, R.drawable.bg_publish)
                tv_publish__have.textColor = ContextCompat.getColor(activity, R.color.FF009FEF)
                isPublishing = true
                PreferencesUtils.putBoolean(activity, Constant.WAITER_RENT_PUBLISH_KEY, true)
            }
        }
    }

    private fun initInfo() {
        // Starts the counter at 4 remaining steps; refreshLabelStatus lowers it as steps complete.
        btv_step.text = String.format(resources.getString(R.string.publish_main_tips), "4")
        // A stored nickname or label set counts as proof that the step is done; these checks only
        // ever set flags to true, never clear them.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(activity, Constant.NICKNAME))) {
            PreferencesUtils.putBoolean(activity, Constant.PERSONAL_INFO_KEY, true)
        }

        if (!TextUtils.isEmpty(PreferencesUtils.getString(activity, Constant.LABELS))) {
            PreferencesUtils.putBoolean(activity, Constant.PERSONAL_LABEL_KEY, true)
        }

        isPublishPerson = PreferencesUtils.getBoolean(activity, Constant.PUBLIC)
        // Without a token an empty string is sent; the answer comes back through showPublishInfo.
        presenter.getPublishInfo(token ?: "", RequestUtil.getUserInfo("all"))
        // The delayed check reads isPublish when it fires, which can still hold the previous
        // answer; showPublishInfo calls it again once the new state arrives.
        refreshIsPublish()


        refreshLabelStatus()
    }


    override fun showPublishInfo(publishInfo: BaseModel<PublishInfoBean>?) {
        if (activity != null && isAdded) {
            // Only state 1 counts as published; missing data gives false.
            isPublish = publishInfo?.data?.state == 1
            refreshIsPublish()

        }
    }

    override fun onResume() {
        super.onResume()
        initInfo()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK here is the constant from the api package; any other result code leaves every
        // step as it was.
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

            } else if (requestCode == Constant.REQUESTCODE_WAITER_RENT) {
                // Only the preference is written here. onResume, which runs after a result is
                // delivered, redraws the screen through initInfo.
                personal_waite_rent_done =
                        PreferencesUtils.putBoolean(activity, Constant.PERSONAL_WAITER_RENT_KEY,
                                true)

            }
        }
    }

    /**
     * Reloads all five flags and restyles the rows in step order, so later blocks override the
     * counter text and step image. Example: info, label and habits done sets btv_step to 3, then
     * 2, then 1 with the step3 image. A false flag leaves its views as they already were.
     */
    private fun refreshLabelStatus() {
        if (activity != null && isAdded) {
            personal_info_done = PreferencesUtils.getBoolean(activity, Constant.PERSONAL_INFO_KEY)
            personal_label_done =
                    PreferencesUtils.getBoolean(activity, Constant.PERSONAL_LABEL_KEY)
            personal_habits_done =
                    PreferencesUtils.getBoolean(activity, Constant.PERSONAL_HABITS_KEY)
            personal_waite_rent_done =
                    PreferencesUtils.getBoolean(activity, Constant.PERSONAL_WAITER_RENT_KEY)
            personal_more_done = PreferencesUtils.getBoolean(activity, Constant.PERSONAL_MORE_KEY)
            if (personal_info_done) {
                tv_pub0.text = getText(R.string.edit)
                btv_step.text = String.format(resources.getString(R.string.publish_main_tips), "3")
                iv_pub_step.setImageDrawable(ContextCompat.getDrawable(activity, R
                        .mipmap.public_btn_step1))
                tv_public_label.textColor = ContextCompat.getColor(activity, R.color.FF888888)
                tv_pub1.textColor = ContextCompat.getColor(activity, R.color.FF2E9DE8)
                iv_pub1.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap
                        .public_icon_edit1))
            }
            if (personal_label_done) {
                tv_pub1.text = getText(R.string.edit)
                btv_step.text = String.format(resources.getString(R.string.publish_main_tips), "2")
                iv_pub_step.setImageDrawable(ContextCompat.getDrawable(activity, R
                        .mipmap.public_btn_step2))
                tv_public_habits.textColor = ContextCompat.getColor(activity, R.color.FF888888)
                tv_pub2.textColor = ContextCompat.getColor(activity, R.color.FF2E9DE8)
                iv_pub2.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap
                        .public_icon_edit1))
            }
            if (personal_habits_done) {
                tv_pub2.text = getText(R.string.edit)
                btv_step.text = String.format(resources.getString(R.string.publish_main_tips), "1")
                tv_public_habits.textColor = ContextCompat.getColor(activity, R.color.FF888888)
                tv_pub3.textColor = ContextCompat.getColor(activity, R.color.FF2E9DE8)
                iv_pub3.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap
                        .public_icon_edit1))
                iv_pub_step.setImageDrawable(ContextCompat.getDrawable(activity, R
                        .mipmap.public_btn_step3))
            }
            if (personal_waite_rent_done) {
                tv_pub3.text = getText(R.string.edit)
                // With all four steps done there are no steps left to count, so the counter is
                // hidden.
                btv_step.visibility = View.GONE
                public_room_diff.textColor = ContextCompat.getColor(activity, R.color.FF888888)
                tv_pub4.textColor = ContextCompat.getColor(activity, R.color.white)
                iv_pub4.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap
                        .public_icon_edit1))
                iv_pub_step.setImageDrawable(ContextCompat.getDrawable(activity, R
                        .mipmap.public_btn_step4))
                // The darker background is applied only while the button shows the publish text,
                // so the stop-publish look is not overwritten.
                if (TextUtils.equals(getString(R.string.publish), tv_publish__have.text)) {
                    tv_publish__have.setBackgroundColor(ContextCompat.getColor(activity, R.color
                            .FF0687DE))
                }
            }
            // The optional more section only changes its own row's look; it does not gate
            // publishing.
            if (personal_more_done) {
                tv_pub4.text = getText(R.string.edit)
                iv_pub_more.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap
                        .public_icon_more2))
            }

        }
    }


    /**
     * Each call creates a new dialog and replaces the field. The code request answers in showCode,
     * and the login answers in showLogin.
     */
    fun login() {
        val back = object : LoginDialog.onLoginBack {
            override fun getCode(phone: String) {
                presenter.getCode(token ?: "", RequestUtil.getCode(phone))
            }

            override fun getInfo(phone: String, code: String) {
                strPhone = phone
                // LOGIN_ADM picks the admin login endpoint over the regular one; both take the
                // same phone and code parameters.
                if(LOGIN_ADM){
                    presenter.getLoginAdm(RequestUtil.getLogin(phone, code))
                }else{
                    presenter.getLogin(RequestUtil.getLogin(phone, code))
                }
            }
        }
        dialog = LoginDialog(activity, R.style.DialogTheme, back)
        dialog.show()
    }

    /**
     * A login counts as successful only when the response carries a non-empty easemob_id; token,
     * id and phone are saved before the follow-up requests are sent.
     */
    override fun showLogin(loginInfo: BaseModel<LoginInfo>?) {
        if (activity != null && isAdded) {
            val data = loginInfo!!.getDatas()
            if (data != null && !data.easemob_id.isNullOrEmpty()) {
                dialog.dismiss()
                PreferencesUtils.putString(activity, Constant.TOKEN, data.token)
                PreferencesUtils.putString(activity, Constant.EASEMOB_ID, data.easemob_id!!)
                PreferencesUtils.putString(activity, Constant.PHONE, strPhone!!)
                // Sends four requests: user info (answers in showUserInfo), the questionnaire,
                // publish info, and the chat login with the easemob id.
                presenter.getUserInfo(token!!, RequestUtil.getGetUrl(ClodeInterface.userInfo, RequestUtil.getUserInfo("all")))
                presenter.getQuestionnaire(token!!, RequestUtil.getQuestionMyDatas())
                presenter.getPublishInfo(token!!, RequestUtil.getUserInfo("all"))
                presenter.loginHuanXin(activity, data.easemob_id!!)
            } else {
                // On failure the dialog stays open so the user can retry, and the server message
                // is shown.
                ToastUtils.show("" + loginInfo.msg)
            }
        }
    }

    override fun showCode(emptyInfo: BaseEmpty) {
        // A result of 0 means the code was sent, and only then does the dialog start its
        // countdown.
        if (emptyInfo.getResult() == 0) {
            dialog.startCount()
            ToastUtils.show(R.string.alread_send_message_code)
        } else {
            ToastUtils.show(emptyInfo.msg)
        }
    }

    /**
     * Runs after the post-login user-info request. It restores publish and step flags from the
     * profile, closes the dialog, and then always opens the personal info editor.
     */
    override fun showUserInfo(userInfo: BaseModel<UserInfo>) {
        if (activity != null && isAdded) {
            val data = userInfo.getDatas()
            // A missing profile gives false here, and the next publish check then does not switch
            // to the stop-publish state.
            isPublishPerson = data?.state == 1
            if (data != null) {
                activity.setUserInfo(data)
            }
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            if (!TextUtils.isEmpty(data?.nickname)) {
                PreferencesUtils.putBoolean(activity, Constant.PERSONAL_INFO_KEY, true)
            }
            // Any non-null label counts as done, even an empty one, unlike the nickname check
            // above.
            if (data?.label != null) {
                PreferencesUtils.putBoolean(activity, Constant.PERSONAL_LABEL_KEY, true)
            }
            refreshLabelStatus()
            refreshIsPublish()
            startActivityForResult<PersonInfoActivity>(Constant.REQUESTCODE_PERSONAL_INFO)
        }
    }

    private fun refreshIsPublish() {
        if (activity != null && isAdded) {
            // The check runs 500 ms later, on the thread that called this method, and is skipped
            // once the view is gone. It only ever switches to the stop-publish state. Switching
            // back happens only in showStopPublishHouseHaveRoomates.
            Handler().postDelayed({
                if (isPublish && isPublishPerson && view != null) {
                    tv_publish__have.text = "停止发布"
                    tv_publish__have.background = ContextCompat.getDrawable(activity, R.drawable.bg_publish)

                    tv_publish__have.textColor = ContextCompat.getColor(activity, R.color.FF009FEF)
                    isPublishing = true
                    PreferencesUtils.putBoolean(activity, Constant.WAITER_RENT_PUBLISH_KEY,
                            true)
                }
            }, 500)
        }
    }

    /**
     * Builds the Dagger component with a module that holds this fragment as the view, then injects
     * presenter.
     */
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerHaveRoomComponent.builder()
                .appComponent(appComponent)
                .haveRoomModule(HaveRoomModule(this))
                .build()
                .inject(this)
    }
}
