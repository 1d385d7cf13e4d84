/*
 * Shows a swipeable card list of roommate candidates with three filters (all, with housing,
 * without housing), and drives the login, publish and chat flows that start from it. A load
 * request goes to the presenter, which calls back into getRoommates; that method splits the result
 * into three cached lists, and freshDatas copies the chosen one into the list the adapter
 * displays. The chosen filter lives in the shared ROOMMATE_TYPE_CUR, and the page number lives in
 * the shared ROOMMATE_PAGE. Login, user info and publish screens chain through presenter callbacks
 * and onActivityResult. The pending publish choice is kept in intoType, so it can resume after
 * login or after profile completion.
 */
package com.evleto.mvp.ui.roommate

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseFragment
import com.evleto.mvp.MyApplication
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_ROOMMATE_CHAT_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_CHAT_LABEL
import com.evleto.mvp.api.CLICK_ROOMMATE_EDIT_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_EDIT_LABEL
import com.evleto.mvp.api.CLICK_ROOMMATE_HAVE_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_HAVE_LABEL
import com.evleto.mvp.api.CLICK_ROOMMATE_NO_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_NO_LABEL
import com.evleto.mvp.api.CLICK_ROOMMATE_PUBLIC_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_PUBLIC_LABEL
import com.evleto.mvp.api.CLICK_ROOMMATE_UNLIMIT_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_UNLIMIT_LABEL
import com.evleto.mvp.api.ClodeInterface
import com.evleto.mvp.api.LOGIN_ADM
import com.evleto.mvp.api.NEED_FRESH
import com.evleto.mvp.api.PAGE_ROOMMATE
import com.evleto.mvp.api.REQUEST_ROOMMATE_COUNT
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PERSONINFO
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PUBLICHOUSE
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PUBLICNO
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_ROOMMATEDETAIL
import com.evleto.mvp.api.RESULT_OK
import com.evleto.mvp.api.ROOMMATE_PAGE
import com.evleto.mvp.api.ROOMMATE_TIPS_COUNT
import com.evleto.mvp.api.ROOMMATE_TYPE_ALL
import com.evleto.mvp.api.ROOMMATE_TYPE_CUR
import com.evleto.mvp.api.ROOMMATE_TYPE_HAVE
import com.evleto.mvp.api.ROOMMATE_TYPE_NO
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.chat.ChatActivity
import com.evleto.mvp.ui.dialog.LoginDialog
import com.evleto.mvp.ui.dialog.PublicDialog
import com.evleto.mvp.ui.main2.MainActivityNew
import com.evleto.mvp.ui.personInfo.PersonInfoActivity
import com.evleto.mvp.ui.publichouse.PublicHouseActivity
import com.evleto.mvp.ui.publicno.PublicNoActivity
import com.evleto.mvp.ui.question.QuestionActivity
import com.evleto.mvp.ui.roommate_detail.RoommateDetailActivity
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.views.discrete.DiscreteScrollView
import com.evleto.mvp.views.discrete.DiscreteScrollViewOptions
import com.evleto.mvp.views.discrete.ScaleTransformer
import com.github.sahasbhop.apngview.ApngDrawable
import com.github.sahasbhop.apngview.ApngImageLoader
import kotlinx.android.synthetic.main.fragment_roommate.*
import javax.inject.Inject

class RoommateFragment : BaseFragment(), RoommateDatas {

