/*
 * Shows a list of roommate candidates with pull-to-refresh and three filter tabs (all, with a
 * house, without a house), and sends item, chat and like taps to the detail screen, chat, the
 * login dialog or the profile screen. freshDatas asks the presenter for data and then advances the
 * shared ROOMMATE_PAGE counter. getRoommates copies a non-empty result into dataAll, and
 * setShowData filters dataAll into dataShow, the list the adapter holds. ROOMMATE_PAGE and
 * ROOMMATE_TYPE_CUR are top-level variables that this fragment reads and writes. clickPosition and
 * the login dialog carry state from a tap to the later presenter callback, so each callback
 * depends on its tap having happened first.
 */
package com.evleto.mvp.ui.roommate_new

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseFragment
import com.evleto.mvp.MyApplication
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_ROOMMATE_CHAT_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_CHAT_LABEL
import com.evleto.mvp.api.ClodeInterface
import com.evleto.mvp.api.LOGIN_ADM
import com.evleto.mvp.api.PAGE_ROOMMATE
import com.evleto.mvp.api.REQUEST_ROOMMATE_COUNT
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_ROOMMATEDETAIL
import com.evleto.mvp.api.ROOMMATE_PAGE
import com.evleto.mvp.api.ROOMMATE_TYPE_ALL
import com.evleto.mvp.api.ROOMMATE_TYPE_CUR
import com.evleto.mvp.api.ROOMMATE_TYPE_HAVE
import com.evleto.mvp.api.ROOMMATE_TYPE_NO
import com.evleto.mvp.api.TYPE_HOUSE
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.chat.ChatActivity
import com.evleto.mvp.ui.dialog.LoginDialog
import com.evleto.mvp.ui.main2.MainActivityNew
import com.evleto.mvp.ui.personInfo.PersonInfoActivity
import com.evleto.mvp.ui.roommate_detail.RoommateDetailActivity
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.github.sahasbhop.apngview.ApngImageLoader
import com.yanzhenjie.sofia.Sofia
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_roommate_new.*
import org.jetbrains.anko.setTextColor

/**
 * Acts as the RoommateNewDatas view, so the presenter hands every network result back through the
 * overridden getRoommates, getLike, getUnLike, getUserInfo, getLogin and getCode methods.
 */
class RoommateNewFragment : BaseFragment(), RoommateNewDatas {

    /**
     * Filled by the Dagger component built in setUpComponent, with RoommateNewModule given this
     * fragment as its view.
     */
    @Inject
    lateinit var presenter: RoommateNewPresenter

    /**
     * The adapter is built with this list instance, so it is only ever cleared and refilled in
     * place, never reassigned; a new list would leave the adapter drawing stale rows.
     */
    private var dataShow = ArrayList<MatesInfo>()
    /**
     * Holds the full latest result, so switching tabs can refilter locally with no network call.
     */
    private var dataAll = ArrayList<MatesInfo>()
    lateinit var adapter: RoommateNewAdapter
    private lateinit var act: MainActivityNew
    /**
     * The dataShow index of the last like tap; getLike and getUnLike update the row at this index.
     */
    private var clickPosition: Int = 0
    /**
     * getRoommates reads this to decide whether to close the header or the footer refresh
     * indicator.
     */
    private var fresh_type = 1//1下拉刷新，2上拉加载
    /**
     * Created in getLogin(), and used by the getLogin and getCode callbacks, which therefore
     * assume the dialog has already been shown.
     */
    private lateinit var login: LoginDialog
    private var isLoading = false
    /**
     * Set when the dialog submits, and saved to preferences only after a successful login.
     */
    private lateinit var strPhone: String
    private var homeTown = ""
    private var isLoginWithHouse = true

