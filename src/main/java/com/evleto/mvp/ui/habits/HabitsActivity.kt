/*
 * Lets the user answer six lifestyle questions, each with three icon choices coded 0, 1 or 2, and
 * submits the answers. Starting values come from a JSON string in the "habits" intent extra, and
 * each one defaults to 1 when that extra is absent. initContent labels each of the six included
 * rows and highlights the stored choice. The click listeners keep one highlighted icon per row in
 * step with its Int field. The save button sends all six values through the injected presenter,
 * and when showHabitsInfoResult sees an OK message it stores them, returns RESULT_OK and closes.
 */
package com.evleto.mvp.ui.habits

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.model.QuestionnaireBean
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.StatusBarUtil
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_habits.*
import java.util.TreeMap
import javax.inject.Inject

/**
 * Implements HabitsDatas, whose showHabitsInfoResult is the callback that closes the screen after
 * a successful save.
 */
class HabitsActivity : BaseActivity(), HabitsDatas {

    /**
     * Builds the Dagger component from the app-wide component and a HabitsModule tied to this
     * activity, then injects presenter; because presenter is lateinit, reading it before this
     * inject call throws UninitializedPropertyAccessException.
     */
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerHabitsComponent.builder()
                .appComponent(appComponent)
                .habitsModule(HabitsModule(this))
                .build()
                .inject(this)
    }

    @Inject
    lateinit var presenter: HabitsPresenter

    /**
     * Each answer field holds 0, 1 or 2, matching the cant1, can1 and have1 icons of its row; the
     * default of 1 stays in place when no saved answers arrive in the intent.
     */
    private var share_room: Int = 1
    private var go_home_time: Int = 1
    private var work_time: Int = 1
    private var visitation: Int = 1
    private var feed_pet: Int = 1
    private var smoke: Int = 1

    var params: TreeMap<String, String> = TreeMap()

    override fun attachLayoutId(): Int {
        return R.layout.activity_habits
    }

    /**
     * Order matters: initdata must fill the answer fields before initContent draws the highlighted
     * icons from them, and the listeners are attached last.
     */
    override fun initViews() {
        StatusBarUtil.statusBarLightMode(activity)
        initdata()
        initContent()
        initListenter()
    }

    private fun initdata() {
        // Expected to be a QuestionnaireBean as JSON, the same shape showHabitsInfoResult writes
        // to preferences; a null or empty string leaves every field at its default.
        val habiteStr = intent.getStringExtra("habits")
        if (!TextUtils.isEmpty(habiteStr)) {
            val habiteBean = Gson().fromJson(habiteStr, QuestionnaireBean::class.java)
            // Each field goes through Integer.parseInt, so a null or non-numeric value throws
            // NumberFormatException during screen setup. For example, "2" for smoke later selects
            // the have1 icon of the smoke row.
            visitation = Integer.parseInt(habiteBean.visitation)
            feed_pet = Integer.parseInt(habiteBean.feed_pet)
            smoke = Integer.parseInt(habiteBean.smoke)
            work_time = Integer.parseInt(habiteBean.work_time)
            go_home_time = Integer.parseInt(habiteBean.go_home_time)
            share_room = Integer.parseInt(habiteBean.share_room)
        }
    }

    /**
     * 初始化内部控件显示
     */
    private fun initContent() {
        // All three captions of a row get the same string, so only the icon tells the choices
        // apart.
        include_cohabit.findViewById<TextView>(R.id.tv_cant1).text = getString(R.string.habits_together)
        include_cohabit.findViewById<TextView>(R.id.tv_can1).text = getString(R.string.habits_together)
        include_cohabit.findViewById<TextView>(R.id.tv_have1).text = getString(R.string.habits_together)

        include_night.findViewById<TextView>(R.id.tv_cant1).text = getString(R.string.habits_late)
        include_night.findViewById<TextView>(R.id.tv_can1).text = getString(R.string.habits_late)
        include_night.findViewById<TextView>(R.id.tv_have1).text = getString(R.string.habits_late)

        include_office.findViewById<TextView>(R.id.tv_cant1).text = getString(R.string.habits_office)
        include_office.findViewById<TextView>(R.id.tv_can1).text = getString(R.string.habits_office)
        include_office.findViewById<TextView>(R.id.tv_have1).text = getString(R.string.habits_office)

        include_friend.findViewById<TextView>(R.id.tv_cant1).text = getString(R.string.habits_friend)
        include_friend.findViewById<TextView>(R.id.tv_can1).text = getString(R.string.habits_friend)
        include_friend.findViewById<TextView>(R.id.tv_have1).text = getString(R.string.habits_friend)

        include_pet.findViewById<TextView>(R.id.tv_cant1).text = getString(R.string.habits_pet)
        include_pet.findViewById<TextView>(R.id.tv_can1).text = getString(R.string.habits_pet)
        include_pet.findViewById<TextView>(R.id.tv_have1).text = getString(R.string.habits_pet)

        include_smoke.findViewById<TextView>(R.id.tv_cant1).text = getString(R.string.habits_smoke)
        include_smoke.findViewById<TextView>(R.id.tv_can1).text = getString(R.string.habits_smoke)
        include_smoke.findViewById<TextView>(R.id.tv_have1).text = getString(R.string.habits_smoke)

        // Only the icon for the stored value is swapped, and the other two keep whatever the
        // layout defines. A value other than 0, 1 or 2 highlights nothing in its row but is still
        // sent on save.
        if (share_room == 0) {
            include_cohabit.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_together_no)
        } else if (share_room == 1) {
            include_cohabit.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_together_do)
        } else if (share_room == 2) {
            include_cohabit.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_together_have)
        }

        if (go_home_time == 0) {
            include_night.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_late_no)
        } else if (go_home_time == 1) {
            include_night.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_late_do)
        } else if (go_home_time == 2) {
            include_night.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_late_have)
        }

        if (work_time == 0) {
            include_office.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_office_no)
        } else if (work_time == 1) {
            include_office.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_office_do)
        } else if (work_time == 2) {
            include_office.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_office_have)
        }

        if (visitation == 0) {
            include_friend.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_friend_no)
        } else if (visitation == 1) {
            include_friend.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_friend_do)
        } else if (visitation == 2) {
            include_friend.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_friend_have)
        }

        if (smoke == 0) {
            include_smoke.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_smoke_no)
        } else if (smoke == 1) {
            include_smoke.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_smoke_do)
        } else if (smoke == 2) {
            include_smoke.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_smoke_have)
        }

        if (feed_pet == 0) {
            include_pet.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_pet_no)
        } else if (feed_pet == 1) {
            include_pet.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_pet_do)
        } else if (feed_pet == 2) {
            include_pet.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_pet_have)
        }
    }

    /**
     * 初始化监听事件
     */
    private fun initListenter() {
        // Every icon listener follows one pattern: resetRes restores the row's three unselected
        // images, the field takes the tapped icon's code, then only that icon gets its highlighted
        // image. Resetting first is what keeps a single choice highlighted per row.
        include_cohabit.findViewById<ImageView>(R.id.iv_cant1).setOnClickListener {
            resetRes(include_cohabit)
            share_room = 0
            include_cohabit.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_together_no)
        }

        include_cohabit.findViewById<ImageView>(R.id.iv_can1).setOnClickListener {
            resetRes(include_cohabit)
            share_room = 1
            include_cohabit.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_together_do)
        }

        include_cohabit.findViewById<ImageView>(R.id.iv_have1).setOnClickListener {
            resetRes(include_cohabit)
            share_room = 2
            include_cohabit.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_together_have)
        }

        include_night.findViewById<ImageView>(R.id.iv_cant1).setOnClickListener {
            resetRes(include_night)
            go_home_time = 0
            include_night.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_late_no)
        }

        include_night.findViewById<ImageView>(R.id.iv_can1).setOnClickListener {
            resetRes(include_night)
            go_home_time = 1
            include_night.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_late_do)
        }

        include_night.findViewById<ImageView>(R.id.iv_have1).setOnClickListener {
            resetRes(include_night)
            go_home_time = 2
            include_night.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_late_have)
        }
        include_office.findViewById<ImageView>(R.id.iv_cant1).setOnClickListener {
            resetRes(include_office)
            work_time = 0
            include_office.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_office_no)
        }

        include_office.findViewById<ImageView>(R.id.iv_can1).setOnClickListener {
            resetRes(include_office)
            work_time = 1
            include_office.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_office_do)
        }

        include_office.findViewById<ImageView>(R.id.iv_have1).setOnClickListener {
            resetRes(include_office)
            work_time = 2
            include_office.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_office_have)
        }

        include_friend.findViewById<ImageView>(R.id.iv_cant1).setOnClickListener {
            resetRes(include_friend)
            visitation = 0
            include_friend.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_friend_no)
        }

        include_friend.findViewById<ImageView>(R.id.iv_can1).setOnClickListener {
            resetRes(include_friend)
            visitation = 1
            include_friend.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_friend_do)
        }

        include_friend.findViewById<ImageView>(R.id.iv_have1).setOnClickListener {
            resetRes(include_friend)
            visitation = 2
            include_friend.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_friend_have)
        }

        include_pet.findViewById<ImageView>(R.id.iv_cant1).setOnClickListener {
            resetRes(include_pet)
            feed_pet = 0
            include_pet.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_pet_no)
        }

        include_pet.findViewById<ImageView>(R.id.iv_can1).setOnClickListener {
            resetRes(include_pet)
            feed_pet = 1
            include_pet.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_pet_do)
        }

        include_pet.findViewById<ImageView>(R.id.iv_have1).setOnClickListener {
            resetRes(include_pet)
            feed_pet = 2
            include_pet.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_pet_have)
        }

        include_smoke.findViewById<ImageView>(R.id.iv_cant1).setOnClickListener {
            resetRes(include_smoke)
            smoke = 0
            include_smoke.findViewById<ImageView>(R.id.iv_cant1).setImageResource(R.mipmap.habits_icon_smoke_no)
        }

        include_smoke.findViewById<ImageView>(R.id.iv_can1).setOnClickListener {
            resetRes(include_smoke)
            smoke = 1
            include_smoke.findViewById<ImageView>(R.id.iv_can1).setImageResource(R.mipmap.habits_icon_smoke_do)
        }

        include_smoke.findViewById<ImageView>(R.id.iv_have1).setOnClickListener {
            resetRes(include_smoke)
            smoke = 2
            include_smoke.findViewById<ImageView>(R.id.iv_have1).setImageResource(R.mipmap.habits_icon_smoke_have)
        }

        // Builds a fresh map from the fields at tap time, so every change made before the tap is
        // included; as a TreeMap it keeps its keys sorted by name.
        tv_habits_save.setOnClickListener {
            val params = TreeMap<String, String>()
            params.put("share_room", java.lang.String.valueOf(share_room))// 1可以接受合租，0 不可以
            params.put("go_home_time", java.lang.String.valueOf(go_home_time))//1 是可以晚回家，0不可以
            params.put("work_time", java.lang.String.valueOf(work_time))//1 有晚上工作情况，0 没有
            params.put("visitation", java.lang.String.valueOf(visitation))//1 可以接待外来朋友，0不可以
            params.put("feed_pet", java.lang.String.valueOf(feed_pet))//1 可以养宠物，0 不可以
            params.put("smoke", java.lang.String.valueOf(smoke))//1有抽烟情况，0没有
            // getToken() is forced non-null with !!, so a missing token throws
            // NullPointerException here before anything is sent.
            presenter.postHabitsInfo(getToken()!!, RequestUtil.postHabitsInfo(params))
        }
    }

    /**
     * Puts the cant1, can1 and have1 icons of one row back to the generic unselected images; a
     * null view leaves everything unchanged.
     */
    private fun resetRes(view: View?) {
        view?.let { it.findViewById<View>(com.namezhu.R.id.iv_cant1) as ImageView }?.setImageResource(R.mipmap.icon_cant_yet)
        view?.let { it.findViewById<View>(com.namezhu.R.id.iv_can1) as ImageView }?.setImageResource(R.mipmap.icon_can_yet)
        view?.let { it.findViewById<View>(com.namezhu.R.id.iv_have1) as ImageView }?.setImageResource(R.mipmap.icon_have_yet)
    }

    /**
     * Acts only when the reply's msg contains "OK". A null reply, a null msg or any other text
     * leaves the screen open with the answers as they are. On success the six answers are copied
     * as strings into a new QuestionnaireBean.
     */
    override fun showHabitsInfoResult(it: BaseEmpty?) {
        if (it?.msg?.contains("OK") == true) {
            val bean = QuestionnaireBean()
            bean.share_room = java.lang.String.valueOf(share_room)
            bean.visitation = java.lang.String.valueOf(visitation)
            bean.feed_pet = java.lang.String.valueOf(feed_pet)
            bean.smoke = java.lang.String.valueOf(smoke)
            bean.work_time = java.lang.String.valueOf(work_time)
            bean.go_home_time = java.lang.String.valueOf(go_home_time)
            bean.share_room = java.lang.String.valueOf(share_room)
            // Uses the same "habits" key and JSON shape that initdata reads from its intent extra,
            // so this stored string can be passed back in to reopen the screen with these answers.
            PreferencesUtils.putString(this@HabitsActivity, "habits", Gson().toJson(bean))
            // RESULT_OK is set only on this path, so leaving the screen any other way gives the
            // caller RESULT_CANCELED.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
