/*
 * Shows the detail page of a roommate who already has a house. It reads a MatesInfo from the
 * launching Intent and fills in the header, the rating, a house summary, a photo pager and up to
 * four room rows, then fades in a title bar as the page scrolls. The chat button needs three
 * things in turn: a login, a saved nickname and a published listing. Without a login it opens a
 * LoginDialog whose callbacks go to the injected presenter, which answers through getLogin and
 * getCode. Without a listing it opens a PublicDialog; onActivityResult then chains the publishing
 * steps using intoType.
 */
package com.evleto.mvp.ui.roommate_detail.with_house

import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.SuperKotlin.pictureviewer.ImagePagerActivity
import com.SuperKotlin.pictureviewer.PictureConfig
import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.MyApplication
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_ROOMMATE_CHAT_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_CHAT_LABEL
import com.evleto.mvp.api.CLICK_ROOMMATE_DETAIL_PICTURES_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_DETAIL_PICTURES_LABEL
import com.evleto.mvp.api.PAGE_ROOMMATE_DETAIL_INFO
import com.evleto.mvp.api.LOGIN_ADM
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PERSONINFO
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PUBLICNO
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PUBLICHOUSE
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.HouseInfoBean
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MateRoomInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.ui.chat.ChatActivity
import com.evleto.mvp.ui.dialog.LoginDialog
import com.evleto.mvp.ui.dialog.PublicDialog
import com.evleto.mvp.ui.personInfo.PersonInfoActivity
import com.evleto.mvp.ui.publichouse.PublicHouseActivity
import com.evleto.mvp.ui.publicno.PublicNoActivity
import com.evleto.mvp.ui.question.QuestionActivity
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.StatusBarUtil
import com.evleto.mvp.utils.ToastUtils
import com.squareup.picasso.Picasso
import com.yanzhenjie.sofia.Sofia
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_roommate_detail_house.*
import org.json.JSONArray

/**
 * Acts as the RoommateDetailHouseDatas view for its presenter, which is injected through the
 * Dagger component built in setUpComponent.
 */
class RoommateDetailHouseActivity : BaseActivity(), RoommateDetailHouseDatas {

    @Inject
    lateinit var presenter: RoommateDetailHousePresenter

    private var mToolbar: Toolbar? = null
    /**
     * startY and endY are scroll offsets in pixels where the title bar fade begins and ends, and
     * step is the distance between them. For example, at density 2 they are 320 and 420, so step
     * is 100.
     */
    private var startY: Int = 0
    private var endY: Int = 0
    private var step: Int = 0
    /**
     * Set in initViews before initDatas runs. house is always the first entry of mate.house_info.
     */
    private lateinit var mate: MatesInfo
    private lateinit var house: HouseInfoBean
    /**
     * Holds the phone typed into the login dialog, so getLogin(loginInfo) can save it after the
     * server answers.
     */
    private lateinit var strPhone: String
    private lateinit var login: LoginDialog//登录
    private lateinit var dialog: PublicDialog
    /**
     * Holds -1 when nothing is chosen, 1 for 有房 and 0 for 找房. It is reset to -1 only after
     * returning from PersonInfoActivity.
     */
    private var intoType: Int = -1

    override fun attachLayoutId(): Int {
        return R.layout.activity_roommate_detail_house
    }

    override fun setUpComponent(appComponent: AppComponent) {
        DaggerRoommateDetailHouseComponent
                .builder()
                .appComponent(appComponent)
                .roommateDetailHouseModule(RoommateDetailHouseModule(this))
                .build().inject(this)
    }