    /**
     * The adapter must exist before initListener runs, because initListener registers callbacks on
     * it, and a lateinit property that is read before assignment throws. The step text starts at
     * "4"; onStart may replace it.
     */
    override fun initViews() {
        act = activity as MainActivityNew
        val str = resources.getString(R.string.home_title1_new)
        tv_step.text = String.format(str, "4")
        adapter = RoommateNewAdapter(activity!!, dataShow, isToken())
        list_roommate.adapter = adapter
        initListener()
        // With the footer hidden, only the header pull triggers a reload.
        pullview.hideFooter()
        pullview.setOnHeaderRefreshListener({
            // Pulling down restarts paging: freshDatas requests page 1 and then moves the counter
            // to 2.
            ROOMMATE_PAGE = 1
            fresh_type = 1
            freshDatas()
        })
    }

    override fun attachLayoutId(): Int  = R.layout.fragment_roommate_new

    override fun setUpComponent(appComponent: AppComponent) {
        DaggerRoommateNewComponent.builder().appComponent(appComponent)
                .roommateNewModule(RoommateNewModule(this))
                .build().inject(this)
    }

    /**
     * Each time the fragment becomes visible it reloads from page 1 and starts page statistics;
     * hiding it ends them, so the start and end calls stay paired.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The matching animation is replayed only while the application's clear flag is set,
            // and the flag is reset at once so it plays just once per set.
            if (MyApplication.app.getClear()) {
                ApngImageLoader.getInstance().displayApng("assets://apng/matching.png", matching, ApngImageLoader.ApngConfig(-1, true, false))
                MyApplication.app.setClear(false)
            }
            Sofia.with(activity).invasionStatusBar().statusBarBackground(resources.getColor(R.color.CC29BCCA))
                    .navigationBarBackground(resources.getColor(R.color.transparent))
            ROOMMATE_PAGE = 1
            freshDatas()
            StatService.onPageStart(activity, PAGE_ROOMMATE)
        } else {
            StatService.onPageEnd(activity, PAGE_ROOMMATE)
        }
    }

    /**
     * Each tab clears every highlight first, because setSelectTitle turns on only one tab and
     * never turns the others off. It then refilters dataAll without reloading.
     */
    private fun initListener() {
        layout_all.setOnClickListener {
            initTitle()
            ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_ALL
            setSelectTitle()
            setShowData()
        }
        layout_have.setOnClickListener {
            initTitle()
            ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_HAVE
            setSelectTitle()
            setShowData()
        }
        laout_public.setOnClickListener {
            act.changPage(TYPE_HOUSE)
        }
        layout_no.setOnClickListener {
            initTitle()
            ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_NO
            setSelectTitle()
            setShowData()
        }
        // The click is reported with an empty token when the user is logged out, and the detail
        // screen opens with the tapped mate in either case.
        adapter.setItemClickListener { matesInfo, position ->
            clickPosition = position
            presenter.getRoommateClick(getToken() ?: "", RequestUtil.getRoommateClick(matesInfo.user_id, position))
            val intent = Intent()
            intent.setClass(activity, RoommateDetailActivity::class.java)
            intent.putExtra("mate", matesInfo)
            startActivityForResult(intent, REQUEST_ROOMMATE_TO_ROOMMATEDETAIL)
        }
        // Checks run in order: no token opens login; a missing nickname sends the user to the
        // profile screen; an unpublished listing switches to the house page; only then does chat
        // open.
        adapter.setOnChatClickListener { matesInfo ->
            StatService.onEvent(activity, CLICK_ROOMMATE_CHAT_ID, CLICK_ROOMMATE_CHAT_LABEL)

            if (!isToken()) {
                getLogin()
                ToastUtils.show(getString(R.string.login_first_tips))
            } else {
                // A null nickname and an empty nickname both count as an unfinished profile.
                if (PreferencesUtils.getString(activity, Constant.NICKNAME) != null && PreferencesUtils.getString(activity, Constant.NICKNAME)!!.length != 0) {
                    if (!PreferencesUtils.getBoolean(activity, Constant.PUBLIC)) {
                        ToastUtils.show(getString(R.string.no_public_tips))
                        act.changPage(TYPE_HOUSE)
                        return@setOnChatClickListener
                    }

                    // Stores the mate on the application object before ChatActivity starts, and
                    // the intent carries only the easemob_id.
                    MyApplication.app.setMateInfo(matesInfo)

                    val intent = Intent()
                    intent.setClass(act, ChatActivity::class.java)
                    intent.putExtra(Constant.EXTRA_USER_ID, matesInfo.easemob_id)
                    startActivity(intent)
                } else {
                    ToastUtils.show(activity.getString(R.string.finish_info_tips))
                    launchActivity(PersonInfoActivity())
                }
            }
        }

        // isFollow 0 sends a like and any other value sends an unlike, both built from the same
        // user_id. The position is saved so the callback flips following on the right row.
        adapter.setOnLikeClickListener { position, isFollow ->
            if (!isToken()) {
                getLogin()
                ToastUtils.show(getString(R.string.login_first_tips))
            } else {
                clickPosition = position
                if (isFollow == 0) {
                    presenter.getLike(getToken()!!, RequestUtil.getRoommateLike(dataShow[position].user_id))
                } else {
                    presenter.getUnLike(getToken()!!, RequestUtil.getRoommateLike(dataShow[position].user_id))
                }
            }
        }
        laout_public.setOnClickListener {
            act.changPage(TYPE_HOUSE)
        }
    }