    /**
     * Runs when the hosting activity shows or hides this fragment. Showing it restarts the loading
     * animation only when the app's clear flag is set, then resets that flag so the animation is
     * not restarted again. It also recolors the status bar, reloads data and restores the filter
     * highlight. Hiding it ends the page statistics and hides the edit button, swallowing any
     * exception the view access throws.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (MyApplication.app.getClear()) {
                ApngImageLoader.getInstance().displayApng("assets://apng/matching.png", matching, ApngImageLoader.ApngConfig(-1, true, false))
                MyApplication.app.setClear(false)
            }
            act.setStatusColor(act.getDrawable(R.drawable.white_bg))
            initLoading()
            initLayout()
            StatService.onPageStart(activity, PAGE_ROOMMATE)
        } else {
            StatService.onPageEnd(activity, PAGE_ROOMMATE)
            try {
                layout_edit.visibility = View.GONE
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Injected in setUpComponent, so it must not be used before that method has run.
     */
    @Inject
    lateinit var presenter: RoommatePresenter
    private lateinit var act: MainActivityNew
    lateinit var adapter: RoommatesAdapter
    /**
     * True while a load started by initLoading is waiting for getRoommates. The filter taps use it
     * to keep the list hidden during that wait.
     */
    private var isFresh = false
    private var apng: ApngDrawable? = null
    private lateinit var strPhone: String
    private lateinit var login: LoginDialog
    /**
     * Counts card changes in the carousel. The tips prompt fires each time this count reaches a
     * multiple of ROOMMATE_TIPS_COUNT.
     */
    private var count = 0
    private var homeTown = ""
    /**
     * Decides whether choice 1 in intoPublic opens the housing publish screen or the no-housing
     * one. getUserInfo refreshes it from the ISHOUSE preference.
     */
    private var isLoginWithHouse = true
    private lateinit var dialog: PublicDialog
    /**
     * Pending publish choice: 0 means no housing, 1 means housing, and -1 means none is pending.
     * It survives the login and profile screens so the flow can resume afterwards.
     */
    private var intoType = -1
    /**
     * Index into datas of the card last tapped, liked or unliked. Later responses and results
     * update whatever entry sits at this index in datas when they arrive.
     */
    private var clickPosition = 0

    /**
     * datas_all, datas_have and datas_no cache the last non-empty load. datas is the same list
     * instance handed to the adapter, so it is only ever cleared and refilled, never reassigned.
     */
    var datas_all = ArrayList<MatesInfo>()
    var datas_have = ArrayList<MatesInfo>()
    var datas_no = ArrayList<MatesInfo>()
    var datas = ArrayList<MatesInfo>()

    override fun attachLayoutId(): Int {
        return R.layout.fragment_roommate
    }

    override fun setUpComponent(appComponent: AppComponent) {
        DaggerRoommateComponent.builder().appComponent(appComponent).roommateModule(RoommateModule(this)).build().inject(this)
    }