    override fun initViews() {
        // Needs a "mate" extra holding a MatesInfo with at least one house_info entry; otherwise
        // the cast or the index throws.
        mate = this.intent.getSerializableExtra("mate") as MatesInfo
        house = mate.house_info[0]
        initDatas()
        // The dialog must be built here because the chat click may call showPublicDialog.
        initPublicDialog()
        btn_back.setOnClickListener { onBackPressed() }
        btn_chat.setOnClickListener {
            StatService.onEvent(getActivity(), CLICK_ROOMMATE_CHAT_ID, CLICK_ROOMMATE_CHAT_LABEL)//百度统计
            // Checks run in this order: token, then a non-empty nickname, then the PUBLIC flag.
            // Only when all pass does it store mate on the application object and open
            // ChatActivity for the roommate's easemob id.
            if (isToken()) {
                if (PreferencesUtils.getString(this, Constant.NICKNAME) == null || PreferencesUtils.getString(this, Constant.NICKNAME)!!.length == 0) {
                    ToastUtils.show(getActivity().getString(R.string.finish_info_tips))
                    launchActivity(PersonInfoActivity())
                } else {
                    if (!PreferencesUtils.getBoolean(getActivity(), Constant.PUBLIC)) {
                        ToastUtils.show(getString(R.string.no_public_tips))
                        showPublicDialog()
                        return@setOnClickListener
                    }
                    MyApplication.app.setMateInfo(mate)
                    val intent = Intent()
                    intent.setClass(this, ChatActivity::class.java)
                    intent.putExtra(Constant.EXTRA_USER_ID, mate.easemob_id)
                    startActivity(intent)
                }
            } else {
                // Calls the no-argument getLogin, which builds and shows the dialog; the overload
                // taking a BaseModel is the presenter's reply.
                getLogin()//登录
                ToastUtils.show(getString(R.string.login_first_tips))
            }
        }
    }

    /**
     * Login counts as successful only when the reply has a non-empty easemob_id. It then closes
     * the dialog, saves the token, the easemob id and strPhone, returns RESULT_OK with "id", and
     * logs into HuanXin through the presenter. If the logged-in user is the roommate shown here,
     * the page closes.
     */
    override fun getLogin(loginInfo: BaseModel<LoginInfo>) {
        val info = getDatas(loginInfo)
        if (info != null && info.easemob_id != null && info.easemob_id.length > 0) {
            login.dismiss()//取消登录对话框
            PreferencesUtils.putString(getActivity()!!, Constant.TOKEN, info.token)
            PreferencesUtils.putString(getActivity()!!, Constant.EASEMOB_ID, info.easemob_id)
            PreferencesUtils.putString(getActivity()!!, Constant.PHONE, strPhone)
            // Reuses this Activity's own launching Intent as the result data, so its existing
            // extras go back along with "id".
            val intent = intent
            intent.putExtra("id", info.easemob_id)
            setResult(RESULT_OK, intent)
            presenter.loginHuanXin(getActivity(), info.easemob_id)//登录环信
            if (info.easemob_id == mate.easemob_id) {
                finish()
            }
        } else {
            ToastUtils.show("" + loginInfo.msg)
        }
    }

    override fun getCode(emptyInfo: BaseEmpty) {
        // A result of 0 means the code was sent, so the dialog starts its countdown; otherwise the
        // server message is shown.
        if (emptyInfo.result == 0) {
            login.startCount()
            ToastUtils.show(R.string.alread_send_message_code)
        } else {
            ToastUtils.show("" + emptyInfo.msg)
        }
    }

