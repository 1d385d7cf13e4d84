/*
 * Shows one roommate's profile and, when that roommate lists a house, a house summary, a static
 * map and nearby subway lines. The profile comes either as a serialized MatesInfo extra or from a
 * presenter request keyed by a saved selection id. Either way, initDatas fills the views and picks
 * between the house layout and the wish layout, and initQuestion adds the lifestyle tags. Like,
 * chat and login actions go to the injected presenter, which answers through the
 * RoommateDetailDatas callbacks further down. Chat and publishing pass through checks (login,
 * nickname, public flag, hometown) that may open other screens, and onActivityResult resumes the
 * flow and sets this screen's result for its caller.
 */
package com.evleto.mvp.ui.roommate_detail

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.baidu.mobstat.StatService
import com.evleto.mvp.data.SERVER
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.MyApplication
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_ROOMMATE_CHAT_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_CHAT_LABEL
import com.evleto.mvp.api.CLICK_ROOMMATE_DETAIL_HOUSE_ID
import com.evleto.mvp.api.CLICK_ROOMMATE_DETAIL_HOUSE_LABEL
import com.evleto.mvp.api.LOGIN_ADM
import com.evleto.mvp.api.NEED_FRESH
import com.evleto.mvp.api.PAGE_ROOMMATE_DETAIL_HAVE
import com.evleto.mvp.api.PAGE_ROOMMATE_DETAIL_NO
import com.evleto.mvp.api.REQUEST_ROOMMATEDETAIL_TO_ROOMMATEDETAILHOUSE
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PERSONINFO
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PUBLICHOUSE
import com.evleto.mvp.api.REQUEST_ROOMMATE_TO_PUBLICNO
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.DetailTagInfo
import com.evleto.mvp.model.LoginInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.SourcePicInfo
import com.evleto.mvp.ui.chat.ChatActivity
import com.evleto.mvp.ui.dialog.LoginDialog
import com.evleto.mvp.ui.dialog.PublicDialog
import com.evleto.mvp.ui.map.MapMainActivity
import com.evleto.mvp.ui.personInfo.PersonInfoActivity
import com.evleto.mvp.ui.publichouse.PublicHouseActivity
import com.evleto.mvp.ui.publicno.PublicNoActivity
import com.evleto.mvp.ui.question.QuestionActivity
import com.evleto.mvp.ui.roommate_detail.adapter.DetailTagAdapter
import com.evleto.mvp.ui.roommate_detail.with_house.RoommateDetailHouseActivity
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.Constant.EASEMOB_ID
import com.evleto.mvp.utils.Constant.EXTRA_USER_ID
import com.evleto.mvp.utils.Constant.HOMETOWN
import com.evleto.mvp.utils.Constant.MATE_SELECT_ID
import com.evleto.mvp.utils.Constant.NICKNAME
import com.evleto.mvp.utils.Constant.PUBLIC
import com.evleto.mvp.utils.Constant.TOKEN
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.QuestionUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_roommate_detail_new.*

import java.util.ArrayList
import java.util.TreeMap

import javax.inject.Inject

class RoommateDetailActivity : BaseActivity(), RoommateDetailDatas {
    /**
     * Filled by setUpComponent through the Dagger component; every server call in this screen goes
     * through it.
     */
    @Inject
    lateinit var presenter: RoommateDetailPresenter
    /**
     * Set from the intent extra or from the first element of a getMataDatas reply; reading it
     * before either has happened throws, because it is lateinit.
     */
    lateinit var mate: MatesInfo
    /**
     * Copies mate.following == 1 at load, then follows each successful like or unlike reply; it
     * decides which request the heart button sends.
     */
    private var isLike = false
    /**
     * Rebuilt on every getLogin() call, so the login and code callbacks dismiss or start the
     * countdown on the most recently shown dialog.
     */
    private lateinit var login: LoginDialog
    /**
     * Written in the dialog's getInfo callback before the login request goes out, and read back in
     * the login reply to store the phone number.
     */
    private lateinit var strPhone: String
    /**
     * One Rect reused by the scroll listener for every getLocalVisibleRect call, so no object is
     * allocated per scroll event.
     */
    val rect = Rect()
    /**
     * 0 for the no-house publish path, 1 for the house path and -1 when no choice is pending; it
     * survives a detour through PersonInfoActivity so intoPublic can continue afterwards.
     */
    private var intoType = -1
    /**
     * The publish choice dialog; built in initViews, shown by clickChat and dismissed when a
     * publish screen returns.
     */
    private lateinit var dialog: PublicDialog
    /**
     * True when the mate has house info; the scroll listener uses it to choose which sticky bars
     * to manage.
     */
    var isHoseOwner = false

