/*
 * Shows one roommate's profile, taking the MatesInfo either from the launching Intent or from a
 * presenter request by the stored selected id. Both paths end in initDatas, which fills the
 * profile, label tags, either a house section or a budget and place section, a static map and the
 * questionnaire rows. Like, unlike, login and verification-code requests go through the presenter,
 * whose callbacks update local state and set this activity's result so the caller can refresh.
 * Chat is gated on login, a nickname and a published listing; if no listing is published, a dialog
 * leads to the publishing screens, whose results come back through onActivityResult.
 */
package com.evleto.mvp.ui.roommate_detail

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import com.baidu.mobstat.StatService
import com.evleto.mvp.data.SERVER
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.MyApplication
import com.evleto.mvp.R
import com.evleto.mvp.api.NEED_FRESH
import com.evleto.mvp.api.REQUEST_ROOMMATEDETAIL_TO_ROOMMATEDETAILHOUSE
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PERSONINFO
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PUBLICHOUSE
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PUBLICNO
import com.evleto.mvp.api.CLICK_ROOMMATE_CHAT_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_CHAT_LABEL
import com.evleto.mvp.api.CLICK_ROOMMATE_DETAIL_HOUSE_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_DETAIL_HOUSE_LABEL
import com.evleto.mvp.api.PAGE_ROOMMATE_DETAIL_HAVE
import com.evleto.mvp.api.PAGE_ROOMMATE_DETAIL_NO
import com.evleto.mvp.api.ROOMMATE_NO_LOGIN_TIPS
import com.evleto.mvp.api.LOGIN_ADM
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.HouseInfoBean
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.QuestionInfo
import com.evleto.mvp.ui.chat.ChatActivity
import com.evleto.mvp.ui.dialog.LoginDialog
import com.evleto.mvp.ui.dialog.PublicDialog
import com.evleto.mvp.ui.map.MapMainActivity
import com.evleto.mvp.ui.personInfo.PersonInfoActivity
import com.evleto.mvp.ui.publichouse.PublicHouseActivity
import com.evleto.mvp.ui.publicno.PublicNoActivity
import com.evleto.mvp.ui.question.QuestionActivity
import com.evleto.mvp.ui.roommate_detail.with_house.RoommateDetailHouseActivity
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.QuestionUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseTextView
import com.evleto.mvp.views.CircleImageView
import com.hedgehog.ratingbar.RatingBar
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.TreeMap

import javax.inject.Inject

/**
 * Click handlers and presenter callbacks read mate, so they rely on it having been assigned by
 * initViews or getMataDatas first.
 */
class RoommateDetailActivity_beifen : BaseActivity(), RoommateDetailDatas {
    /**
     * Set either from the "mate" Intent extra or from the first element of a fetched list; nearly
     * every method here reads it.
     */
    lateinit var mate: MatesInfo
    /**
     * Starts from mate.following == 1 in initDatas and is flipped only by the getLike/getUnLike
     * callbacks; it decides which request the like button sends.
     */
    private var isLike = false
    @Inject
    lateinit var presenter: RoommateDetailPresenter

    /**
     * Captured when the login dialog submits, and written to preferences only once the login
     * response succeeds.
     */
    private lateinit var strPhone: String// 登陆手机号
    /**
     * A new dialog is built on every getLogin() call; getLogin(loginInfo) and getCode use it, so
     * they expect a dialog to have been shown first.
     */
    private lateinit var login: LoginDialog
    /**
     * Written by initIntoType, read by intoPublic, and reset to -1 after returning from
     * PersonInfoActivity.
     */
    private var intoType = -1 // 0发布无房 1发布有房 -1未选择
    private lateinit var dialog: PublicDialog


    /**
     * Uses only the first returned mate; a null or empty list leaves the screen unfilled and mate
     * unassigned.
     */
    override fun getMataDatas(matesInfo: BaseModel<ArrayList<MatesInfo>>) {
        val list = getDatas(matesInfo)
        if (list != null && list.size != 0) {
            mate = list[0]
            initDatas()
        }
    }