    private fun initDatas() {
        StatusBarUtil.statusBarLightMode(this)
        Sofia.with(this).invasionStatusBar().statusBarBackground(getColor(R.color.transparent))

        startY = DensityUtil.dip2px(getActivity(), 160f)
        endY = DensityUtil.dip2px(getActivity(), 210f)
        step = endY - startY

        initPictures()
        initShadow()
        // The title bar starts fully transparent and is raised only by the scroll listener from
        // initShadow.
        layout_head.alpha = 0f
        shadow.visibility = View.VISIBLE
        tv_title.text = house.community
        tv_address.text = house.community
        Picasso.with(this).load(mate.picture).placeholder(R.mipmap.icon_mine).error(R.mipmap.icon_mine).into(iv_header)
        tv_name.text = mate.nickname
        tv_info.text = DataFormatUtils.getSex(this, mate.sex) + DataFormatUtils.point + DataFormatUtils.getAge(this, mate.age) + DataFormatUtils.point + DataFormatUtils.getConstellation(this, mate.constellation) + DataFormatUtils.point + mate.occupation

        // A logged-in user sees the star rating derived from mate.weight; otherwise the second bar
        // shows zero stars with the no-yellow empty drawable.
        if (isToken()) {
            rating_star.visibility = View.VISIBLE
            rating_star2.visibility = View.GONE
            rating_star.setStar(DataFormatUtils.getStarRange(mate.weight))//设置星星
        } else {
            rating_star.visibility = View.GONE
            rating_star2.visibility = View.VISIBLE
            rating_star2.setStarEmptyDrawable(resources.getDrawable(R.mipmap.icon_star_no_yellow))//设置星星
            rating_star2.setStar(0f)//设置星星
        }

        // A null district or region becomes "". The area is then district + point + region when
        // both are non-blank, whichever one is non-blank when only one is, or "" when neither is.
        val district = if (house.district == null) "" else house.district
        val region = if (house.region == null) "" else house.region
        var area = ""
        area = if (region.trim().isNotEmpty() && district.trim().isNotEmpty()) {
            district + DataFormatUtils.point + region
        } else if (district.trim().isEmpty() && region.trim().isNotEmpty()) {
            region
        } else if (district.trim().isNotEmpty() && region.trim().isEmpty()) {
            district
        } else {
            ""
        }
        // Following the inline note, 1 means not the main room; any other value, including 0,
        // gives main_room.
        var roomType: String = when (mate.house_info[0].room_type) {
            1 -> getString(R.string.no_main_room)//1否，0是
            else -> getString(R.string.main_room)
        }

        tv_house_info.text = area
        // For example, bedroom 3, lounge 1 and toilet 2 give "3" + room + "1" + hall + "2" + wc +
        // point + roomType.
        tv_house_style.text = house.bedroom.toString() + getString(R.string.room) + house.lounge + getString(R.string.hall) + house.toilet + getString(R.string.wc) + DataFormatUtils.point + roomType
        tv_description.text = house.description
        tv_house_price.text = house.price.toString() + getString(R.string.rmb_month)
        // Uses the first picture's type, so it needs a non-empty picture list. onPageSelected
        // updates this label as pages change.
        tv_house_type.text = if (house.picture[0].type == 0) getString(R.string.renting_house) else getString(R.string.public_area)

        val list = ArrayList<MateRoomInfo>()
        // The replacements target key=value text in which an empty value appears as "key=," or
        // "key=}". org.json accepts '=' as a key separator and unquoted values but rejects a
        // missing value, so each listed key with an empty value is given "" before parsing.
        var other = house.other.toString()
        other = other.replace("sex=,", "sex=\"\",")
                .replace("sex=}", "sex=\"\"}")
                .replace("constellation=,", "constellation=\"\",")
                .replace("constellation=}", "constellation=\"\"}")
                .replace("label=,", "label=\"\",")
                .replace("label=}", "label=\"\"}")
                .replace("age=,", "age=\"\",")
                .replace("age=}", "age=\"\"}")
                .replace("type=,", "type=\"\",")
                .replace("type=}", "type=\"\"}")
                .replace("id=,", "id=\"\",")
                .replace("id=}", "id=\"\"}")
                .replace("occupation=,", "occupation=\"\",")
                .replace("occupation=}", "occupation=\"\"}")
                .replace("liveIn=,", "liveIn=\"\",")
                .replace("liveIn=}", "liveIn=\"\"}")
        // Throws JSONException if the rewritten text is not a JSON array.
        val array = JSONArray(other)
        // For an empty array the range is 0..-1, so the loop does not run and no room rows are
        // shown.
        for (i in 0..(array.length() - 1)) {
            val room = MateRoomInfo()
            val roomJson = array.getJSONObject(i)
            // Missing keys become "" (liveIn becomes -1). getString also returns numeric values as
            // text.
            room.age = if (roomJson.has("age")) roomJson.getString("age") else ""
            room.id = if (roomJson.has("id")) roomJson.getString("id") else ""
            room.sex = if (roomJson.has("sex")) roomJson.getString("sex") else ""
            room.constellation = if (roomJson.has("constellation")) roomJson.getString("constellation") else ""
            room.occupation = if (roomJson.has("occupation")) roomJson.getString("occupation") else ""
            room.label = if (roomJson.has("label")) roomJson.getString("label") else ""
            room.type = if (roomJson.has("type")) roomJson.getString("type") else ""
            room.liveIn = if (roomJson.has("liveIn")) roomJson.getInt("liveIn") else -1
            list.add(room)
        }
        // All four rows are hidden first, then shown by the letter in each room id. Letters are
        // tested in A, B, C, D order and the first match wins, so "AB" fills row A. A repeated
        // letter overwrites the earlier text, and an id with none of these letters is not shown.
        layout_room_a.visibility = View.GONE
        layout_room_b.visibility = View.GONE
        layout_room_c.visibility = View.GONE
        layout_room_d.visibility = View.GONE
        for (i in list.indices) {
            if (list[i].id.contains("A")) {
                layout_room_a.visibility = View.VISIBLE
                tv_room_a.text = getRoomData(list[i])
            } else if (list[i].id.contains("B")) {
                layout_room_b.visibility = View.VISIBLE
                tv_room_b.text = getRoomData(list[i])
            } else if (list[i].id.contains("C")) {
                layout_room_c.visibility = View.VISIBLE
                tv_room_c.text = getRoomData(list[i])
            } else if (list[i].id.contains("D")) {
                layout_room_d.visibility = View.VISIBLE
                tv_room_d.text = getRoomData(list[i])
            }
        }
    }

