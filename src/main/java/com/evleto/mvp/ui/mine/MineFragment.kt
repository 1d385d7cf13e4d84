/*
 * Drives the profile tab of the main screen. It shows either a login prompt or the signed-in
 * user's header, and below that one of two listing panels, picked from stored preference flags.
 * Logging in goes through a dialog that asks the presenter first for a code and then for a login.
 * On success the token, messaging id and phone are stored, and user info, the questionnaire and a
 * messaging login are requested. Presenter callbacks write results into preferences and views.
 * initLayout is the shared redraw path, reached from onResume, from user info arriving and from
 * returned activity results.
 */
package com.evleto.mvp.ui.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.BaseFragment
import com.evleto.mvp.R
import com.evleto.mvp.api.*
import com.evleto.mvp.api.ClodeInterface
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MateHouseInfo
import com.evleto.mvp.model.QuestionnaireBean
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.ui.blacklist.BlackListActivity
import com.evleto.mvp.ui.collect.CollectActivity
import com.evleto.mvp.ui.dialog.LoginDialog
import com.evleto.mvp.ui.feedback.FeedBackActivity
import com.evleto.mvp.ui.main2.MainActivityNew
import com.evleto.mvp.ui.personInfo.PersonInfoActivity
import com.evleto.mvp.ui.publichouse.PublicHouseActivity
import com.evleto.mvp.ui.publicno.PublicNoActivity
import com.evleto.mvp.ui.question.QuestionActivity
import com.evleto.mvp.ui.setting.SettingActivity
import com.evleto.mvp.utils.Constant.AGE
import com.evleto.mvp.utils.Constant.CONSTELLATION
import com.evleto.mvp.utils.Constant.EASEMOB_ID
import com.evleto.mvp.utils.Constant.EXPECT_AREA
import com.evleto.mvp.utils.Constant.HEAD_ICON
import com.evleto.mvp.utils.Constant.HIGH_PRICE
import com.evleto.mvp.utils.Constant.ISHOUSE
import com.evleto.mvp.utils.Constant.LOW_PRICE
import com.evleto.mvp.utils.Constant.NICKNAME
import com.evleto.mvp.utils.Constant.PERSONAL_HABITS_KEY
import com.evleto.mvp.utils.Constant.PHONE
import com.evleto.mvp.utils.Constant.PUBLIC
import com.evleto.mvp.utils.Constant.ROOMMATE_SEX
import com.evleto.mvp.utils.Constant.SEX
import com.evleto.mvp.utils.Constant.TOKEN
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.utils.baseView.BloadText
import com.google.gson.Gson
import com.yanzhenjie.sofia.Sofia

import javax.inject.Inject

/**
 * Implements MineDatas so the injected presenter can call back into it. Views are looked up with
 * requireView on every use, so each callback expects the fragment's view to exist when it runs.
 */
class MineFragment : BaseFragment(), MineDatas {

    /**
     * Filled by setUpComponent through the Dagger component; every presenter call below needs that
     * to have happened first.
     */
    @Inject
    lateinit var presenter :MinePresenter

    /**
     * Set in the dialog's getInfo callback just before the login request is sent; getLogin reads
     * it with !!, so a successful login relies on getInfo having run.
     */
    private var strPhone : String ?= null

    /**
     * Copied from the host activity in onResume; only its house_id is changed in this class.
     */
    private var userInfo:UserInfo?=null

    /**
     * Assigned in initViews by casting the host, which throws ClassCastException unless the host
     * is MainActivityNew. onResume and getUserInfo read it, so initViews must run before them.
     */
    private lateinit var act: MainActivityNew

    /**
     * Assigned only in login(); getCode and getLogin call into it, so those callbacks assume a
     * dialog was opened first, or the lateinit access throws.
     */
    lateinit var dialog: LoginDialog

    /**
     * Counts as success only when msg contains "OK". It then marks personal habits as saved and
     * stores the data as JSON under "habits". A null model or msg leaves preferences untouched.
     */
    override fun showQuestionnaire(it: BaseModel<QuestionnaireBean>?) {
        if (it?.msg != null && it.msg.contains("OK")) {
            PreferencesUtils.putBoolean(activity!!, PERSONAL_HABITS_KEY, true)
            val habitsJson = Gson().toJson(it.data)
            // A non-empty old value is removed first; the following putString writes the new JSON
            // in either case.
            if (!TextUtils.isEmpty(PreferencesUtils.getString(activity!!, "habits")))
                PreferencesUtils.remove(activity!!, "habits")
            PreferencesUtils.putString(activity!!, "habits", habitsJson)
        }
    }