    /**
     * Wires up the carousel, the filter tabs, the card callbacks and the publish button. It also
     * builds the publish dialog once, which showPublicDialog and onActivityResult later reuse.
     */
    override fun initViews() {
        act = activity as MainActivityNew
        homeTown = PreferencesUtils.getString(activity, Constant.HOMETOWN) ?: ""

        ApngImageLoader.getInstance().displayApng("assets://apng/matching.png", matching, ApngImageLoader.ApngConfig(-1, true, false))
        reload.setOnClickListener { initLoading();initLayout() }

        adapter = RoommatesAdapter(activity!!, datas)
        list_roommate.setAdapter(adapter)
        DiscreteScrollViewOptions.init(activity)
        list_roommate.setItemTransitionTimeMillis(DiscreteScrollViewOptions.getTransitionTime())
        list_roommate.setItemTransformer(ScaleTransformer.Builder().setMinScale(0.9f).build())
        // Example: if ROOMMATE_TIPS_COUNT were 5, the 5th, 10th and later card changes would
        // prompt. A logged-in user who has not published sees the publish dialog; a user without a
        // token sees the login dialog.
        list_roommate.setItemChangeListener(object : DiscreteScrollView.ItemChangeListener<RecyclerView.ViewHolder> {
            override fun onItemChangeListener(viewHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
                count++
                if (count % ROOMMATE_TIPS_COUNT == 0) {
                    if (isToken()) {
                        if (!PreferencesUtils.getBoolean(activity, Constant.PUBLIC))
                            showPublicDialog()
                    } else
                        getLogin()
                }
            }
        })

        // Each tab stores its filter, then refilters the cached lists without a network call. If a
        // load is still pending, the list freshDatas just revealed is hidden again.
        layout_all.setOnClickListener {
            StatService.onEvent(activity, CLICK_ROOMMATE_UNLIMIT_ID, CLICK_ROOMMATE_UNLIMIT_LABEL)
            ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_ALL
            initLayout()
            freshDatas()
            if (isFresh) {
                list_roommate.visibility = View.GONE
            }
        }
        layout_have.setOnClickListener {
            StatService.onEvent(activity, CLICK_ROOMMATE_HAVE_ID, CLICK_ROOMMATE_HAVE_LABEL)
            ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_HAVE
            initLayout()
            freshDatas()
            if (isFresh) {
                list_roommate.visibility = View.GONE
            }
        }
        layout_no.setOnClickListener {
            StatService.onEvent(activity, CLICK_ROOMMATE_NO_ID, CLICK_ROOMMATE_NO_LABEL)
            ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_NO
            initLayout()
            freshDatas()
            if (isFresh) {
                list_roommate.visibility = View.GONE
            }
        }

        adapter.setItemClickBack(object : RoommatesAdapter.OnItemClickListener {
            // Checks run in order: login, then a non-empty nickname, then the published flag. Only
            // a user who passes all three reaches the chat, with the mate stored in the
            // application and their chat id passed as an extra.
            override fun onChatClick(mates: MatesInfo) {
                StatService.onEvent(activity, CLICK_ROOMMATE_CHAT_ID, CLICK_ROOMMATE_CHAT_LABEL)
                if (!isToken()) {
                    getLogin()
                    ToastUtils.show(getString(R.string.login_first_tips))
                } else if (PreferencesUtils.getString(activity, Constant.NICKNAME) == null || PreferencesUtils.getString(activity, Constant.NICKNAME)!!.length == 0) {
                    ToastUtils.show(activity.getString(R.string.finish_info_tips))
                    launchActivity(PersonInfoActivity())
                } else if (!PreferencesUtils.getBoolean(activity, Constant.PUBLIC)) {
                    ToastUtils.show(getString(R.string.no_public_tips))
                    showPublicDialog()
                } else {
                    MyApplication.app.setMateInfo(mates)
                    var intent = Intent()
                    intent.setClass(act, ChatActivity::class.java)
                    // 清单用户环信ID
                    intent.putExtra(Constant.EXTRA_USER_ID, mates.easemob_id)
                    startActivity(intent)
                }
            }

            // Reports the click with the mate's user id and position, then opens the detail screen
            // for a result. The clicked position is kept so onActivityResult can update the like
            // state.
            override fun onItemClick(mates: MatesInfo, position: Int) {
                clickPosition = position
                presenter.getRoommateClick(getToken() ?: "", RequestUtil.getRoommateClick(mates.user_id, position))
                var intent = Intent()
                intent.setClass(activity, RoommateDetailActivity::class.java)
                intent.putExtra("mate", mates)
                startActivityForResult(intent, REQUEST_ROOMMATE_TO_ROOMMATEDETAIL)
            }

            // A type of 0 sends a follow request and any other value sends an unfollow request,
            // both keyed by the user id at that position in datas.
            override fun onLikeClick(position: Int, type: Int) {
                if (!isToken()) {
                    getLogin()
                    ToastUtils.show(getString(R.string.login_first_tips))
                } else if (type == 0) {
                    clickPosition = position
                    presenter.getLike(getToken()!!, RequestUtil.getRoommateLike(datas.get(position).user_id))
                } else {
                    clickPosition = position
                    presenter.getUnLike(getToken()!!, RequestUtil.getRoommateLike(datas.get(position).user_id))
                }
            }
        })

        // Once the user has published, this button edits the post, and the ISHOUSE preference
        // picks the housing or no-housing screen. Otherwise it opens the dialog for choosing what
        // to publish.
        layout_edit.setOnClickListener {
            if (PreferencesUtils.getBoolean(activity, Constant.PUBLIC)) {
                StatService.onEvent(activity, CLICK_ROOMMATE_EDIT_ID, CLICK_ROOMMATE_EDIT_LABEL)
                if (PreferencesUtils.getBoolean(activity, Constant.ISHOUSE))
                    launchActivity(PublicHouseActivity())
                else
                    launchActivityForResult(PublicNoActivity(), REQUEST_ROOMMATE_TO_PUBLICNO)
            } else {
                StatService.onEvent(activity, CLICK_ROOMMATE_PUBLIC_ID, CLICK_ROOMMATE_PUBLIC_LABEL)
                showPublicDialog()
            }
        }
        initPublicDialog()
    }