    /**
     * 把房间的非空字段用分隔符拼接起来
     */
    private fun getRoomData(model: MateRoomInfo): String {
        // The type falls back to no_main_room when empty, so the text always starts with a type
        // and never with a separator. For example, type "X", empty label, sex "F" and age "25"
        // give "X" + point + "F" + point + "25"; id and liveIn are not used.
        var text = ""
        val typeT = if (TextUtils.isEmpty(model.type)) getString(R.string.no_main_room) else model.type
        val labelT = if (TextUtils.isEmpty(model.label)) "" else model.label
        val sexT = if (TextUtils.isEmpty(model.sex)) "" else model.sex
        val ageT = if (TextUtils.isEmpty(model.age)) "" else model.age
        val consT = if (TextUtils.isEmpty(model.constellation)) "" else model.constellation
        val occT = if (TextUtils.isEmpty(model.occupation)) "" else model.occupation
        if (typeT.length > 0) {
            text += typeT
        }
        if (labelT.length > 0) {
            text += DataFormatUtils.point + labelT
        }
        if (sexT.length > 0) {
            text += DataFormatUtils.point + sexT
        }
        if (ageT.length > 0) {
            text += DataFormatUtils.point + ageT
        }
        if (consT.length > 0) {
            text += DataFormatUtils.point + consT
        }
        if (occT.length > 0) {
            text += DataFormatUtils.point + occT
        }
        return text
    }

    private fun initPictures() {
        val views = ArrayList<View>()
        // Builds one ImageView per picture up front and keeps them in views for the adapter. An
        // empty picture list gives an empty pager.
        for (i in 0 until house.picture.size) {
            val pic = ImageView(this)
            pic.scaleType = ImageView.ScaleType.CENTER_CROP
            Picasso.with(this).load(house.picture[i].url).placeholder(R.mipmap.icon_loading_house).error(R.mipmap.icon_loading_house).into(pic)
            // Opens the full-screen viewer on all URLs of the first house, starting at this
            // picture's index i, which each iteration's listener captures.
            pic.setOnClickListener {
                StatService.onEvent(getActivity(), CLICK_ROOMMATE_DETAIL_PICTURES_ID, CLICK_ROOMMATE_DETAIL_PICTURES_LABEL)//百度统计
                val urls = ArrayList<String>()
                val houseInfo = mate.house_info[0]
                for (item in houseInfo.picture) {
                    urls.add(item.url)
                }
                val pictureConfig = PictureConfig.Builder()
                        .setListData(urls)
                        .setPosition(i)
                        .setDownloadPath("namezhu")
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setPlacrHolder(R.mipmap.icon_loading_house)
                        .build()
                ImagePagerActivity.startActivity(getActivity(), pictureConfig)
            }
            views.add(pic)
        }
        // instantiateItem adds the prebuilt view and returns that same view as the page key, so
        // isViewFromObject compares by equality and destroyItem only detaches it; views are never
        // recreated.
        vp_picture.adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View?, obj: Any?): Boolean {
                return view == obj
            }

            override fun getCount(): Int {
                return views.size
            }