    /**
     * getDatas unwraps the model; a null result changes nothing. State "1" fills and shows the
     * rent-in panel. Any other state hides it and falls back to the shared-rent panel.
     */
    override fun getMineHouse(mateHouseInfo: BaseModel<MateHouseInfo>) {
        getDatas(mateHouseInfo)?.apply {
            if (state == "1"){

                val view = requireView().findViewById<View>(R.id.mine_layout_ruzhu)
                // Tapping opens PublicHouseActivity with the house request code, which
                // onActivityResult uses to fetch the house again.
                setClickPublicLayout(view, REQUEST_MINE_TO_PUBLISH_HOUSE, PublicHouseActivity())
                requireView().findViewById<BloadText>(R.id.ruzhu_house_name).text = community

                requireView().findViewById<View>(R.id.mine_layout_hezu).visibility = View.GONE
                requireView().findViewById<View>(R.id.mine_layout_ruzhu).visibility = View.VISIBLE
                PreferencesUtils.putBoolean(activity!!, PUBLIC, true)
            
                // Joins counts with localized units: bedroom 2, lounge 1, toilet 1 gives "2", the
                // room unit, "1", the hall unit, "1", the wc unit.
                requireView().findViewById<TextView>(R.id.ruzhu_room).text = "$bedroom${activity!!.getString(R.string.room)}$lounge${activity!!.getString(R.string.hall)}$toilet${activity!!.getString(R.string.wc)}"
                // room_type 0 shows as the main room; every other value shows as not the main
                // room.
                requireView().findViewById<TextView>(R.id.ruzhu_type).text = if (room_type == 0) activity!!.getString(R.string.main_room) else activity!!.getString(R.string.no_main_room)
                requireView().findViewById<TextView>(R.id.ruzhu_price).text = "$price${activity!!.getString(R.string.rmb_month)}"
                // Starts from cover, and each picture of type "0" overwrites it, so the last such
                // picture wins. With types "1","0","0" the third picture's url is used; with none,
                // cover stays.
                var url = cover
                
                picture.filter { it.type == "0" }.forEach {
                    url = it.url
                }
            
                // icon_loading_house is passed as the image to use when loading fails.
                setImage(url, requireView().findViewById(R.id.ruzhu_cover),R.mipmap.icon_loading_house)
            
            }else{
                requireView().findViewById<View>(R.id.mine_layout_ruzhu).visibility = View.GONE
                // The house_id is cleared only when present and the house flag is dropped, so the
                // user no longer counts as having a house before the fallback panel is rebuilt.
                userInfo?.apply { if(house_id!=null)house_id="" }
                // With ISHOUSE false, initPublicInformation takes its shared-rent branch instead
                // of asking the presenter for the house again, which would land back here.
                PreferencesUtils.putBoolean(activity!!, ISHOUSE, false)
                initPublicInformation()
            }
        }


    }

    /**
     * A result of 0 means the code was sent: the dialog starts its countdown and a fixed toast
     * appears. Any other result shows the server's msg.
     */
    override fun getCode(emptyInfo: BaseEmpty) {
        if(emptyInfo.result == 0){
            dialog.startCount()
            ToastUtils.show(R.string.alread_send_message_code)
            return
        }
        ToastUtils.show(emptyInfo.msg)
    }

    /**
     * Stores the unwrapped user on the activity, where onResume later copies it from. The layout
     * is redrawn even when unwrapping yields null.
     */
    override fun getUserInfo(userInfo: BaseModel<UserInfo>) {
        getDatas(userInfo)?.let {
            act.userInfo = it
        }
        initLayout()
    }