    private fun initTextPublish() {
        if (PreferencesUtils.getBoolean(activity!!, Constant.PUBLIC))
            tv_edit.setText(activity!!.getString(R.string.edit))
        else
            tv_edit.setText(activity!!.getString(R.string.publish))
    }

    /**
     * Resets the screen to its loading state and starts a request. Logged-in users get a page of
     * ROOMMATE_PAGE with REQUEST_ROOMMATE_COUNT entries and see the matching animation. Anonymous
     * users get the getWhatever request without the animation. The page counter advances on every
     * call, so each reload asks for the next page.
     */
    private fun initLoading() {
        initTextPublish()
        if (isToken())
            matching.visibility = View.VISIBLE
        else
            matching.visibility = View.GONE
        layout_empty_roommate.visibility = View.GONE
        list_roommate.visibility = View.GONE
        layout_edit.visibility = View.GONE
        if (isToken())
            presenter.getRoommates(getToken()!!, RequestUtil.getRoommateDatas(activity, ROOMMATE_PAGE, REQUEST_ROOMMATE_COUNT))
        else
            presenter.getWhatever(RequestUtil.getWhatever())
        isFresh = true
        ROOMMATE_PAGE++
    }

    /**
     * Only updates the filter and its highlight; the displayed list keeps its contents until
     * freshDatas runs.
     */
    fun setType(type: Int) {
        ROOMMATE_TYPE_CUR = type
        initLayout()
    }

    /**
     * Highlights the tab for ROOMMATE_TYPE_CUR. Any value other than HAVE or NO, including ALL,
     * highlights the all tab.
     */
    private fun initLayout() {
        if (ROOMMATE_TYPE_CUR == ROOMMATE_TYPE_HAVE) {
            tv_have.setTextColor(activity!!.getResources().getColor(R.color.FF00BFCD))
            line_have.visibility = View.VISIBLE
            tv_all.setTextColor(activity!!.getResources().getColor(R.color.FF888888))
            line_all.visibility = View.GONE
            tv_no.setTextColor(activity!!.getResources().getColor(R.color.FF888888))
            line_no.visibility = View.GONE
        } else if (ROOMMATE_TYPE_CUR == ROOMMATE_TYPE_NO) {
            tv_no.setTextColor(activity!!.getResources().getColor(R.color.FF00BFCD))
            line_no.visibility = View.VISIBLE
            tv_all.setTextColor(activity!!.getResources().getColor(R.color.FF888888))
            line_all.visibility = View.GONE
            tv_have.setTextColor(activity!!.getResources().getColor(R.color.FF888888))
            line_have.visibility = View.GONE
        } else {
            tv_all.setTextColor(activity!!.getResources().getColor(R.color.FF00BFCD))
            line_all.visibility = View.VISIBLE
            tv_no.setTextColor(activity!!.getResources().getColor(R.color.FF888888))
            line_no.visibility = View.GONE
            tv_have.setTextColor(activity!!.getResources().getColor(R.color.FF888888))
            line_have.visibility = View.GONE
        }
    }