    override fun attachLayoutId(): Int {
        return R.layout.activity_roommate_detail
    }

    /**
     * With a "mate" extra the views fill at once; otherwise the fetch uses `!!` on both the token
     * and the stored selected id, so either being null throws here.
     */
    override fun initViews() {
        setStatusColor(getDrawable(R.drawable.white_bg))
        if (intent.hasExtra("mate")) {
            mate = intent.getSerializableExtra("mate") as MatesInfo
            initDatas()
        } else {
            presenter.getMateDatas(getToken()!!,
                    RequestUtil.getMataDatas(PreferencesUtils.getString(getActivity(), Constant.MATE_SELECT_ID)!!))
        }
        // Must run before any chat click, because showPublicDialog uses the lateinit dialog this
        // creates.
        initPublicDialog()
        initShadow()
        // Logged-out users get the login dialog; otherwise isLike decides between the unlike and
        // like requests, and the icon changes only when the callback arrives.
        findViewById<RelativeLayout>(R.id.layout_like).setOnClickListener {
            if (!isToken()) {
                getLogin()
                ToastUtils.show(getString(R.string.login_first_tips))
            } else if (isLike) {
                presenter.getUnLike(getToken()!!, RequestUtil.getRoommateLike(mate.user_id))
            } else {
                presenter.getLike(getToken()!!, RequestUtil.getRoommateLike(mate.user_id))
            }
        }

        // Checks run in order: login, then a stored nickname, then the PUBLIC flag. Chat opens
        // only if all three pass.
        findViewById<BlodTextView>(R.id.btn_chat).setOnClickListener {
            StatService.onEvent(getActivity(), CLICK_ROOMMATE_CHAT_ID, CLICK_ROOMMATE_CHAT_LABEL)
            if (!isToken()) {
                getLogin()
                ToastUtils.show(getString(R.string.login_first_tips))
            } else {
                if (PreferencesUtils.getString(this, Constant.NICKNAME).isNullOrEmpty()) {
                    ToastUtils.show(getActivity().getString(R.string.finish_info_tips))
                    launchActivity(PersonInfoActivity())
                } else {
                    if (!PreferencesUtils.getBoolean(getActivity(), Constant.PUBLIC)) {
                        ToastUtils.show(getString(R.string.no_public_tips))
                        showPublicDialog()
                        return@setOnClickListener
                    }
                    // Stores mate on the application object, then opens ChatActivity keyed by the
                    // mate's easemob_id.
                    MyApplication.app.setMateInfo(mate)
                    val intent = Intent()
                    intent.setClass(this, ChatActivity::class.java)
                    intent.putExtra(Constant.EXTRA_USER_ID, mate.easemob_id)
                    startActivity(intent)
                }
            }
        }

    }

    override fun setUpComponent(appComponent: AppComponent) {
    }