    /**
     * The four checks run in order and each true flag overwrites the text and image set by the
     * ones before, so the last true flag wins. For example, info and label true with habits and
     * housemate false gives step text "2" and the step2 image. A true housemate flag also hides
     * the publish button.
     */
    override fun onStart() {
        super.onStart()
        val personalInfoState = PreferencesUtils.getBoolean(act, Constant.PERSONAL_INFO_KEY)
        val personalFavorateState = PreferencesUtils.getBoolean(act, Constant.PERSONAL_LABEL_KEY)
        val personalRequireState = PreferencesUtils.getBoolean(act, Constant.PERSONAL_HABITS_KEY)
        val personalHousemateState = PreferencesUtils.getBoolean(act, Constant.PERSONAL_WAITER_RENT_KEY)

        PreferencesUtils.getBoolean(act, Constant.PERSONAL_MORE_KEY)

        if (personalInfoState) {
            val str = resources.getString(R.string.home_title1_new)
            tv_step.text = String.format(str, "3")
            roomate_iv_personal_info.setImageDrawable(ContextCompat.getDrawable(act, R.mipmap.home_btn_step1))
        }
        if (personalFavorateState) {
            val str = resources.getString(R.string.home_title1_new)
            tv_step.text = String.format(str, "2")
            roomate_iv_personal_info.setImageDrawable(ContextCompat.getDrawable(act, R.mipmap.home_btn_step2))
        }
        if (personalRequireState) {
            val str = resources.getString(R.string.home_title1_new)
            tv_step.text = String.format(str, "1")
            roomate_iv_personal_info.setImageDrawable(ContextCompat.getDrawable(act, R.mipmap.home_btn_step3))
        }
        if (personalHousemateState) {
            val str = getResources().getString(R.string.home_message1)
            tv_publish_roomate.text = resources.getString(R.string.manage_your_release)
            tv_step.text = str
            roomate_iv_personal_info.setImageDrawable(ContextCompat.getDrawable(act, R.mipmap.home_btn_step4))
            laout_public.visibility = View.GONE
        }
    }

    /**
     * Clears the highlight, bold text and colour from all three tabs.
     */
    private fun initTitle() {
        title_bg1.visibility = View.GONE
        title_bg2.visibility = View.GONE
        title_bg3.visibility = View.GONE
        title_text1.setTextColor(resources.getColor(R.color.white))
        title_text2.setTextColor(resources.getColor(R.color.white))
        title_text3.setTextColor(resources.getColor(R.color.white))
        title_text1.paint.setFakeBoldText(false)
        title_text2.paint.setFakeBoldText(false)
        title_text3.paint.setFakeBoldText(false)
    }

