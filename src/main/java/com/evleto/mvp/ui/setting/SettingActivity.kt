/*
 * Builds the settings screen, which offers a push-notification switch, cache clearing, an update
 * notice, logout and phone-number change, each behind a dialog built once in initDialog. Clicks
 * open those dialogs. Confirming a dialog either writes local state directly (the push preference
 * or the cache label) or calls the injected SettingPresenter, and the SettingDatas methods near
 * the end act on the replies. Logout and phone change are hidden, and phone change is also
 * refused, when isToken() is false. StatService page timing brackets onResume and onPause.
 */
package com.evleto.mvp.ui.setting

import android.view.View

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.MyApplication
import com.evleto.mvp.R
import com.evleto.mvp.aop.ClickStatistics
import com.evleto.mvp.api.LOGOUT_SUCCESS
import com.evleto.mvp.api.CLICK_AGREEMENT_ID
import com.evleto.mvp.api.CLICK_AGREEMENT_LABEL
import com.evleto.mvp.api.PAGE_SETTING
import com.evleto.mvp.api.ROOMMATE_PAGE
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.EmptyInfo
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.agreement.AgreementActivity
import com.evleto.mvp.ui.dialog.BaseDialog
import com.evleto.mvp.ui.dialog.ChangePhoneDialog
import com.evleto.mvp.ui.dialog.CommonDialog
import com.evleto.mvp.ui.dialog.CommonDialogNoTitle
import com.evleto.mvp.ui.dialog.CommonDialogNoTitle2
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.views.BobbyChoseLayout

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_setting.*
import org.litepal.crud.DataSupport

/**
 * Function: 设置页面
 */
class SettingActivity : BaseActivity(),SettingDatas{


    /**
     * Each dialog field is assigned once in initDialog. Reading one before that throws
     * UninitializedPropertyAccessException, so initDialog must run before any listener can show a
     * dialog.
     */
    lateinit var dialog_chose: BaseDialog
    lateinit var dialog_clear: BaseDialog
    lateinit var dialog_update: BaseDialog
    lateinit var dialog_logout: CommonDialogNoTitle
    lateinit var dialog_change: ChangePhoneDialog

    /**
     * Holds the phone number from the last change request until getChangePhone reports success,
     * when it is written to preferences under Constant.PHONE. It stays empty until a request is
     * sent.
     */
    private var strPhone:String = ""

    /**
     * Injected in setUpComponent. initViews already reads it through getCache, so injection must
     * happen before initViews.
     */
    @Inject lateinit var presenter : SettingPresenter

    override fun attachLayoutId(): Int = R.layout.activity_setting

    @ClickStatistics(value = "setting",name = "show")
    override fun initViews() {
        //设置顶部颜色
        setStatusColor(getDrawable(R.drawable.white_bg));
        //初始化弹窗
        initDialog()
        //没有登录的话 不显示退出登录按钮
        if (!isToken())
            // Hidden when isToken() is false, so a logged-out user never reaches the logout
            // dialog.
            setting_logout.visibility = View.GONE
        //初始化点击事件
        initClick()
        //初始化列表
        setting_cache.text = presenter.getCache(this)
        // The version shown is the fixed literal "1.1.0", put into the project_number format
        // string.
        setting_number.text = String.format(getString(R.string.project_number),"1.1.0")
        // The switch starts from the saved PUT_MESSAGE flag, and a missing key counts as on
        // because the default is true.
        setting_chose.setButton(getActivity(),PreferencesUtils.getBoolean(getActivity(),Constant.PUT_MESSAGE,true))

        tv_user_text.setOnClickListener {
            // Logs the agreement click event before opening the agreement screen.
            StatService.onEvent(getActivity(), CLICK_AGREEMENT_ID, CLICK_AGREEMENT_LABEL);
            launchActivity(AgreementActivity())
        }
    }