    /**
     * Copies the cached list for the current filter into datas and scrolls back to the first card.
     * An empty result shows the empty placeholder instead of the list, and so does any exception
     * thrown while updating the views.
     */
    private fun freshDatas() {
        datas.clear()
        if (ROOMMATE_TYPE_CUR == ROOMMATE_TYPE_HAVE) {
            for (mate in datas_have) {
                datas.add(mate)
            }
        } else if (ROOMMATE_TYPE_CUR == ROOMMATE_TYPE_NO) {
            for (mate in datas_no) {
                datas.add(mate)
            }
        } else {
            for (mate in datas_all) {
                datas.add(mate)
            }
        }
        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged()
                list_roommate.scrollToPosition(0)
            }
            if (datas.size == 0) {
                layout_empty_roommate.visibility = View.VISIBLE
                list_roommate.visibility = View.GONE
            } else {
                layout_empty_roommate.visibility = View.GONE
                list_roommate.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            layout_empty_roommate.visibility = View.VISIBLE
            list_roommate.visibility = View.GONE
        }

    }

    /**
     * Presenter callback for a roommate load; it clears isFresh and always ends with the edit
     * button shown. A null or empty result leaves the three caches as they were, so the previous
     * contents are shown again.
     */
    override fun getRoommates(roommates: BaseModel<ArrayList<MatesInfo>>) {
        isFresh = false
        matching.visibility = View.GONE
        list_roommate.visibility = View.GONE
        var mates = getDatas(roommates)
        if (matching.visibility != View.VISIBLE) {
            layout_edit.visibility = View.VISIBLE
            if (mates != null && mates.size != 0) {
                datas_all.clear()
                datas_have.clear()
                datas_no.clear()
                for (mate in mates) {
                    // A mate counts as having housing only when house_info's string form is at
                    // least 5 characters long. For example, a 4-character string lands in
                    // datas_no. Every mate also goes into datas_all.
                    if (mate.getHouse_info() != null && mate.house_info.toString().length >= 5)
                        datas_have.add(mate)
                    else
                        datas_no.add(mate)
                    datas_all.add(mate)
                }
            }
            freshDatas()
        }
    }

    /**
     * On result 0 this marks the entry at clickPosition as followed and redraws the list. Any
     * other result shows the server message.
     */
    override fun getLike(emptyInfo: BaseEmpty) {
        if (emptyInfo.result == 0) {
            ToastUtils.show(getString(R.string.follow_success))
            datas.get(clickPosition).following = 1
            adapter.notifyDataSetChanged()
        } else {
            ToastUtils.show("" + emptyInfo.msg)
        }
    }

    override fun getUnLike(emptyInfo: BaseEmpty) {
        if (emptyInfo.result == 0) {
            ToastUtils.show(getString(R.string.follow_cancel))
            datas.get(clickPosition).following = 0
            adapter.notifyDataSetChanged()
        } else {
            ToastUtils.show("" + emptyInfo.msg)
        }
    }

    /**
     * A successful code request starts the countdown on the login dialog created by getLogin(),
     * which must have run first.
     */
    override fun getCode(emptyInfo: BaseEmpty) {
        if (emptyInfo.result == 0) {
            login.startCount()
            ToastUtils.show(R.string.alread_send_message_code)
        } else {
            ToastUtils.show("" + emptyInfo.msg)
        }
    }

    /**
     * The login counts as successful only when it returns a non-empty chat id. On success it
     * stores the token, chat id and the phone captured in getInfo. It then requests full user info
     * and logs in to the chat service.
     */
    override fun getLogin(loginInfo: BaseModel<LoginInfo>) {
        var info: LoginInfo? = getDatas(loginInfo)
        if (info != null && info.easemob_id != null && info.easemob_id.length != 0) {
            login.dismiss()
            PreferencesUtils.putString(activity!!, Constant.TOKEN, info.getToken())
            PreferencesUtils.putString(activity!!, Constant.EASEMOB_ID, info.getEasemob_id())
            PreferencesUtils.putString(activity!!, Constant.PHONE, strPhone)
            presenter.getUserInfo(getToken()!!, RequestUtil.getGetUrl(ClodeInterface.userInfo, RequestUtil.getUserInfo("all")))
            presenter.loginHuanXin(activity, info.getEasemob_id())
        } else {
            ToastUtils.show("" + loginInfo.msg)
        }
    }

    /**
     * Runs after login and after NEED_FRESH results. It reloads the cards with the new token and
     * resumes any pending publish choice through initIntoType.
     */
    override fun getUserInfo(userInfo: BaseModel<UserInfo>) {
        var info = getDatas(userInfo)
        if (info != null) {
            homeTown = if (info.hometown != null && info.hometown.length != 0) info.hometown else ""
            act.setUserInfo(info)
        }
        isLoginWithHouse = PreferencesUtils.getBoolean(activity, Constant.ISHOUSE, false)
        initLoading()
        initIntoType(intoType)
    }

    private fun initPublicDialog() {
        var listener = object : PublicDialog.onClickBackListener {
            override fun onClickLayoutHave() {
                initIntoType(1)
            }

            override fun onClickLayoutNo() {
                initIntoType(0)
            }
        }

        dialog = PublicDialog(act, R.style.DialogFullTheme, listener)
    }

    private fun showPublicDialog() {
        dialog.show()
    }

    /**
     * With a choice pending and a token present, a user without a stored hometown is sent to the
     * profile screen first, and onActivityResult resumes the flow on return. A user without a
     * token gets the login dialog, and getUserInfo resumes the flow after login.
     */
    private fun initIntoType(type: Int) {
        intoType = type
        if (intoType != -1)
            if (isToken())
                if (PreferencesUtils.getString(activity, Constant.HOMETOWN) == null || PreferencesUtils.getString(activity, Constant.HOMETOWN)!!.length == 0) {
                    launchActivityForResult(PersonInfoActivity(), REQUEST_ROOMMATE_TO_PERSONINFO)
                } else {
                    intoPublic()
                }
            else
                getLogin()
    }

    /**
     * resultCode is compared with the app's own RESULT_OK and NEED_FRESH constants. NEED_FRESH
     * reloads user info, which in turn reloads the cards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // The profile is now complete, so the pending choice is carried out and then cleared.
            if (requestCode == REQUEST_ROOMMATE_TO_PERSONINFO) {
                intoPublic()
                intoType = -1
            } else if (requestCode == REQUEST_ROOMMATE_TO_PUBLICNO) {
                dialog.dismiss()
                initLoading()
                if (PreferencesUtils.getBoolean(activity, Constant.PUBLIC))
                    launchActivity(QuestionActivity())
            } else if (requestCode == REQUEST_ROOMMATE_TO_PUBLICHOUSE) {
                dialog.dismiss()
                initLoading()
                if (PreferencesUtils.getBoolean(activity, Constant.PUBLIC)) {
                    act.freshUserInfo()
                    launchActivity(QuestionActivity())
                } else {
                    tv_edit.setText(activity!!.getString(R.string.publish))
                }
            } else if (requestCode == REQUEST_ROOMMATE_TO_ROOMMATEDETAIL) {
                // The detail screen returns the mate's follow state under "like", defaulting to 0.
                // A true "fresh" flag also reloads the cards and the user info.
                datas.get(clickPosition).following = data!!.getIntExtra("like", 0)
                adapter.notifyDataSetChanged()
                if (data!!.getBooleanExtra("fresh", false)) {
                    initLoading()
                    act.freshUserInfo()
                }
            }
        } else if (resultCode == NEED_FRESH) {
            presenter.getUserInfo(getToken()!!, RequestUtil.getGetUrl(ClodeInterface.userInfo, RequestUtil.getUserInfo("all")))
        }
    }

    /**
     * Choice 0 always opens the no-housing screen. Choice 1 opens the housing screen only while
     * isLoginWithHouse is true, and both branches set that flag back to true afterwards.
     */
    private fun intoPublic() {
        when (intoType) {
            0 // 不能公布
            -> launchActivityForResult(PublicNoActivity(), REQUEST_ROOMMATE_TO_PUBLICNO)
            1 //房源
            -> if (isLoginWithHouse) {
                launchActivityForResult(PublicHouseActivity(), REQUEST_ROOMMATE_TO_PUBLICHOUSE)
                isLoginWithHouse = true
            } else {
                launchActivityForResult(PublicNoActivity(), REQUEST_ROOMMATE_TO_PUBLICNO)
                isLoginWithHouse = true
            }
        }
    }

    /**
     * Creates a new login dialog on each call and stores it in login, which getCode and the login
     * callback then use. The phone number is saved before the login request so the success handler
     * can store it.
     */
    private fun getLogin() {
        var back = object : LoginDialog.onLoginBack {
            override fun getCode(phone: String) {
                presenter.getCode(getToken() ?: "", RequestUtil.getCode(phone))
            }

            override fun getInfo(phone: String, code: String) {
                strPhone = phone
                if (LOGIN_ADM)
                    presenter.getLoginAdm(RequestUtil.getLogin(phone, code))
                else
                    presenter.getLogin(RequestUtil.getLogin(phone, code))
            }
        }
        login = LoginDialog(activity, R.style.DialogTheme, back)
        login.show()
    }
}