    /**
     * Highlights only the tab that matches ROOMMATE_TYPE_CUR; any other value leaves every tab
     * cleared.
     */
    private fun setSelectTitle() {
        if (ROOMMATE_TYPE_CUR == ROOMMATE_TYPE_ALL) {
            title_bg1.visibility = View.VISIBLE
            title_text1.setTextColor(resources.getColor(R.color.FF03A1B0))
            title_text1.paint.setFakeBoldText(true)
        } else if (ROOMMATE_TYPE_CUR == ROOMMATE_TYPE_HAVE) {
            title_bg2.visibility = View.VISIBLE
            title_text2.setTextColor(resources.getColor(R.color.FF03A1B0))
            title_text2.paint.setFakeBoldText(true)
        } else if (ROOMMATE_TYPE_CUR == ROOMMATE_TYPE_NO) {
            title_bg3.visibility = View.VISIBLE
            title_text3.setTextColor(resources.getColor(R.color.FF03A1B0))
            title_text3.paint.setFakeBoldText(true)
        }
    }

    /**
     * Shows the matching animation and hides the list, the empty view and the publish button until
     * a callback arrives. The page counter goes up right after the request, whether or not a token
     * is present.
     */
    private fun freshDatas() {
        matching.visibility = View.VISIBLE
        layout_empty_roommate.visibility = View.GONE
        list_roommate.visibility = View.GONE
        laout_public.visibility = View.GONE
        if (isToken()) {
            // Logged-in users get a paged request of REQUEST_ROOMMATE_COUNT items; users without a
            // token get getWhatever, which takes no page number.
            presenter.getRoommates(getToken()!!, RequestUtil.getRoommateDatas(activity, ROOMMATE_PAGE, REQUEST_ROOMMATE_COUNT))
        } else {
            presenter.getWhatever(RequestUtil.getWhateverAll())
        }
        ROOMMATE_PAGE++
    }

    override fun getRoommates(roommates: BaseModel<ArrayList<MatesInfo>>) {
        // Closes the header indicator when fresh_type is 1 and the footer indicator otherwise,
        // before the data is handled.
        isLoading = false
        if (fresh_type == 1) {
            pullview.onHeaderRefreshComplete()
        } else {
            pullview.onFooterRefreshComplete()
        }
        matching.visibility = View.GONE
        list_roommate.visibility = View.GONE
        laout_public.visibility = View.GONE
        val datas = getDatas(roommates)
        if (matching.visibility == View.VISIBLE)
            return
        else {
            // A null or empty result leaves dataAll untouched, so the previous list is shown
            // again. A non-empty result replaces dataAll completely instead of appending to it.
            if (datas != null && datas.size != 0) {
                dataAll.clear()
                for (i in datas.indices) {
                    dataAll.add(datas[i])
                }
            }
            setShowData()
        }
    }

    /**
     * Rebuilds dataShow in place from dataAll for the current tab. If ROOMMATE_TYPE_CUR matches
     * none of the three tabs, dataShow stays empty and the empty view is shown.
     */
    private fun setShowData() {
        dataShow.clear()
        if (ROOMMATE_TYPE_CUR == ROOMMATE_TYPE_ALL) {
            for (i in dataAll.indices) {
                dataShow.add(dataAll[i])
            }
            adapter.notifyDataSetChanged()
        } else if (ROOMMATE_TYPE_CUR == ROOMMATE_TYPE_HAVE) {
            for (i in dataAll.indices) {
                // A house_info whose text form has 5 or more characters counts as having a house.
                if (dataAll[i].house_info != null && dataAll[i].house_info.toString().length >= 5)
                    dataShow.add(dataAll[i])
            }
            adapter.notifyDataSetChanged()
        } else if (ROOMMATE_TYPE_CUR == ROOMMATE_TYPE_NO) {
            for (i in dataAll.indices) {
                // This test is the exact opposite of the HAVE test, so each item appears under
                // exactly one of the two tabs. For example, a house_info whose text is 4
                // characters long lands here.
                if (dataAll[i].house_info == null || dataAll[i].house_info.toString().length < 5)
                    dataShow.add(dataAll[i])
            }
            adapter.notifyDataSetChanged()
        }
        matching.visibility = View.GONE
        // An empty filtered list shows the empty layout; otherwise the list and the publish button
        // are shown.
        if (dataShow.size == 0) {
            layout_empty_roommate.visibility = View.VISIBLE
            list_roommate.visibility = View.GONE
            laout_public.visibility = View.GONE
        } else {
            layout_empty_roommate.visibility = View.GONE
            list_roommate.visibility = View.VISIBLE
            laout_public.visibility = View.VISIBLE
        }
    }