    /**
     * A non-empty easemob_id is the success test. The token is written before the two requests
     * because both read it back through getToken().
     */
    override fun getLogin(loginInfo: BaseModel<LoginInfo>) {
        val info: LoginInfo? = getDatas(loginInfo)
        if(info?.easemob_id!=null && info.easemob_id.isNotEmpty()){
            dialog.dismiss()
            PreferencesUtils.putString(activity!!,TOKEN,info.token)
            PreferencesUtils.putString(activity!!,EASEMOB_ID,info.easemob_id)
            PreferencesUtils.putString(activity!!,PHONE,strPhone!!)
            presenter.getUserInfo(getToken()!!, RequestUtil.getGetUrl(ClodeInterface.userInfo, RequestUtil.getUserInfo("all")))
            presenter.getQuestionnaire(getToken()!!, RequestUtil.getQuestionMyDatas())
            presenter.loginHuanXin(activity!!,info.easemob_id)
        }else{
            // Appending "" turns a null msg into the text "null" rather than passing null to the
            // toast.
            ToastUtils.show(loginInfo.msg+"")
        }
    }

    /**
     * Runs as the tab is shown or hidden. Showing draws mine_bg behind the status bar with a
     * transparent navigation bar and starts page statistics; hiding ends them, so the start and
     * end calls pair up.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            Sofia.with(activity)
                    .invasionStatusBar()
                    .statusBarBackground(act.getDrawable(R.drawable.mine_bg))
                    .navigationBarBackground(resources.getColor(R.color.transparent))
            StatService.onPageStart(activity, PAGE_MINE);
        }else{
            StatService.onPageEnd(activity, PAGE_MINE);
        }
    }

    /**
     * act is assigned first because the click handlers and later callbacks rely on it. A stored
     * token plus a non-empty messaging id restores the messaging login without going through the
     * dialog.
     */
    override fun initViews() {
        act = activity as MainActivityNew
        if(isToken() && PreferencesUtils.getString(activity!!, EASEMOB_ID,"") != null){
            val eamobId = PreferencesUtils.getString(activity!!, EASEMOB_ID,"")
            if(eamobId!=null && eamobId.isNotEmpty())
                presenter.loginHuanXin(activity!!,eamobId)
        }
        requireView().findViewById<RelativeLayout>(R.id.layout_setting).setOnClickListener {
            StatService.onEvent(activity, CLICK_SETTING_ID, CLICK_SETTING_LABEL);
            launchActivityForResult(SettingActivity(), REQUEST_MINE_TO_SETTING)
        }

        // Blacklist and collect need a login: without a token they show a tip, open the login
        // dialog and return without launching.
        requireView().findViewById<RelativeLayout>(R.id.layout_black).setOnClickListener {
            StatService.onEvent(activity, CLICK_BLACKLIST_ID, CLICK_BLACKLIST_LABEL);
            if(!isToken()){
                ToastUtils.show(activity!!.getString(R.string.login_first_tips))
                login()
                return@setOnClickListener
            }
            launchActivity(BlackListActivity())
        }

        // Unlike blacklist and collect, feedback opens with no token check.
        requireView().findViewById<RelativeLayout>(R.id.layout_feedback).setOnClickListener {
            //意见反馈
            StatService.onEvent(activity, CLICK_FEEDBACK_ID, CLICK_FEEDBACK_LABEL);
            launchActivity(FeedBackActivity())
        }
        requireView().findViewById<RelativeLayout>(R.id.layout_follow).setOnClickListener {
            //我的收藏
            StatService.onEvent(activity, CLICK_COLLECT_ID, CLICK_COLLECT_LABEL);
            if(!isToken()){
                ToastUtils.show(getString(R.string.login_first_tips))
                login()
                return@setOnClickListener
            }
            launchActivity(CollectActivity())
        }

    }

    /**
     * Refreshes the cached user from the activity and redraws, so returning from other screens
     * shows the latest stored data.
     */
    override fun onResume() {
        super.onResume()
        userInfo =  act.userInfo
        initLayout()
    }

    override fun attachLayoutId(): Int = R.layout.fragment_mine