    override fun initViews() {
        // getLocalVisibleRect returns true if any part of the view is on screen and fills rect in
        // the view's own coordinates. rect.bottom equals the view's height exactly when its bottom
        // edge is visible; the sticky copy is then hidden, and it is shown while the inline bar is
        // cut off below. When the view is fully off screen, nothing changes.
        scroll.setOnScrollChangeListener { _, _, y, _, _ ->
            if (!isHoseOwner) {
                if (ll_will.getLocalVisibleRect(rect)) {
                    if (rect.bottom == ll_will.height) {
                        ll_will_sticky_bottom.visibility = View.GONE
                    } else {
                        ll_will_sticky_bottom.visibility = View.VISIBLE
                    }
                }
            } else {
                if (ll_tab.getLocalVisibleRect(rect)) {
                    if (rect.bottom == ll_tab.height) {
                        ll_sticky.visibility = View.GONE
                    } else {
                        ll_sticky.visibility = View.VISIBLE
                    }
                }
                // y is the new scroll offset; with a header 300 px tall, y = 301 shows the sticky
                // header and y = 300 hides it.
                if (y > ll_head_wait.height) {
                    ll_sticky_head.visibility = View.VISIBLE
                } else if (y <= ll_head_wait.height) {
                    ll_sticky_head.visibility = View.GONE
                }
            }
            // The top shadow shows at every scroll position except the very top.
            if (scroll.scrollY == 0) {
                shadow.visibility = View.GONE
            } else {
                shadow.visibility = View.VISIBLE
            }
        }
        setStatusColor(getDrawable(R.drawable.white_bg))
        // With a passed-in mate the page fills at once; otherwise it waits for getMataDatas. That
        // fallback needs a token and a saved MATE_SELECT_ID, since both are forced with !! and a
        // null throws.
        if (intent.hasExtra("mate")) {
            mate = intent.getSerializableExtra("mate") as MatesInfo
            initDatas()
        } else {
            presenter.getMateDatas(token!!, RequestUtil.getMataDatas(PreferencesUtils.getString(activity, MATE_SELECT_ID)!!))
        }
        // The publish dialog is built here because clickChat may show it and onActivityResult
        // dismisses it, and both assume it exists.
        initPublicDialog()
        layout_like.setOnClickListener {
            // Logged-out users get the login dialog instead. The request follows isLike, and the
            // icon only changes when the presenter reports success through getLike or getUnLike.
            if (!isToken()) {
                getLogin()
                ToastUtils.show(getString(R.string.login_first_tips))
            } else {
                if (isLike) {
                    presenter.getUnLike(token!!, RequestUtil.getRoommateLike(mate.user_id))
                } else {
                    presenter.getLike(token!!, RequestUtil.getRoommateLike(mate.user_id))
                }
            }
        }
        // All five chat buttons (inline, secondary, wish bar, sticky bar and sticky header) lead
        // to the same checked flow.
        btn_chat.setOnClickListener { clickChat() }
        btn_chat2.setOnClickListener { clickChat() }
        btn_will_chat.setOnClickListener {
            clickChat()
        }
        btn_sticky_chat.setOnClickListener { clickChat() }
        btn_sticky_head_chat.setOnClickListener { clickChat() }

    }