            override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
                container?.removeView(views[position])
            }

            override fun instantiateItem(container: ViewGroup?, position: Int): Any {
                container?.addView(views[position])
                return views[position]
            }
        }
        vp_picture.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Switches the label between renting_house and public_area by the type of the
                // picture now shown.
                tv_house_type.text = if (house.picture[position].type == 0) this@RoommateDetailHouseActivity.getString(R.string.renting_house) else this@RoommateDetailHouseActivity.getString(R.string.public_area)
            }
        })
    }

    private fun initShadow() {
        // Below startY alpha is 0, above endY it is 1, and in between it rises linearly. For
        // example, scrollY 370 with 320 and 420 gives 50 / 100 = 0.5.
        scroll.setOnScrollChangeListener { _, _, _, _, _ ->
            if (startY <= scroll.scrollY && scroll.scrollY <= endY) {
                val cur = scroll.scrollY - startY
                layout_head.alpha = cur * 1.0f / step
            } else if (scroll.scrollY < startY) {
                layout_head.alpha = 0f
            } else if (scroll.scrollY > endY) {
                layout_head.alpha = 1f
            }
        }
    }

    /**
     * 获取登录
     */
    private fun getLogin() {
        // Each call creates a new dialog and replaces login, which getLogin(loginInfo) and
        // getCode(emptyInfo) later use to dismiss it and start the countdown.
        login = LoginDialog(getActivity(), R.style.DialogTheme, object : LoginDialog.onLoginBack {
            override fun getInfo(phone: String, code: String) {
                strPhone = phone
                // LOGIN_ADM picks between the admin login request and the regular user login
                // request, both built from the same phone and code.
                if (LOGIN_ADM) {//true则是管理员登录，false则是真实用户
                    presenter.getLoginAdm(RequestUtil.getLogin(phone, code))
                } else {
                    presenter.getLogin(RequestUtil.getLogin(phone, code))
                }
            }

            override fun getCode(phone: String) {
                // Sends an empty token when none is stored.
                presenter.getCode(getToken() ?: "", RequestUtil.getCode(phone))
            }
        })
        login.show()
    }

    override fun onResume() {
        super.onResume()
        // The page statistics start here and end in onPause, so each visible period is counted
        // once.
        StatService.onPageStart(getActivity(), PAGE_ROOMMATE_DETAIL_INFO)
    }

    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(getActivity(), PAGE_ROOMMATE_DETAIL_INFO)
    }

    private fun initPublicDialog() {
        // Built once in initViews; 有房 selects type 1 and 找房 selects type 0.
        dialog = PublicDialog(this, R.style.DialogFullTheme, object : PublicDialog.onClickBackListener {
            override fun onClickLayoutHave() {//有房
                initIntoType(1)
            }

            override fun onClickLayoutNo() {//找房
                initIntoType(0)
            }
        })
    }

    private fun showPublicDialog() {
        dialog.show()
    }

    /**
     * A logged-in user with a stored HOMETOWN goes straight to intoPublic. A logged-in user
     * without one goes to PersonInfoActivity first, and onActivityResult continues from there. A
     * user who is not logged in gets the login dialog, while the choice stays in intoType.
     */
    private fun initIntoType(type: Int) {
        intoType = type
        if (intoType != -1) {
            if (isToken()) {
                if (PreferencesUtils.getString(getActivity(), Constant.HOMETOWN) == null) {
                    launchActivityForResult(PersonInfoActivity(), REQUEST_ROOMMATE_TO_PERSONINFO)
                } else {
                    intoPublic()
                }
            } else {
                getLogin()
            }
        }
    }

    private fun intoPublic() {
        // 0 opens the no-house publishing screen and 1 the house publishing screen; any other
        // value does nothing.
        when (intoType) {
            0 -> {
                launchActivityForResult(PublicNoActivity(), REQUEST_ROOMMATE_TO_PUBLICNO)
            }
            1 -> {
                launchActivityForResult(PublicHouseActivity(), REQUEST_ROOMMATE_TO_PUBLICHOUSE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. After person info it resumes the chosen publishing
        // screen and clears intoType.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ROOMMATE_TO_PERSONINFO) {
                intoPublic()
                intoType = -1
            } else if (requestCode == REQUEST_ROOMMATE_TO_PUBLICNO) {
                // After either publishing screen it closes the dialog and returns RESULT_OK with
                // "fresh" set to true on the launching Intent. If the PUBLIC flag is now saved, it
                // also opens QuestionActivity.
                dialog.dismiss()
                val intent = intent
                intent.putExtra("fresh", true)
                setResult(RESULT_OK, intent)
                if (PreferencesUtils.getBoolean(getActivity(), Constant.PUBLIC)) {//如果发布成功
                    launchActivity(QuestionActivity())
                }
            } else if (requestCode == REQUEST_ROOMMATE_TO_PUBLICHOUSE) {
                dialog.dismiss()
                val intent = intent
                intent.putExtra("fresh", true)
                setResult(RESULT_OK, intent)
                if (PreferencesUtils.getBoolean(getActivity(), Constant.PUBLIC)) {//如果发布成功
                    launchActivity(QuestionActivity())
                }
            }
        }
    }
}
