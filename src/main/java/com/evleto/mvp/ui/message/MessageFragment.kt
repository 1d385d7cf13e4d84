/*
 * Hosts a two-tab message screen inside MainActivityNew, switching one container between a chat
 * conversation list and a system message list, and requiring a phone-code login before chat is
 * used. TYPE_CURRENT records the selected tab; changeFragment reads it to hide both children, add
 * the chosen one on first use, show it and restyle both tab headers. Clicking chat without a token
 * opens LoginDialog, whose callbacks send requests through the presenter; the presenter answers
 * through getCode, getLogin and getUserInfo, which save credentials, fetch the profile and dismiss
 * the dialog. Unread dots follow the "isMsg" and "isSystem" preference flags, rechecked on resume
 * and whenever the tab is shown. initViews must run before the other methods because it assigns
 * act, chat and system.
 */
package com.evleto.mvp.ui.message

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseFragment
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_MESSAGE_CHAT_ID
import com.evleto.mvp.api.CLICK_MESSAGE_CHAT_LABEL
import com.evleto.mvp.api.CLICK_MESSAGE_SYSTEM_ID
import com.evleto.mvp.api.CLICK_MESSAGE_SYSTEM_LABEL
import com.evleto.mvp.api.ClodeInterface
import com.evleto.mvp.api.LOGIN_ADM
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.chat.ConversationListFragment
import com.evleto.mvp.ui.dialog.LoginDialog
import com.evleto.mvp.ui.main2.MainActivityNew
import com.evleto.mvp.ui.message.system.SystemFragment
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.yanzhenjie.sofia.Sofia

import javax.inject.Inject

class MessageFragment : BaseFragment(), MessageMainDatas {

    /**
     * Filled by the component built in setUpComponent, so injection must happen before any request
     * is sent.
     */
    @Inject
    lateinit var presenter: MessageMainPresenter
    /**
     * Set in initViews by casting the host activity, so a host of any other type throws
     * ClassCastException there.
     */
    private lateinit var act: MainActivityNew

    lateinit var chat: ConversationListFragment    //聊天列表页
    lateinit var system: SystemFragment    //系统消息
    /**
     * Assigned only when the chat tab is clicked without a token; getCode and getUserInfo use it,
     * so they expect the dialog to have been opened first.
     */
    private lateinit var dialog: LoginDialog

    /**
     * Hands the profile to the host when one is present, then dismisses the dialog either way;
     * that dismissal runs the listener from initViews, which reloads the chat list once a token
     * exists.
     */
    override fun getUserInfo(userInfo: BaseModel<UserInfo>) {
        val user = getDatas(userInfo)
        if (user != null) {
            act.setUserInfo(user)
        }
        dialog.dismiss()
    }

    /**
     * Login counts as successful only when easemob_id is non-empty. On success, token, id and
     * phone are saved before the profile request is sent with getToken(), and the chat login then
     * uses the same id. On failure the server message is shown and the dialog stays open.
     */
    override fun getLogin(loginInfo: BaseModel<LoginInfo>) {
        val login = getDatas(loginInfo)
        val userId = login.easemob_id
        if (userId.isNullOrEmpty()) {
            // Concatenating with "" turns a null msg into the text "null" instead of throwing.
            ToastUtils.show("" + loginInfo.msg)
        } else {
            PreferencesUtils.putString(activity!!, Constant.TOKEN, login.token)
            PreferencesUtils.putString(activity!!, Constant.EASEMOB_ID, userId)
            PreferencesUtils.putString(activity!!, Constant.PHONE, strPhone)
            presenter.getUserInfo(
                getToken()!!,
                RequestUtil.getGetUrl(ClodeInterface.userInfo, RequestUtil.getUserInfo("all"))
            )
            presenter.loginHuanXin(activity!!, userId)
        }

    }

    /**
     * Phone typed into the login dialog, held from getInfo until getLogin saves it.
     */
    private var strPhone = ""