    /**
     * Fills every view from mate; called once per load, and again when onActivityResult refetches
     * another mate.
     */
    fun initDatas() {
        val starImage = findViewById<RatingBar>(R.id.rating_star)
        // Logged-in users see a star value derived from weight. Logged-out users get empty stars
        // set to 0 and a tip image that hides itself after ROOMMATE_NO_LOGIN_TIPS milliseconds.
        if (isToken()) {
            starImage.setStar(DataFormatUtils.getStarRange(mate.weight))
            findViewById<ImageView>(R.id.iv_tips).visibility = View.GONE
        } else {
            // 没有登陆
            findViewById<RatingBar>(R.id.rating_star).setStarEmptyDrawable(resources.getDrawable(R.mipmap.icon_star_no_yellow))
            findViewById<RatingBar>(R.id.rating_star).setStar(0.toFloat())
            findViewById<ImageView>(R.id.iv_tips).visibility = View.VISIBLE
            Handler().postDelayed({
                // The delayed callback can run after the screen has changed, so the view is
                // null-checked before it is hidden.
                if (findViewById<ImageView>(R.id.iv_tips) != null)
                    findViewById<ImageView>(R.id.iv_tips).visibility = View.GONE
            }, ROOMMATE_NO_LOGIN_TIPS)
        }
        // Syncs the like state and icon with the server value each time data is loaded.
        isLike = mate.following == 1
        initLike()

        findViewById<ImageView>(R.id.btn_back).setOnClickListener { onBackPressed() }
        findViewById<BlodTextView>(R.id.tv_name).text = mate.nickname
        findViewById<BobbyBaseTextView>(R.id.tv_info).text =
                "${DataFormatUtils.getSex(getActivity(), mate.sex)}${DataFormatUtils.point}" +
                        "${DataFormatUtils.getAge(getActivity(), mate.age)}${DataFormatUtils.point}" +
                        DataFormatUtils.getConstellation(getActivity(), mate.constellation)
        findViewById<BobbyBaseTextView>(R.id.tv_job).text = mate.occupation
        findViewById<BobbyBaseTextView>(R.id.tv_addition).text = mate.addition

        // label is handled in three forms. Null or an empty string gives no tags; a value whose
        // string form contains "[" is cast as a list; anything else is split on commas, e.g.
        // "quiet,tidy" becomes ["quiet", "tidy"].
        val labels = if (mate.label == null || mate.label.toString().isEmpty()) {
            ArrayList<String>()
        } else {
            if (mate.label.toString().contains("[")) {
                mate.label as List<String>
            } else {
                val list = mutableListOf<String>()
                val arr = mate.label.toString().split(",")
                list.addAll(arr)
                list
            }
        }
        val mInflater = LayoutInflater.from(this)
        findViewById<TagFlowLayout>(R.id.card_labels).adapter = object :
                TagAdapter<String>(labels) {
            override fun getView(parent: FlowLayout?, position: Int, label: String?): View {
                val tv2 = mInflater.inflate(R.layout.tv_shape4, findViewById(R.id.card_labels), false) as BobbyBaseTextView
                // Strips bracket characters and surrounding spaces from each tag, e.g. " tidy]"
                // becomes "tidy"; a null label throws.
                tv2.text = label!!.replace("[", "").replace("]", "").trim()
                return tv2
            }
        }
        Picasso.with(this).load(mate.picture).placeholder(R.mipmap.icon_mine)
                .error(R.mipmap.icon_mine).into(findViewById<CircleImageView>(R.id.icon_head))

        // The house counts as present only when its string form has at least 5 characters, so an
        // empty list, printed as "[]", takes the no-house branch. Only the first entry is shown.
        if (mate.house_info != null && mate.house_info.toString().length >= 5) {
            val has = mate.house_info[0] as HouseInfoBean
            findViewById<LinearLayout>(R.id.layout_house).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_price).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_place).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_need).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_house).setOnClickListener {
                StatService.onEvent(getActivity(), CLICK_ROOMMATE_DETAIL_HOUSE_ID, CLICK_ROOMMATE_DETAIL_HOUSE_LABEL)
                val intent = Intent()
                intent.setClass(this, RoommateDetailHouseActivity::class.java)
                intent.putExtra("mate", mate)
                startActivityForResult(
                        intent,
                        REQUEST_ROOMMATEDETAIL_TO_ROOMMATEDETAILHOUSE)
            }
            // 填数据
            findViewById<BobbyBaseTextView>(R.id.tv_house_addition).text = has.description
            // Starts from the cover image, then each picture of type 0 overwrites img, so the last
            // type-0 picture wins.
            var img = has.cover
            has.picture.filter {
                it.type == 0
            }.forEach {
                img = it.url
            }
            Picasso.with(this).load(img).placeholder(R.mipmap.icon_loading_house)
                    .error(R.mipmap.icon_loading_house).into(findViewById<RoundedImageView>(R.id.iv_picture))
            findViewById<BlodTextView>(R.id.tv_house_price).text = "${has.price}${getString(R.string.rmb_month)}"
            findViewById<BlodTextView>(R.id.tv_address).text = has.community
            val adress1 = if (has.district == null) "" else has.district
            val address2 = if (has.region == null) "" else has.region
            // Joins district and region with the separator when both are non-blank, uses whichever
            // one is non-blank, or gives "" when both are blank.
            val address = if (address2.trim().isNotEmpty() && adress1.trim().isNotEmpty())
                "$adress1${DataFormatUtils.point}$address2"
            else if (adress1.trim().isEmpty() && address2.trim().isNotEmpty())
                address2
            else if (adress1.trim().isNotEmpty() && address2.trim().isEmpty()) {
                adress1
            } else {
                ""
            }
            // room_type 1 shows the non-main-room text; 0 and any other value show the main-room
            // text.
            val room_type = when (has.room_type) {
                0 -> getString(R.string.main_room)
                1 -> getString(R.string.no_main_room)
                else -> getString(R.string.main_room)
            }
            // With a blank address only the room type is shown; otherwise it is appended after the
            // separator.
            if (address.trim().isEmpty()) {
                findViewById<BobbyBaseTextView>(R.id.tv_house_info).text = room_type
            } else {
                findViewById<BobbyBaseTextView>(R.id.tv_house_info).text =
                        "$address${DataFormatUtils.point}$room_type"
            }
            // 加载地图
            val latitude = mate.lat
            val longitude = mate.lng
            // The map uses the mate's own lat/lng, not the house's coordinates, and labels it with
            // the community name just set on tv_address.
            setMap(latitude, longitude, findViewById(R.id.iv_map), findViewById<BlodTextView>(R.id.tv_address).text.toString())

            // 设置附近地铁
            if (has.nearby_subway != null && has.nearby_subway.size > 0) {
                var subway = ""
                has.nearby_subway.forEach {
                    // time is divided by 60 into minutes; only stations within 60 minutes are
                    // listed, one per line, e.g. 900 gives 15. If every station is filtered out,
                    // the view stays visible with empty text.
                    val time = it.time / 60
                    if (time <= 60)
                        subway += "${it.line}${it.name}步行${time}分钟\n"
                }
                findViewById<BobbyBaseTextView>(R.id.tv_subway).text = subway
            } else {
                findViewById<BobbyBaseTextView>(R.id.tv_subway).visibility = View.GONE
            }

        } else {
            // Without a house, the budget, place and need sections are shown, and the map goes
            // into the second image view.
            findViewById<LinearLayout>(R.id.layout_house).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_price).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_place).visibility = View.VISIBLE
            findViewById<BlodTextView>(R.id.tv_price).text = DataFormatUtils.formatPrice(this, mate.low_price, mate.high_price)
            // A null or blank address is shown as the "unlimit" string.
            val address = if (mate.address == null || mate.address.trim().isEmpty()) {
                getString(R.string.unlimit)
            } else {
                mate.address
            }
            findViewById<BlodTextView>(R.id.tv_place).text = address
            findViewById<LinearLayout>(R.id.layout_need).visibility = View.VISIBLE
            // 加载地图
            val latitude = mate.lat
            val longitude = mate.lng
            setMap(latitude, longitude, findViewById(R.id.iv_map2), findViewById<BlodTextView>(R.id.tv_place).text.toString())

        }

        // Uses the same at-least-5-characters rule as house_info to decide whether questionnaire
        // data exists.
        if (mate.questionnaires_info == null || mate.questionnaires_info.toString().length < 5) {
            findViewById<View>(R.id.layout_question).visibility = View.GONE
        } else {
            findViewById<View>(R.id.layout_question).visibility = View.VISIBLE
            initQuestion()
        }
    }

    /***
     * 填充问卷信息
     */
    private fun initQuestion() {
        // Reads only the first questionnaire entry. Each row is hidden when its field is empty;
        // for degree and membership, "-1" also hides the row.
        val question = mate.questionnaires_info[0] as QuestionInfo
        if (!TextUtils.isEmpty(question.education) && !question.education.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.layout_school).visibility = View.VISIBLE
            findViewById<BobbyBaseTextView>(R.id.tv_school).text = question.education
        } else
            findViewById<LinearLayout>(R.id.layout_school).visibility = View.GONE
        if (!TextUtils.isEmpty(question.major) && !question.major.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.layout_major).visibility = View.VISIBLE
            findViewById<BobbyBaseTextView>(R.id.tv_major).text = question.major
        } else
            findViewById<LinearLayout>(R.id.layout_major).visibility = View.GONE
        if (!TextUtils.isEmpty(question.degree) && question.degree != "-1") {
            findViewById<LinearLayout>(R.id.layout_degree).visibility = View.VISIBLE
            // degree and membership are parsed with toInt, so a non-numeric value throws here.
            findViewById<BobbyBaseTextView>(R.id.tv_degree).text = QuestionUtils.getDegree(getActivity(), question.degree.toInt())
        } else
            findViewById<LinearLayout>(R.id.layout_degree).visibility = View.GONE
        if (!TextUtils.isEmpty(question.membership) && question.membership != "-1") {
            findViewById<LinearLayout>(R.id.layout_love_state).visibility = View.VISIBLE
            findViewById<BobbyBaseTextView>(R.id.tv_love_state).text = QuestionUtils.getState(getActivity(), question.membership.toInt())
        } else
            findViewById<LinearLayout>(R.id.layout_love_state).visibility = View.GONE

        // layout_company is not set in this method, so its visibility comes from the layout. The
        // section title is hidden only when all five rows are gone.
        if (findViewById<LinearLayout>(R.id.layout_company).visibility == View.GONE
                && findViewById<LinearLayout>(R.id.layout_school).visibility == View.GONE
                && findViewById<LinearLayout>(R.id.layout_major).visibility == View.GONE
                && findViewById<LinearLayout>(R.id.layout_degree).visibility == View.GONE
                && findViewById<LinearLayout>(R.id.layout_love_state).visibility == View.GONE
        ) {
            findViewById<BlodTextView>(R.id.title2).visibility = View.GONE
        } else {
            findViewById<BlodTextView>(R.id.title2).visibility = View.VISIBLE
        }

    }

    fun initShadow() {
        // The shadow shows whenever the scroll view is off the top and hides at scrollY 0.
        findViewById<ScrollView>(R.id.scroll).setOnScrollChangeListener { _, _, _, _, _ ->
            if (findViewById<ScrollView>(R.id.scroll).scrollY == 0)
                findViewById<View>(R.id.shadow).visibility = View.GONE
            else
                findViewById<View>(R.id.shadow).visibility = View.VISIBLE
        }
    }

    /***
     * 舍友喜欢和不喜欢的图标
     */
    private fun initLike() {
        // Chooses the icon from isLike alone; callers update isLike first.
        if (!isLike) {
            findViewById<ImageView>(R.id.iv_love).setImageResource(R.mipmap.icon_like)
        } else {
            findViewById<ImageView>(R.id.iv_love).setImageResource(R.mipmap.icon_like_blue)
        }
    }

    /**
     * Reuses the launching Intent as result data with like=1, so the previous screen can update
     * its item without reloading.
     */
    override fun getLike(emptyInfo: BaseEmpty) {
        isLike = true
        initLike()
        val intent = intent
        intent.putExtra("like", 1)
        setResult(Activity.RESULT_OK, intent)
    }


    /**
     * Same as getLike but reports like=0.
     */
    override fun getUnLike(emptyInfo: BaseEmpty) {
        isLike = false
        initLike()
        val intent = intent
        intent.putExtra("like", 0)
        setResult(Activity.RESULT_OK, intent)
    }


    /***
     * 显示登录对话框
     */
    private fun getLogin() {
        // The callback sends login or verification-code requests through the presenter; the
        // results arrive in getLogin(loginInfo) and getCode.
        login = LoginDialog(getActivity(), R.style.DialogTheme, object : LoginDialog.onLoginBack {
            override fun getInfo(phone: String, code: String) {
                strPhone = phone
                // LOGIN_ADM switches to a separate login endpoint that takes the same request
                // body.
                if (LOGIN_ADM) {
                    presenter.getLoginAdm(RequestUtil.getLogin(phone, code))
                } else {
                    presenter.getLogin(RequestUtil.getLogin(phone, code))
                }

            }

            override fun getCode(phone: String) {
                // The code request may be sent before login, so a missing token is sent as an
                // empty string.
                presenter.getCode(getToken() ?: "", RequestUtil.getCode(phone))
            }
        })
        login.show()
    }

    /**
     * Success is judged by a non-empty easemob_id, not by a result code. On success the token,
     * chat id and phone are saved, and the caller is told to refresh with NEED_FRESH.
     */
    override fun getLogin(loginInfo: BaseModel<LoginInfo>) {
        val info = getDatas(loginInfo)
        if (!info.easemob_id.isNullOrEmpty()) {
            login.dismiss()
            PreferencesUtils.putString(getActivity(), Constant.TOKEN, info.token)
            PreferencesUtils.putString(getActivity(), Constant.EASEMOB_ID, info.easemob_id)
            PreferencesUtils.putString(getActivity(), Constant.PHONE, strPhone)
            setResult(NEED_FRESH)
            presenter.loginHuanXin(getActivity(), info.easemob_id)
            // If the user who just logged in is the mate being viewed, isMine finishes this
            // screen.
            isMine(info.easemob_id)
        } else {
            ToastUtils.show("${loginInfo.msg}")
        }
    }


    override fun getCode(emptyInfo: BaseEmpty) {
        // A result of 0 starts the dialog's resend countdown; any other result shows the server
        // message.
        if (emptyInfo.result == 0) {
            login.startCount()
            ToastUtils.show(R.string.alread_send_message_code)
        } else {
            ToastUtils.show("${emptyInfo.msg}")
        }
    }

    /**
     * Only RESULT_OK returns are handled; cancelled child screens change nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) { // 成功返回的
            if (requestCode == REQUEST_ROOMMATEDETAIL_TO_ROOMMATEDETAILHOUSE) {
                // The later setResult calls below replace this NEED_FRESH when the child reports
                // "fresh", because the last result set wins.
                setResult(NEED_FRESH)
                // A returned id for another user triggers a refetch that redraws the screen; the
                // user's own id closes it through isMine.
                if (data != null && data.hasExtra("id")
                        && !isMine(data.getStringExtra("id"))) {
                    presenter.getMateDatas(getToken()!!,
                            RequestUtil.getMataDatas(data.getStringExtra("id")))
                }
                if (data != null && data.getBooleanExtra("fresh", false)) {
                    val intent = intent
                    intent.putExtra("fresh", true)
                    setResult(Activity.RESULT_OK, intent)
                }
            } else if (requestCode == REQUEST_ROOMMATE_TO_PERSONINFO) {
                // After the profile is filled in, continues to the publish screen chosen earlier,
                // then clears the choice so it is not reused.
                intoPublic()
                intoType = -1
            } else if (requestCode == REQUEST_ROOMMATE_TO_PUBLICNO) {
                // After publishing, the dialog is closed, the caller is told to refresh, and the
                // questionnaire opens if the PUBLIC flag is now set.
                dialog.dismiss()
                val intent = intent
                intent.putExtra("fresh", true)
                setResult(Activity.RESULT_OK, intent)
                if (PreferencesUtils.getBoolean(getActivity(), Constant.PUBLIC)) {
                    launchActivity(QuestionActivity())
                }
            } else if (requestCode == REQUEST_ROOMMATE_TO_PUBLICHOUSE) {
                dialog.dismiss()
                val intent = intent
                intent.putExtra("fresh", true)
                setResult(Activity.RESULT_OK, intent)
                if (PreferencesUtils.getBoolean(getActivity(), Constant.PUBLIC)) {
                    launchActivity(QuestionActivity())
                }
            }
        }
    }

    /**
     * 判断是不是自己
     *
     * @param easeMob 环信ID
     *
     * @return true:是自己
     */
    private fun isMine(easeMob: String?): Boolean {
        // Has a side effect: on a match it finishes the activity as well as returning true. A null
        // id returns false.
        if (easeMob != null) {
            if (easeMob == mate.easemob_id) {
                finish()
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // The analytics page name follows whether the house section is visible, and onPause uses
        // the same test, so each start is paired with a matching end.
        if (findViewById<LinearLayout>(R.id.layout_house).visibility == View.VISIBLE) {
            StatService.onPageStart(getActivity(), PAGE_ROOMMATE_DETAIL_HAVE)
        } else {
            StatService.onPageStart(getActivity(), PAGE_ROOMMATE_DETAIL_NO)
        }
    }

    override fun onPause() {
        super.onPause()
        if (findViewById<LinearLayout>(R.id.layout_house).visibility == View.VISIBLE) {
            StatService.onPageEnd(getActivity(), PAGE_ROOMMATE_DETAIL_HAVE)
        } else {
            StatService.onPageEnd(getActivity(), PAGE_ROOMMATE_DETAIL_NO)
        }
    }


    /***
     * 初始化发布选择对话框
     */
    private fun initPublicDialog() {

        // Picking "have a house" sets type 1 and "no house" sets type 0, both handled by
        // initIntoType.
        dialog = PublicDialog(this, R.style.DialogFullTheme, object : PublicDialog.onClickBackListener {
            override fun onClickLayoutHave() {
                initIntoType(1)
            }

            override fun onClickLayoutNo() {
                initIntoType(0)
            }
        })
    }


    /***
     * 弹出对话框
     */
    private fun showPublicDialog() {
        dialog.show()
    }

    /***
     * 选择类型
     */
    private fun initIntoType(type: Int) {
        // Logged-in users without a stored HOMETOWN go to PersonInfoActivity first. Logged-out
        // users only get the login dialog, and the chosen type stays stored in intoType.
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

    /***
     * 跳转
     */
    private fun intoPublic() {
        // Only 0 and 1 start a screen; -1 does nothing.
        when (intoType) {
            0 -> launchActivityForResult(PublicNoActivity(), REQUEST_ROOMMATE_TO_PUBLICNO)
            1 -> launchActivityForResult(PublicHouseActivity(), REQUEST_ROOMMATE_TO_PUBLICHOUSE)
        }
    }

    /***
     * @param lat:纬度
     * @param lng:经度
     * @param image:显示地图的图片控件
     */
    private fun setMap(lat: String, lng: String, image: RoundedImageView, address: String) {

        // A TreeMap keeps the query keys sorted: key, labels, location, markers, scale, size,
        // zoom.
        val data = TreeMap<String, String>()
        // Only the exact strings "0" and "0.0" hide the map; other zero spellings still build a
        // URL.
        if (lat == "0" || lat == "0.0") {
            //  隐藏地图
            image.visibility = View.GONE
            return
        }
        // The service expects longitude first, e.g. lng "121.5" and lat "31.2" give "121.5,31.2".
        val location = "$lng,$lat"
        data["location"] = location
        data["zoom"] = "17"
        data["size"] = "400*400"
        data["scale"] = "2"
        data["labels"] = ",0,0,28,0xFFFFFF,0x0F85D5:$location"
        data["markers"] = "mid,0xFF0000,:$location"
        data["key"] = "YOUR_AMAP_KEY"
        // Falls back to a default host when SERVER is null, then appends the static-map path.
        val url = StringBuilder((SERVER ?: "http://restapi.amap.com/") + "v3/staticmap")
        url.append("?")
        for ((key, value) in data.entries) {
            url.append(key)
                    .append("=")
                    .append(value)
                    .append("&")
        }
        // Removes the trailing "&" left by the loop; the map is never empty here, so at least one
        // pair exists.
        url.deleteCharAt(url.length - 1)
        val img_url = url.toString()
        Log.e("location", location)

        Picasso.with(this).load(img_url).placeholder(R.drawable.ease_location_msg)
                .error(R.drawable.ease_location_msg).into(image)
        image.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, MapMainActivity::class.java)
            intent.putExtra("latitude", lat.toDouble())
            intent.putExtra("longitude", lng.toDouble())
            intent.putExtra("address", address)
            startActivity(intent)
        }
    }


}