    /**
     * Builds the component with this fragment as the module's view, then injects presenter.
     */
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerMineFragmentComponent.builder()
                .appComponent(appComponent)
                .mineFragmentModule(MineFragmentModule(this))
                .build().inject(this)
    }

    /**
     * Hides both panels first, so only the one later picked by initPublicInformation becomes
     * visible. The header toggles on the token, listeners are reattached, and user data is filled
     * only when logged in.
     */
    private fun initLayout(){
        requireView().findViewById<View>(R.id.mine_layout_ruzhu).visibility = View.GONE
        requireView().findViewById<View>(R.id.mine_layout_hezu).visibility = View.GONE
        if(isToken()){
            requireView().findViewById<View>(R.id.layout_no_login).visibility = View.GONE
            requireView().findViewById<View>(R.id.layout_login).visibility = View.VISIBLE
        }else{
            requireView().findViewById<View>(R.id.layout_no_login).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layout_login).visibility = View.GONE
        }
    
        initOnClickListener()
        if (isToken()) initUserData()
    }
    
    fun initUserData() {
        // Head icon comes from preferences, with icon_mine as the fallback image.
        setImage(url = PreferencesUtils.getString(activity!!,HEAD_ICON),imageView = requireView().findViewById(R.id.mine_icon),errorRes = R.mipmap.icon_mine)
        
        val nickName = PreferencesUtils.getString(activity!!,NICKNAME,"")!!
        // An empty nickname shows the fill-in prompt and placeholder text and hides the sex icon.
        // A nickname with an empty constellation keeps the placeholder line. With both, the line
        // reads age, separator, constellation, and SEX 1 picks the woman icon while any other
        // value picks the man icon.
        if(nickName.isEmpty()){
            requireView().findViewById<BloadText>(R.id.mine_name).setText(R.string.fill_mine_info)
            requireView().findViewById<TextView>(R.id.mine_info).setText(R.string.lazy_it_is)
            requireView().findViewById<ImageView>(R.id.mine_sex).visibility = View.GONE
        }else{
            requireView().findViewById<BloadText>(R.id.mine_name).text = PreferencesUtils.getString(activity!!,NICKNAME)
            val constellation = PreferencesUtils.getString(activity!!,CONSTELLATION,"")!!
            if (constellation.isEmpty())
                requireView().findViewById<TextView>(R.id.mine_info).setText(R.string.lazy_it_is)
            else {
                requireView().findViewById<TextView>(R.id.mine_info).text = "${DataFormatUtils.getAge(activity!!, PreferencesUtils.getInt(activity!!, AGE))}${DataFormatUtils.point}${DataFormatUtils.getConstellation(activity!!, PreferencesUtils.getString(activity!!, CONSTELLATION)!!)}"
                if (PreferencesUtils.getInt(activity!!, SEX) == 1) {
                    requireView().findViewById<ImageView>(R.id.mine_sex).setImageResource(R.mipmap.icon_woman)
                } else
                    requireView().findViewById<ImageView>(R.id.mine_sex).setImageResource(R.mipmap.icon_man)

                requireView().findViewById<ImageView>(R.id.mine_sex).visibility = View.VISIBLE
            }
        }

        // Runs only on the logged-in path, since initLayout calls initUserData only with a token.
        initPublicInformation()

    }

    /**
     * If ISHOUSE is set, it requests the house and getMineHouse draws it later. Otherwise rent-in
     * is hidden. A set PUBLIC flag then shows the shared-rent panel built from stored preferences;
     * without it both panels stay hidden.
     */
    private fun initPublicInformation(){
        //获取是否发布过信息，若发布过则显示信息
        if(PreferencesUtils.getBoolean(activity!!, ISHOUSE,false)){
            presenter.getMineHouse(getToken()!!, RequestUtil.getMineHouse("all"))
        }else{
            requireView().findViewById<View>(R.id.mine_layout_ruzhu).visibility = View.GONE
            if(PreferencesUtils.getBoolean(activity!!, PUBLIC)){
                //是否发布合租信息
                val view = requireView().findViewById<View>(R.id.mine_layout_hezu)
                // Tapping opens PublicNoActivity with the shared-rent request code handled in
                // onActivityResult.
                setClickPublicLayout(view,REQUEST_MINE_TO_PUBLISH_NO,PublicNoActivity())
                PreferencesUtils.putBoolean(activity!!,PUBLIC,true)
                requireView().findViewById<View>(R.id.mine_layout_hezu).visibility = View.VISIBLE
                // A missing or whitespace-only area shows the unlimited text.
                requireView().findViewById<BloadText>(R.id.hezu_house_name).setText(
                        if(PreferencesUtils.getString(activity!!,EXPECT_AREA)!=null && PreferencesUtils.getString(activity!!,EXPECT_AREA)!!.trim().isNotEmpty()){
                            PreferencesUtils.getString(activity!!,EXPECT_AREA)
                        }else{
                            activity!!.getString(R.string.unlimit)
                        })
                // ROOMMATE_SEX 0 is man and 1 is woman; the -1 default for a missing value, and
                // any other number, show unlimited.
                requireView().findViewById<TextView>(R.id.hezu_sex).setText(when(PreferencesUtils.getInt(activity!!,ROOMMATE_SEX,-1)){
                    0 -> activity!!.getString(R.string.man)
                    1 -> activity!!.getString(R.string.woman)
                    else -> activity!!.getString(R.string.unlimit)
                })
                // Missing stored prices default to WISH_MONEY_LOW and WISH_MONEY_HIGH before the
                // presenter formats the range.
                requireView().findViewById<TextView>(R.id.hezu_price).setText(
                        presenter.formatPrice(activity!!, PreferencesUtils.getString(activity!!, LOW_PRICE, WISH_MONEY_LOW)!!,PreferencesUtils.getString(activity!!, HIGH_PRICE, WISH_MONEY_HIGH)!!)
                )
            }else{
                requireView().findViewById<View>(R.id.mine_layout_hezu).visibility = View.GONE
            }
        }
    }

    /**
     * The logged-out header opens the login dialog. The logged-in header opens PersonInfoActivity,
     * whose OK result triggers a redraw.
     */
    private fun initOnClickListener(){
        requireView().findViewById<View>(R.id.layout_no_login).setOnClickListener {
            StatService.onEvent(activity, CLICK_LOGIN_ID, CLICK_LOGIN_LABEL);
            login()
        }
        requireView().findViewById<View>(R.id.layout_login).setOnClickListener {
            StatService.onEvent(activity, CLICK_PERSONINFO_ID, CLICK_PERSONINFO_LABEL);
            launchActivityForResult(PersonInfoActivity(), REQUEST_MINE_TO_PERSONINFO)
        }
    }


    /**
     * The parameter named activity hides the fragment's own property, so statistics use
     * this.activity. The house request code logs the edit-room event; any other code logs the
     * edit-no event.
     */
    private fun setClickPublicLayout(view:View,requestCode:Int,activity: BaseActivity){
        view.setOnClickListener {
            if(requestCode == REQUEST_MINE_TO_PUBLISH_HOUSE){
                StatService.onEvent(this.activity, CLICK_EDIT_ROOM_ID, CLICK_EDIT_ROOM_LABEL);
            }else{
                StatService.onEvent(this.activity, CLICK_EDIT_NO_ID, CLICK_EDIT_NO_LABEL);
            }
            launchActivityForResult(activity,requestCode)
        }
    }

    /**
     * Request codes are handled only on RESULT_OK. LOGOUT_SUCCESS redraws for any request code, so
     * the header returns to its logged-out form.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_MINE_TO_PUBLISH_NO){
                // After publishing shared-rent details, house_id is cleared and the panel rebuilt;
                // if PUBLIC is set, the questionnaire screen follows.
                userInfo?.apply { if(house_id!=null)house_id="" }
                initPublicInformation() //发布合租人
                if(PreferencesUtils.getBoolean(activity!!, PUBLIC))
                    launchActivity(QuestionActivity())
            }else if(requestCode == REQUEST_MINE_TO_PUBLISH_HOUSE){
                // After editing the house, it is fetched again, and the panel is redrawn in
                // getMineHouse.
                presenter.getMineHouse(getToken()!!, RequestUtil.getMineHouse("all"))
                if(PreferencesUtils.getBoolean(activity!!, PUBLIC))
                    launchActivity(QuestionActivity())
            }else if(requestCode == REQUEST_MINE_TO_PERSONINFO){
                initLayout()
            }
        }
        if(resultCode == LOGOUT_SUCCESS){
            initLayout()
        }

    }

    /**
     * Each call builds a new dialog and replaces the field, so getCode and getLogin act on the
     * latest one. A code request sends an empty token when none is stored. The login request goes
     * to the admin endpoint when LOGIN_ADM is set.
     */
    fun login(){
        dialog =   LoginDialog(activity!!, R.style.DialogTheme, object : LoginDialog.onLoginBack{
            override fun getCode(phone: String) {
                presenter.getCode(getToken() ?: "",RequestUtil.getCode(phone))
            }

            override fun getInfo(phone: String, code: String) {
                strPhone = phone
                if (LOGIN_ADM)
                    presenter.getLoginAdm(RequestUtil.getLogin(phone,code))
                else
                    presenter.getLogin(RequestUtil.getLogin(phone,code))
            }
        })
        dialog.show()

    }
}