    /**
     * A result of 0 means the code was sent, so the dialog countdown starts; any other result
     * shows the server message.
     */
    override fun getCode(emptyInfo: BaseEmpty) {
        if (emptyInfo.result == 0) {
            dialog.startCount()
            ToastUtils.show(R.string.alread_send_message_code)
        } else {
            ToastUtils.show(emptyInfo.msg)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Sofia.with(activity)
                .invasionStatusBar()
                .statusBarBackground(resources.getColor(R.color.white))
                .navigationBarBackground(resources.getColor(R.color.transparent))
            // Falls back to the system tab, then switches to chat when "isMsg" is set and shows
            // the chat dot, plus the system dot if "isSystem" is also set; otherwise it clears
            // "isSystem" and hides the system dot. Only the field changes here: the visible page
            // stays as it was until changeFragment or setFragmentPage runs.
            try {
                TYPE_CURRENT = TYPE_SYSTEM
                act.freshMsg()
                if (PreferencesUtils.getBoolean(activity!!, "isMsg", false)) {
                    TYPE_CURRENT = TYPE_CHAT
                    view!!.findViewById<View>(R.id.point_chat).visibility = View.VISIBLE
                    if (PreferencesUtils.getBoolean(activity!!, "isSystem", false)) {
                        view!!.findViewById<View>(R.id.point_message).visibility = View.VISIBLE
                    }
                } else {
                    PreferencesUtils.putBoolean(activity!!, "isSystem", false)
                    view!!.findViewById<View>(R.id.point_message).visibility = View.GONE
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Tab codes compared in changeFragment; values other than these two make it do nothing.
     */
    val TYPE_CHAT = 1
    val TYPE_SYSTEM = 2
    private var TYPE_CURRENT = TYPE_SYSTEM

    override fun initViews() {
        act = activity as MainActivityNew
        chat = ConversationListFragment()
        system = SystemFragment()
        TYPE_CURRENT = TYPE_SYSTEM
        changeFragment()
        // The tab switches before the login check, so the chat list appears behind the dialog.
        view!!.findViewById<RelativeLayout>(R.id.layout_chat).setOnClickListener {
            StatService.onEvent(activity, CLICK_MESSAGE_CHAT_ID, CLICK_MESSAGE_CHAT_LABEL)
            TYPE_CURRENT = TYPE_CHAT
            changeFragment()
            if (!isToken()) {
                dialog =
                    LoginDialog(activity!!, R.style.DialogTheme, object : LoginDialog.onLoginBack {
                        override fun getInfo(phone: String, code: String) {
                            strPhone = phone
                            if (LOGIN_ADM) {
                                presenter.getLoginAdm(RequestUtil.getLogin(phone, code))
                            } else {
                                presenter.getLogin(RequestUtil.getLogin(phone, code))
                            }
                        }

                        override fun getCode(phone: String) {
                            presenter.getCode(getToken() ?: "", RequestUtil.getCode(phone))
                        }
                    })
                // Runs after a cancelled dialog and after a successful login alike; with no token,
                // the screen returns to the system tab.
                dialog.setOnDismissListener {
                    if (isToken()) {
                        chat.setReLoad()
                        chat.setUserList()
                    } else {
                        TYPE_CURRENT = TYPE_SYSTEM
                        changeFragment()
                    }
                }
                dialog.show()
            }
        }
        // Opening the system tab counts as reading it: "isSystem" is cleared and its dot is
        // hidden.
        view!!.findViewById<RelativeLayout>(R.id.layout_message).setOnClickListener {
            StatService.onEvent(activity, CLICK_MESSAGE_SYSTEM_ID, CLICK_MESSAGE_SYSTEM_LABEL)
            TYPE_CURRENT = TYPE_SYSTEM
            PreferencesUtils.putBoolean(activity!!, "isSystem", false)
            view!!.findViewById<View>(R.id.point_message).visibility = View.GONE
            changeFragment()
        }
    }

    /**
     * Same flag check as onHiddenChanged, except that the tab is not reset first and the chat dot
     * is also hidden when "isMsg" is false. Without a token the chat dot is hidden in every case.
     */
    override fun onResume() {
        super.onResume()
        act.freshMsg()
        if (PreferencesUtils.getBoolean(activity!!, "isMsg", false)) {
            TYPE_CURRENT = TYPE_CHAT
            view!!.findViewById<View>(R.id.point_chat).visibility = View.VISIBLE
            if (PreferencesUtils.getBoolean(activity!!, "isSystem", false)) {
                view!!.findViewById<View>(R.id.point_message).visibility = View.VISIBLE
            }
        } else {
            PreferencesUtils.putBoolean(activity!!, "isSystem", false)
            view!!.findViewById<View>(R.id.point_message).visibility = View.GONE
            view!!.findViewById<View>(R.id.point_chat).visibility = View.GONE
        }
        if (!isToken()) {
            view!!.findViewById<View>(R.id.point_chat).visibility = View.GONE
        }
    }

    /**
     * Applies whatever TYPE_CURRENT now holds, then asks the host to refresh its message state.
     */
    fun setFragmentPage() {
        changeFragment()
        act.freshMsg()
    }

    /**
     * When the chat dot is hidden while "isSystem" is set, the host's marker is also cleared
     * through setPoint(false).
     */
    fun setChatPoint(isShow: Boolean) {
        if (isShow) {
            view!!.findViewById<View>(R.id.point_chat).visibility = View.VISIBLE
        } else {
            view!!.findViewById<View>(R.id.point_chat).visibility = View.GONE
            if (PreferencesUtils.getBoolean(activity!!, "isSystem", false)) {
                act.setPoint(false)
            }
        }
    }

    private fun setFragmentType(current: Int) {
        act.setMessageType(current)
    }

    /**
     * Both children are hidden before one is shown, so only the selected page is visible; isAdded
     * stops a second add of the same instance. The selected tab gets its underline and the
     * FF0A71D8 text color, and the other tab gets FF888888.
     */
    fun changeFragment() {
        if (TYPE_CURRENT == TYPE_CHAT) {
            hideFragment(chat, system)
            if (!chat.isAdded) {
                addFragment(R.id.message_container, chat)
            }
            showFragment(chat)
            view!!.findViewById<View>(R.id.line_chat).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.line_message).visibility = View.GONE

            view!!.findViewById<TextView>(R.id.tv_chat)
                .setTextColor(activity!!.getColor(R.color.FF0A71D8))
            view!!.findViewById<TextView>(R.id.tv_message)
                .setTextColor(activity!!.getColor(R.color.FF888888))
        } else if (TYPE_CURRENT == TYPE_SYSTEM) {
            hideFragment(chat, system)
            if (!system.isAdded) {
                addFragment(R.id.message_container, system)
            }
            showFragment(system)
            view!!.findViewById<View>(R.id.line_chat).visibility = View.GONE
            view!!.findViewById<View>(R.id.line_message).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_chat)
                .setTextColor(activity!!.getColor(R.color.FF888888))
            view!!.findViewById<TextView>(R.id.tv_message)
                .setTextColor(activity!!.getColor(R.color.FF0A71D8))
        }
    }

    override fun attachLayoutId() = R.layout.fragment_message

    /**
     * Builds the component from the app component and a module wrapping this fragment, then
     * injects presenter.
     */
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerMessageMainComponent.builder()
            .appComponent(appComponent)
            .messageMainModule(MessageMainModule(this))
            .build().inject(this)
    }


}