    /**
     * Builds this screen's Dagger component on top of the app component. SettingModule receives
     * this activity, so the presenter it provides is bound to it, and inject fills the presenter
     * field.
     */
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerSettingComponent
                .builder()
                .appComponent(appComponent)
                .settingModule(SettingModule(this))
                .build()
                .inject(this)
    }

    /**
     * All five dialogs are built up front, once per activity instance, and reused for every later
     * click.
     */
    private fun initDialog() {
        choseDialog()
        clearDialog()
        updateDialog()
        logoutDialog()
        changeDialog()
    }



    private fun initClick() {
        btn_back.setOnClickListener { onBackPressed() }
        setting_chose.setChoseListener(object : BobbyChoseLayout.onChoseCallBack{
            override fun choseChange(isLeft: Boolean) {
                // The on side only opens the confirm dialog, which decides the saved value. The
                // off side turns push off at once by saving false and resetting the switch.
                if (isLeft) {//展示弹窗
                    dialog_chose.show()
                }else{//关闭消息推送
                    PreferencesUtils.putBoolean(getActivity(),Constant.PUT_MESSAGE,false)
                    setting_chose.setButton(getActivity(),false)
                }
            }
        })
        setting_clear.setOnClickListener {
            // Compares the label text, not the real cache size. "0M" is exactly what clearDialog
            // writes after clearing, so a second tap right after clearing shows the
            // nothing-to-clear toast instead of the dialog.
            if (setting_cache.text == "0M") {
                ToastUtils.show(getString(R.string.clear_no_tips))
            }else{
                dialog_clear.show()
            }
        }
        setting_update.setOnClickListener {
            dialog_update.show()
        }
        setting_logout.setOnClickListener {
            dialog_logout.show()
        }
        setting_change.setOnClickListener {
            // The button is already hidden when logged out, and this check also refuses the click.
            if (!isToken())
                ToastUtils.show(getString(R.string.no_login))
            else
                dialog_change.show()
        }
        //没有登录的话 不显示更换手机号按钮
        if (!isToken())
            setting_change.visibility = View.GONE
    }

    /**
     *  消息推送开关弹窗
     */
    private fun choseDialog() {
        // Cancel saves push as off and OK saves it as on. The switch and the PUT_MESSAGE
        // preference are updated together so they stay in step, and any other view id changes
        // nothing.
        dialog_chose = CommonDialog(this,R.style.DialogTheme,getString(R.string.close_system_push_tips),getString(R.string.close_system_push_content),object : CommonDialog.OnClickBackListener{
            override fun onClick(view: View) {
                when(view.id){
                    R.id.common_dialog_cancel -> {
                        //保存状态为关闭
                        setting_chose.setButton(getActivity(),false)
                        PreferencesUtils.putBoolean(getActivity(),Constant.PUT_MESSAGE,false)
                    }
                    R.id.common_dialog_ok -> {
                        //保存状态为开启
                        setting_chose.setButton(getActivity(),true)
                        PreferencesUtils.putBoolean(getActivity(),Constant.PUT_MESSAGE,true)
                    }
                }
            }

        })
    }

    /**
     * 清理缓存弹窗
     */
    private fun clearDialog() {
        dialog_clear = CommonDialogNoTitle(this,R.style.DialogTheme,getString(R.string.clear_cache_tips),object : CommonDialogNoTitle.OnClickBackListener{
            override fun onClick(view: View) {
                when(view.id){
                    R.id.common_dialog_ok -> {
                        // After clearing, the label is set to "0M" directly instead of asking the
                        // presenter again, and the clear flag is raised on MyApplication.app.
                        presenter.clearCache(getActivity())
                        ToastUtils.show(getString(R.string.clear_success))
                        setting_cache.text = "0M"
                        //设置本地已经清理缓存了 ,方便判断使用
                        MyApplication.app.setClear(true)
                    }
                }
            }
        })
    }

    /**
     * 软件更新弹窗
     */
    private fun updateDialog() {
        dialog_update = CommonDialogNoTitle2(this,R.style.DialogTheme,getString(R.string.no_update_tips),object : CommonDialogNoTitle2.OnClickBackListener{
            // The update dialog only informs, and the click handler does nothing.
            override fun onClick(view: View) {
            }
        })
    }

    /**
     * 退出登录弹窗
     */
    private fun logoutDialog() {
        dialog_logout = CommonDialogNoTitle(this,R.style.DialogTheme,getString(R.string.logout_tips),object : CommonDialogNoTitle.OnClickBackListener{
            override fun onClick(view: View) {
                when(view.id){
                    R.id.common_dialog_ok -> {//点击了确定按钮
                        // OK does not dismiss the dialog here. getLoginOut dismisses it when the
                        // reply arrives, whatever the result.
                        presenter.getLogout(getToken()!!,RequestUtil.getLogout())
                    }

                    R.id.common_dialog_cancel -> {//点击了取消按钮
                        dialog_logout.dismiss()
                    }
                }
            }
        })
        dialog_logout.isClickDismiss(false)
    }

    /**
     * 更换手机号弹窗
     */
    private fun changeDialog() {
        dialog_change = ChangePhoneDialog(this,R.style.DialogTheme,object : ChangePhoneDialog.onClickBack{
            override fun getInfo(phone: String,code:String) {
                // The number is stored before sending so that getChangePhone can save it if the
                // change succeeds.
                strPhone = phone
                presenter.getChangePhone(getToken()!!,RequestUtil.getChangePhone(phone,code))
            }

            override fun getCode(phone: String) {
                // Requests a code for the typed number. getCode starts the dialog's countdown only
                // when the result is 0.
                presenter.getCode(getToken()!!,RequestUtil.getCode(phone))
            }

        })
    }

    /**
     * Dismisses first so the dialog also closes on failure. On result 0 it deletes the local
     * UserInfo rows, clears all preferences, resets roommate paging to page 1, sets LOGOUT_SUCCESS
     * as the result and then calls finish. setResult must come before finish for the caller to
     * receive it. Any other result only shows the server message.
     */
    override fun getLoginOut(emptyInfo: BaseModel<EmptyInfo>) {
        dialog_logout.dismiss()
        if (emptyInfo.getResult() == 0){
            DataSupport.deleteAll(UserInfo::class.java)
            ToastUtils.show(getString(R.string.logout_success))
            //清除sp
            PreferencesUtils.clear(this)
            //退出登录 , 首页列表从第1页加载
            ROOMMATE_PAGE = 1
            //退出登录
            setResult(LOGOUT_SUCCESS)
            presenter.loginOutHuanXin()
            finish()
        }else{
            ToastUtils.show("${emptyInfo.getMsg()}")
        }
    }

    /**
     * Success here is tested by the message being exactly "OK", while getLoginOut and getCode test
     * getResult() == 0. On success the dialog closes and strPhone becomes the stored phone.
     */
    override fun getChangePhone(emptyInfo: BaseEmpty) {
        //更改成功
        if (emptyInfo.getMsg() == "OK") {
            dialog_change.dismiss()
            PreferencesUtils.putString(getActivity(),Constant.PHONE,strPhone)
            ToastUtils.show(getString(R.string.change_phone_success))
        }else{
            ToastUtils.show("${emptyInfo.getMsg()}")
        }
    }

    /**
     * startCount runs only when the result is 0. Otherwise the server message is shown and no
     * countdown starts.
     */
    override fun getCode(emptyInfo: BaseEmpty) {
        //获取验证码成功
        if (emptyInfo.getResult() == 0) {
            //提示已发送
            dialog_change.startCount()
            ToastUtils.show(R.string.alread_send_message_code)
        }else{
            ToastUtils.show("${emptyInfo.getMsg()}")
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same PAGE_SETTING key, so each visit is timed
        // from resume to pause.
        StatService.onPageStart(getActivity(),PAGE_SETTING)
    }

    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(getActivity(),PAGE_SETTING)
    }
}