    /**
     * A result of 0 means success: the row at clickPosition is marked as followed and redrawn. Any
     * other result shows the server message.
     */
    override fun getLike(emptyInfo: BaseEmpty) {
        if (emptyInfo.result == 0) {
            ToastUtils.show(getString(R.string.follow_success))
            dataShow[clickPosition].following = 1
            adapter.notifyDataSetChanged()
        } else {
            ToastUtils.show(emptyInfo.msg + "")
        }
    }

    /**
     * Mirrors getLike, but sets following back to 0 on success.
     */
    override fun getUnLike(emptyInfo: BaseEmpty) {
        if (emptyInfo.result == 0) {
            ToastUtils.show(getString(R.string.follow_cancel))
            dataShow[clickPosition].following = 0
            adapter.notifyDataSetChanged()
        } else {
            ToastUtils.show(emptyInfo.msg + "")
        }
    }

    /**
     * A null or empty hometown is stored as "". ISHOUSE is re-read from preferences with false as
     * the default, even when the response carried no data.
     */
    override fun getUserInfo(userInfo: BaseModel<UserInfo>) {
        val info = getDatas(userInfo)
        if (info != null) {
            homeTown = if (info.hometown != null && info.hometown.length != 0) info.hometown else ""
            act.setUserInfo(info)
        }
        isLoginWithHouse = PreferencesUtils.getBoolean(activity, Constant.ISHOUSE, false)
    }

    override fun getLogin(loginInfo: BaseModel<LoginInfo>) {
        val info: LoginInfo? = getDatas(loginInfo)
        // A login counts as successful only when the response has data with a non-empty
        // easemob_id. Otherwise the dialog stays open and the server message is shown.
        if (info != null && info.easemob_id != null && info.easemob_id.length > 0) {
            // The token, easemob_id and phone are saved before the user-info request, which then
            // calls getToken()!!; that throws if getToken returns null.
            login.dismiss()
            PreferencesUtils.putString(activity!!, Constant.TOKEN, info.token)
            PreferencesUtils.putString(activity!!, Constant.EASEMOB_ID, info.easemob_id)
            PreferencesUtils.putString(activity!!, Constant.PHONE, strPhone)
            presenter.getUserInfo(getToken()!!, RequestUtil.getGetUrl(ClodeInterface.userInfo, RequestUtil.getUserInfo("all")))
            // Passes the new easemob_id to presenter.loginHuanXin after the user-info request has
            // been sent.
            presenter.loginHuanXin(activity, info.easemob_id)
        } else {
            ToastUtils.show(loginInfo.msg + "")
        }
    }

    /**
     * A result of 0 starts the dialog's resend countdown; any other result shows the server
     * message and the countdown does not start.
     */
    override fun getCode(emptyInfo: BaseEmpty) {
        if (emptyInfo.result == 0) {
            login.startCount()
            ToastUtils.show(R.string.alread_send_message_code)
        } else {
            ToastUtils.show(emptyInfo.msg + "")
        }
    }

    /**
     * Each call builds a new dialog and replaces login, so later callbacks act on the newest
     * dialog. The phone is captured in strPhone before the request is sent. LOGIN_ADM picks
     * getLoginAdm or getLogin, and both are given the same request.
     */
    private fun getLogin() {
        login = LoginDialog(activity, R.style.DialogTheme, object : LoginDialog.onLoginBack {
            override fun getInfo(phone: String, code: String) {
                strPhone = phone
                if (LOGIN_ADM) {
                    presenter.getLoginAdm(RequestUtil.getLogin(phone, code))
                } else {
                    presenter.getLogin(RequestUtil.getLogin(phone, code))
                }
            }

            override fun getCode(phone: String) {
                // A code request made without a token sends an empty string in its place.
                presenter.getCode(getToken() ?: "", RequestUtil.getCode(phone))
            }
        })
        login.show()
    }
}