    /**
     * Records the click event, then checks in order: logged in, nickname saved, PUBLIC flag set.
     * The first check that fails shows a toast and sends the user to login, the profile or the
     * publish dialog; only when all pass does the chat open.
     */
    private fun clickChat() {
        StatService.onEvent(activity, CLICK_ROOMMATE_CHAT_ID, CLICK_ROOMMATE_CHAT_LABEL)
        if (!isToken()) {
            getLogin()
            ToastUtils.show(getString(R.string.login_first_tips))
        } else {
            if (PreferencesUtils.getString(this, NICKNAME) == null || PreferencesUtils.getString(this, NICKNAME)!!.isEmpty()) {
                ToastUtils.show(activity.getString(R.string.finish_info_tips))
                launchActivity(PersonInfoActivity())
            } else {
                if (!PreferencesUtils.getBoolean(activity, PUBLIC)) {
                    ToastUtils.show(getString(R.string.no_public_tips))
                    showPublicDialog()
                } else {
                    // The mate is handed over through the application object, and the chat target
                    // is identified by the mate's easemob_id.
                    MyApplication.app.setMateInfo(mate)
                    var intent = Intent()
                    intent.setClass(this, ChatActivity::class.java)
                    intent.putExtra(EXTRA_USER_ID, mate.easemob_id)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Only the first questionnaire entry is read, so questionnaires_info must be non-empty;
     * initDatas calls this only after its length check.
     */
    private fun initQuestion() {
        val questionInfo = mate.questionnaires_info[0]
        var cantAcceptList = ArrayList<DetailTagInfo>()
        var acceptList = ArrayList<DetailTagInfo>()
        var info = DetailTagInfo()
        info.title = getString(R.string.habits_together)
        info.imgRes = R.mipmap.icon_detial_com
        // Each of the six habits follows one rule. "0" puts the tag in the can't-accept grid, "1"
        // or "2" puts it in the accept grid with that number as its flag, and any other value,
        // including null, leaves the tag out. For example, share_room "2" adds the shared-habits
        // tag to acceptList with flag 2.
        if (TextUtils.equals("0", questionInfo.share_room)) {
            cantAcceptList.add(info)
        } else if (TextUtils.equals("1", questionInfo.share_room) || TextUtils.equals("2", questionInfo.share_room)) {
            info.flag = questionInfo.share_room.toInt()
            acceptList.add(info)
        }
        var info1 = DetailTagInfo()
        info1.title = getString(R.string.question_pet)
        info1.imgRes = R.mipmap.icon_detial_pet
        if (TextUtils.equals("0", questionInfo.feed_pet)) {
            cantAcceptList.add(info1)
        } else if (TextUtils.equals("1", questionInfo.feed_pet) || TextUtils.equals("2", questionInfo.feed_pet)) {
            info1.flag = questionInfo.feed_pet.toInt()
            acceptList.add(info1)
        }
        var info2 = DetailTagInfo()
        info2.title = getString(R.string.habits_late)
        info2.imgRes = R.mipmap.icon_detial_night
        if (TextUtils.equals("0", questionInfo.go_home_time)) {
            cantAcceptList.add(info2)
        } else if (TextUtils.equals("1", questionInfo.go_home_time) || TextUtils.equals("2", questionInfo.go_home_time)) {
            info2.flag = questionInfo.go_home_time.toInt()
            acceptList.add(info2)
        }
        var info3 = DetailTagInfo()
        info3.title = getString(R.string.work_home)
        info3.imgRes = R.mipmap.icon_detial_office
        if (TextUtils.equals("0", questionInfo.work_time)) {
            cantAcceptList.add(info3)
        } else if (TextUtils.equals("1", questionInfo.work_time) || TextUtils.equals("2", questionInfo.work_time)) {
            info3.flag = questionInfo.work_time.toInt()
            acceptList.add(info3)
        }
        var info4 = DetailTagInfo()
        info4.title = getString(R.string.question_visitor)
        info4.imgRes = R.mipmap.icon_detial_friend
        // Visitation and smoking use two separate ifs rather than else-if; a value equal to "0"
        // cannot also be "1" or "2", so at most one list receives the tag.
        if (TextUtils.equals("0", questionInfo.visitation)) {
            cantAcceptList.add(info4)
        }
        if (TextUtils.equals("1", questionInfo.visitation) || TextUtils.equals("2", questionInfo.visitation)) {
            info4.flag = questionInfo.visitation.toInt()
            acceptList.add(info4)
        }
        var info5 = DetailTagInfo()
        info5.title = getString(R.string.question_smoke)
        info5.imgRes = R.mipmap.icon_detial_smok
        if (TextUtils.equals("0", questionInfo.smoke)) {
            cantAcceptList.add(info5)
        }
        if (TextUtils.equals("1", questionInfo.smoke) || TextUtils.equals("2", questionInfo.smoke)) {
            info5.flag = questionInfo.smoke.toInt()
            acceptList.add(info5)
        }
        // Each grid gets its own four-column GridLayoutManager, since one layout manager cannot be
        // attached to two RecyclerViews.
        var layoutManager = GridLayoutManager(this, 4)
        var adapter = DetailTagAdapter(this, cantAcceptList)
        rv_cant_accept.layoutManager = layoutManager
        rv_cant_accept.adapter = adapter
        var adapter1 = DetailTagAdapter(this, acceptList)
        var layoutManager1 = GridLayoutManager(this, 4)
        rv_accept.layoutManager = layoutManager1
        rv_accept.adapter = adapter1
        // Each optional row shows only when it has a value. Degree and membership also treat "-1"
        // as unset, and they are turned into text through QuestionUtils after toInt, which throws
        // on non-numeric text.
        if (!questionInfo.education.isNullOrEmpty()) {
            layout_school.visibility = View.VISIBLE
            tv_school.text = questionInfo.education
        } else {
            layout_school.visibility = View.GONE
        }
        if (!questionInfo.major.isNullOrEmpty()) {
            layout_major.visibility = View.VISIBLE
            tv_major.text = questionInfo.major
        } else {
            layout_major.visibility = View.GONE
        }
        if (!questionInfo.degree.isNullOrEmpty() && questionInfo.degree != "-1") {
            layout_degree.visibility = View.VISIBLE
            tv_degree.text = QuestionUtils.getDegree(activity, questionInfo.degree.toInt())
        } else {
            layout_degree.visibility = View.GONE
        }
        if (!questionInfo.membership.isNullOrEmpty() && questionInfo.membership != "-1") {
            layout_love_state.visibility = View.VISIBLE
            tv_love_state.text = QuestionUtils.getState(activity, questionInfo.membership.toInt())
        } else {
            layout_love_state.visibility = View.GONE
        }
        // The section title hides when every row under it is hidden; layout_company is not set in
        // this method, so whatever visibility it already has is what counts.
        if (layout_company.visibility == View.GONE && layout_school.visibility == View.GONE && layout_major.visibility == View.GONE &&
                layout_degree.visibility == View.GONE && layout_love_state.visibility == View.GONE) {
            title2.visibility = View.GONE
        } else {
            title2.visibility = View.VISIBLE
        }
    }

    /**
     * Fills every view from mate and can run more than once, for example after onActivityResult
     * reloads another mate; that is why each branch sets visibility both ways.
     */
    fun initDatas() {
        // The match score is shown only to logged-in users; others see an empty star bar drawn
        // with the no-yellow star image.
        if (isToken()) {
            rating_star.setStar(DataFormatUtils.getStarRange(mate.weight).toFloat())
            layout_match.visibility = View.VISIBLE
            tv_score.text = DataFormatUtils.getStarRange(mate.weight).toString()
        } else {
            layout_match.visibility = View.GONE
            rating_star.setStarEmptyDrawable(resources.getDrawable(R.mipmap.icon_star_no_yellow))
            rating_star.setStar(0f)
        }
        // Like state comes from the server field following, where 1 means the viewer has already
        // liked this mate.
        isLike = mate.following == 1
        initLike()
        btn_back.setOnClickListener { onBackPressed() }
        tv_name.text = mate.nickname
        tv_info.text = DataFormatUtils.getSex(activity, mate.sex) + DataFormatUtils.point + DataFormatUtils.getAge(activity, mate.age) +
                DataFormatUtils.point + DataFormatUtils.getConstellation(activity, mate.constellation)
        tv_job.text = mate.occupation
        tv_addition.text = mate.addition
        // label may arrive as a list or as a comma-separated string. Text containing "[" is cast
        // straight to ArrayList<String>; otherwise the text is split, so "quiet,tidy" becomes
        // ["quiet", "tidy"]. Null or empty text gives an empty list.
        val label: ArrayList<String>?
        if (mate.label == null || mate.label.toString().isEmpty()) {
            label = ArrayList()
        } else {
            if (mate.label.toString().contains("[")) {
                label = mate.label as ArrayList<String>
            } else {
                label = java.util.ArrayList()
                val labelStr = mate.label.toString().split(",")
                for (index in labelStr.indices) {
                    label.add(labelStr[index])
                }
            }
        }
        val labelAdapter = RoommateDetailLabelAdapter(activity, label)
        gv_label.adapter = labelAdapter
        // Picasso shows the default avatar both while loading and when loading fails.
        Picasso.with(this)
                .load(mate.picture)
                .placeholder(R.mipmap.icon_mine)
                .error(R.mipmap.icon_mine)
                .into(icon_head)
        // A missing house list, or one whose text form is shorter than five characters (an empty
        // list prints as "[]"), puts the page in wish mode. In that mode the price range and
        // wanted place are shown, and the house block and house sticky bar are hidden.
        if (mate.house_info == null || mate.house_info.toString().length < 5) {
            layout_house.visibility = View.GONE
            layout_price.visibility = View.VISIBLE
            layout_place.visibility = View.VISIBLE
            isHoseOwner = false
            ll_sticky.visibility = View.GONE
            ll_will_sticky_bottom.visibility = View.VISIBLE
            tv_price.text = DataFormatUtils.formatPrice(this, mate.low_price, mate.high_price)
            tv_will_price.text = DataFormatUtils.formatPrice(this, mate.low_price, mate.high_price)
            // Without an address, the sticky house place labels read the unlimit string; otherwise
            // they keep whatever text they already had.
            if (mate.address == null || mate.address.trim().isEmpty()) {
                tv_house_sticky_place.text = getString(R.string.unlimit)
            }
            if (mate.address == null || mate.address.trim().isEmpty()) {
                tv_house_sticky_head_place.text = getString(R.string.unlimit)
            }
            tv_will_place.text = if (mate.address != null && mate.address.trim().isNotEmpty()) mate.address else getString(R.string.unlimit)
            tv_place.text = if (mate.address != null && mate.address.trim().isNotEmpty()) mate.address else getString(R.string.unlimit)
            layout_need.visibility = View.VISIBLE
            // The map label uses tv_place's final text, which is either the address or the unlimit
            // string.
            setMap(mate.lat, mate.lng, iv_map2, tv_place.text.toString())
        } else {
            // Otherwise the page is in house mode. Only the first house entry is shown, and
            // tapping the block opens its detail screen for a result handled in onActivityResult.
            layout_house.visibility = View.VISIBLE
            layout_price.visibility = View.GONE
            layout_place.visibility = View.GONE
            layout_need.visibility = View.GONE
            isHoseOwner = true
            ll_sticky.visibility = View.VISIBLE
            ll_will_sticky_bottom.visibility = View.GONE
            layout_house.setOnClickListener {
                StatService.onEvent(activity, CLICK_ROOMMATE_DETAIL_HOUSE_ID, CLICK_ROOMMATE_DETAIL_HOUSE_LABEL)
                val intent = Intent()
                intent.setClass(this, RoommateDetailHouseActivity::class.java)
                intent.putExtra("mate", mate)
                startActivityForResult(intent, REQUEST_ROOMMATEDETAIL_TO_ROOMMATEDETAILHOUSE)
            }
            tv_house_addition.text = mate.house_info[0].description
            var picture = mate.house_info[0].cover
            var picturesList = mate.house_info[0].picture
            // The cover is replaced by a type-0 picture when one exists. forEach leaves the last
            // one, so with pictures of types 0, 1, 0 the third picture's url is loaded.
            var pic0 = ArrayList<SourcePicInfo>()
            for (pic in picturesList) {
                if (pic.type == 0) {
                    pic0.add(pic)
                }
            }
            pic0.forEach { picture = it.url }
            Picasso.with(this)
                    .load(picture)
                    .placeholder(R.mipmap.icon_loading_house)
                    .error(R.mipmap.icon_loading_house)
                    .into(iv_picture)
            tv_house_price.text = mate.house_info[0].price.toString() + getString(R.string.rmb_month)
            tv_house_place.text = mate.house_info[0].community
            tv_house_sticky_place.text=mate.house_info[0].community
            tv_house_sticky_price.text=mate.house_info[0].price.toString() + getString(R.string.rmb_month)
            tv_house_sticky_head_price.text=mate.house_info[0].price.toString() + getString(R.string.rmb_month)
            tv_house_sticky_head_place.text=mate.house_info[0].community
            tv_address.text = mate.house_info[0].community
            // A null district or region is treated as an empty string before joining.
            var district = mate.house_info[0].district
            if (district == null) {
                district = ""
            }
            var region = mate.house_info[0].region
            if (region == null) {
                region = ""
            }
            // Joins the non-blank parts with DataFormatUtils.point: district "A" and region "B"
            // give "A" + point + "B". If only one part is non-blank, that part is used alone; if
            // both are blank, the text stays empty.
            var address = ""
            if (region.trim().length > 0) {
                if (district.trim().length > 0) {
                    address = district + DataFormatUtils.point + region
                } else if (district.trim().length == 0) {
                    address = region
                }
            } else if (district.trim().length > 0) {
                if (region.trim().length == 0) {
                    address = district
                }
            }
            var roomType = ""
            // room_type 1 selects the no_main_room string; every other value, including 0, selects
            // main_room.
            roomType = when (mate.house_info[0].room_type) {
                1 -> getString(R.string.no_main_room)
                else -> getString(R.string.main_room)
            }
            tv_house_info.text = address
            // Builds the layout line from the bedroom, lounge and toilet counts, each followed by
            // its unit character, then adds the room type after a point.
            tv_house_info2.text = mate.house_info[0].bedroom.toString() + "室" + mate.house_info[0].lounge.toString() +
                    "厅" + mate.house_info[0].toilet.toString() + "卫" + DataFormatUtils.point + roomType
            setMap(mate.lat, mate.lng, iv_map, tv_address.text.toString())
            // Each subway entry's time is divided by 60 and kept only when the result is at most
            // 60: time 1500 gives 25 and is listed, while 3660 gives 61 and is dropped. If every
            // entry is dropped, the text is empty but the view stays visible.
            if (mate.house_info[0].nearby_subway != null && mate.house_info[0].nearby_subway.size > 0) {
                var subWay = ""
                mate.house_info[0].nearby_subway.forEach {
                    val time = it.time / 60
                    if (time <= 60) {
                        subWay = subWay +
                                it.line +
                                it.name +
                                "步行" +
                                time +
                                "分钟\n"
                    }
                }
                tv_subway.text = subWay
            } else {
                tv_subway.visibility = View.GONE
            }
        }
        // The questionnaire section uses the same text-length test as house_info, so an empty list
        // hides it.
        if (mate.questionnaires_info != null && mate.questionnaires_info.toString().length >= 5) {
            layout_question.visibility = View.VISIBLE
            initQuestion()
        } else {
            layout_question.visibility = View.GONE
        }
    }

    /**
     * Swaps the heart icon: plain when not liked, blue when liked.
     */
    private fun initLike() {
        if (!isLike) {
            iv_love.setImageResource(R.mipmap.icon_like)
        } else {
            iv_love.setImageResource(R.mipmap.icon_like_blue)
        }
    }

    /**
     * Creates a fresh LoginDialog each time. The phone is saved before the login request so the
     * reply can store it, and LOGIN_ADM chooses between the two presenter login calls. The code
     * request falls back to an empty token when the user is logged out.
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
                presenter.getCode(token ?: "", RequestUtil.getCode(phone))
            }
        })
        login.show()
    }

    /**
     * Only RESULT_OK results are handled; a cancelled child screen changes nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ROOMMATEDETAIL_TO_ROOMMATEDETAILHOUSE) {
                // NEED_FRESH is set first and is then replaced by RESULT_OK with the "fresh" extra
                // when the house screen reports a refresh, because the later setResult wins.
                setResult(NEED_FRESH)
                // An id that differs from this mate's easemob_id reloads the page for that
                // roommate; an equal id makes isMine close this page.
                if (null != data && data.hasExtra("id") && !isMine(data.getStringExtra("id"))) {
                    presenter.getMateDatas(token!!, RequestUtil.getMataDatas(data.getStringExtra("id")))
                }
                if (null != data && data.getBooleanExtra("fresh", false)) {
                    val intent = intent
                    intent.putExtra("fresh", true)
                    setResult(Activity.RESULT_OK, intent)
                }
            } else if (requestCode == REQUEST_ROOMMATE_TO_PERSONINFO) {
                // Once the profile is filled, the publish flow continues with the choice
                // remembered in intoType, which is then cleared.
                intoPublic()
                intoType = -1
            } else if (requestCode == REQUEST_ROOMMATE_TO_PUBLICNO) {
                // Returning from either publish screen closes the publish dialog and asks the
                // caller to refresh. If publishing set the PUBLIC flag, the questionnaire opens
                // next.
                dialog.dismiss()
                val intent = intent
                intent.putExtra("fresh", true)
                setResult(Activity.RESULT_OK, intent)
                if (PreferencesUtils.getBoolean(activity, PUBLIC)) {
                    launchActivity(QuestionActivity())
                }
            } else if (requestCode == REQUEST_ROOMMATE_TO_PUBLICHOUSE) {
                dialog.dismiss()
                val intent = intent
                intent.putExtra("fresh", true)
                setResult(Activity.RESULT_OK, intent)
                if (PreferencesUtils.getBoolean(activity, PUBLIC)) {
                    launchActivity(QuestionActivity())
                }
            }
        }
    }

    /**
     * Besides returning the answer, this finishes the activity when the id matches
     * mate.easemob_id, so a true result means the page is closing.
     */
    private fun isMine(easeMob: String?): Boolean {
        if (easeMob != null && easeMob == mate.easemob_id) {
            finish()
            return true
        }
        return false
    }

    override fun attachLayoutId(): Int {
        return R.layout.activity_roommate_detail_new
    }

    /**
     * Builds the Dagger component with a module bound to this activity, which fills presenter.
     */
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerRoommateDetailComponent.builder()
                .appComponent(appComponent)
                .roommateDetailModule(RoommateDetailModule(this))
                .build()
                .inject(this)
    }

    /**
     * Handles a successful like request: it updates the icon and returns "like" = 1 to the caller
     * through the launching intent; getUnLike does the same with 0.
     */
    override fun getLike(emptyInfo: BaseEmpty) {
        isLike = true
        initLike()
        val intent = intent
        intent.putExtra("like", 1)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun getUnLike(emptyInfo: BaseEmpty) {
        isLike = false
        initLike()
        val intent = intent
        intent.putExtra("like", 0)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Login counts as successful only when the reply has a non-empty easemob_id. The dialog then
     * closes, the token, easemob id and phone are saved, the caller is told to refresh and
     * presenter.loginHuanXin runs. The page also closes if the user is viewing their own profile.
     * Any other reply shows the server message.
     */
    override fun getLogin(loginInfo: BaseModel<LoginInfo>) {
        val loginModel = getDatas(loginInfo)
        if (loginModel != null && loginModel.easemob_id != null && loginModel.easemob_id.length > 0) {
            login.dismiss()
            PreferencesUtils.putString(activity!!, TOKEN, loginModel.token)
            PreferencesUtils.putString(activity!!, EASEMOB_ID, loginModel.easemob_id)
            PreferencesUtils.putString(activity!!, Constant.PHONE, strPhone)
            setResult(NEED_FRESH)
            presenter.loginHuanXin(activity, loginModel.easemob_id)
            isMine(loginModel.easemob_id)
        } else {
            ToastUtils.show("" + loginInfo.msg)
        }
    }

    /**
     * A result of 0 means the code was sent, so the dialog's countdown starts; any other result
     * shows the server message.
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
     * Takes the first mate in the reply; a null or empty list leaves the page as it was.
     */
    override fun getMataDatas(matesInfo: BaseModel<ArrayList<MatesInfo>>) {
        val model = getDatas(matesInfo)
        if (model != null && model.size != 0) {
            mate = model[0]
            initDatas()
        }
    }

    /**
     * The page name depends on whether the house block is visible. onPause uses the same test, so
     * start and end stay paired as long as the mode does not change in between.
     */
    override fun onResume() {
        super.onResume()
        if (layout_house.visibility == View.VISIBLE) {
            StatService.onPageStart(activity, PAGE_ROOMMATE_DETAIL_HAVE)
        } else {
            StatService.onPageStart(activity, PAGE_ROOMMATE_DETAIL_NO)
        }
    }

    override fun onPause() {
        super.onPause()
        if (layout_house.visibility == View.VISIBLE) {
            StatService.onPageEnd(activity, PAGE_ROOMMATE_DETAIL_HAVE)
        } else {
            StatService.onPageEnd(activity, PAGE_ROOMMATE_DETAIL_NO)
        }
    }

    /**
     * Built once; the two choices map to intoType 1 (has a house) and 0 (no house).
     */
    private fun initPublicDialog() {
        dialog = PublicDialog(this, R.style.DialogFullTheme, object : PublicDialog.onClickBackListener {
            override fun onClickLayoutHave() {
                initIntoType(1)
            }

            override fun onClickLayoutNo() {
                initIntoType(0)
            }
        })
    }

    private fun showPublicDialog() {
        dialog.show()
    }

    /**
     * Once a choice is made, logged-out users get the login dialog and intoType stays set.
     * Logged-in users without a saved HOMETOWN go to the profile first and continue from
     * onActivityResult; the rest go straight to intoPublic.
     */
    private fun initIntoType(type: Int) {
        intoType = type
        if (intoType != -1) {
            if (isToken()) {
                if (PreferencesUtils.getString(activity, HOMETOWN) == null) {
                    launchActivityForResult(PersonInfoActivity(), REQUEST_ROOMMATE_TO_PERSONINFO)
                } else {
                    intoPublic()
                }
            } else {
                getLogin()
            }
        }
    }

    /**
     * Values other than 0 and 1 open nothing.
     */
    private fun intoPublic() {
        when (intoType) {
            0 -> launchActivityForResult(PublicNoActivity(), REQUEST_ROOMMATE_TO_PUBLICNO)
            1 -> launchActivityForResult(PublicHouseActivity(), REQUEST_ROOMMATE_TO_PUBLICHOUSE)
        }
    }

    /**
     * 设置地图
     */
    private fun setMap(lat: String, lng: String, image: RoundedImageView, address: String) {
        var url: String
        var parameters = TreeMap<String, String>()
        // A latitude of exactly "0" or "0.0" means no location and hides the map; any other string
        // is used as given.
        if (lat == "0" || lat == "0.0") {
            image.visibility = View.GONE
        } else {
            var location: String
            // location is longitude, then latitude: lng "116.4" and lat "39.9" give "116.4,39.9".
            location = lng + "," + lat
            parameters.put("location", location)
            parameters.put("zoom", "17")
            parameters.put("size", "400*400")
            parameters.put("scale", "2")
            parameters.put("labels", ",0,0,28,0xFFFFFF,0x0F85D5:" + location)
            parameters.put("markers", "mid,0xFF0000,:" + location)
            parameters.put("key", "YOUR_AMAP_KEY")
            // Static map request: sorted query parameters joined as key=value&...
            val printUrl = StringBuilder((SERVER ?: "http://restapi.amap.com/") + "v3/staticmap")
            printUrl.append("?")
            // TreeMap iterates keys in sorted order, so the query reads key, labels, location,
            // markers, scale, size, zoom, with each pair followed by "&".
            for ((key, value) in parameters) {
                printUrl.append(key)
                printUrl.append("=")
                printUrl.append(value)
                printUrl.append("&")
            }
            // parameters is never empty in this branch, so the builder always ends with an "&" to
            // remove.
            printUrl.deleteCharAt(printUrl.length - 1)
            url = printUrl.toString()
            Log.e("location", location)
            Picasso.with(this)
                    .load(url)
                    .placeholder(R.drawable.ease_location_msg)
                    .error(R.drawable.ease_location_msg)
                    .into(image)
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
}
