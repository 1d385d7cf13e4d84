/*
 * Edits and submits a listing made of an expected place, a price range chosen on a two-thumb range
 * bar, and a roommate-sex preference. initViews restores the last saved values from preferences
 * and wires listeners that update the activity's fields, and submit sends those fields through the
 * injected presenter. The presenter answers through the PublicNoDatas callbacks getSubmitPublicNo
 * and getDelete, which save or clear state and finish with RESULT_OK. The boolean stored under
 * PUBLIC is shared state: it chooses between edit and new mode, the pre-selected place option, and
 * which analytics page is tracked.
 */
package com.evleto.mvp.ui.publicno

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.REQUEST_PUBLIC_NO_TO_MAP
import com.evleto.mvp.api.CLICK_EDIT_NO_SAVE_ID
import com.evleto.mvp.api.CLICK_EDIT_NO_SAVE_LABEL
import com.evleto.mvp.api.PAGE_EDIT_NO
import com.evleto.mvp.api.PAGE_PUBLIC_NO
import com.evleto.mvp.api.WISH_MONEY_HIGH
import com.evleto.mvp.api.WISH_MONEY_LOW
import com.evleto.mvp.api.WISH_MONEY_STEP
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.ui.search.SearchActivity
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.Constant.ADDRESS
import com.evleto.mvp.utils.Constant.CITY_SELECT
import com.evleto.mvp.utils.Constant.EXPECT_AREA
import com.evleto.mvp.utils.Constant.HIGH_PRICE
import com.evleto.mvp.utils.Constant.LOW_PRICE
import com.evleto.mvp.utils.Constant.PUBLIC
import com.evleto.mvp.utils.Constant.ROOMMATE_SEX
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.views.RangeSeekBar
import com.evleto.mvp.ui.dialog.CommonDialogNoTitle
import kotlinx.android.synthetic.main.activity_public_no.*

import javax.inject.Inject

class PublicNoActivity : BaseActivity(), PublicNoDatas{
    /**
     * Selection flags for the two sex options; initType combines them into sex.
     */
    var isMan = false
    var isWoman = false
    var isWhatever = false

    /**
     * Only toggles the iv_sex icon; nothing else in this class reads it.
     */
    var sexWhatever = false
    /**
     * Stay 0.0 until a place is picked in SearchActivity, and are reset to 0.0 when no specific
     * place is wanted.
     */
    var lon : Double = 0.toDouble()
    var lat : Double = 0.toDouble()
    /**
     * Prices are kept as strings of whole numbers and converted with toInt or toFloat wherever
     * they are compared or shown on the bar.
     */
    var low_price = WISH_MONEY_LOW
    var high_price = WISH_MONEY_HIGH
    /**
     * Encodes the sex flags: 0 man only, 1 woman only, 2 both, -1 neither.
     */
    var sex = -1
    var address = ""

    @Inject
    lateinit var presenter: PublicNoPresenter

    /**
     * Success is recognised only by the exact message "OK"; any other message is shown as a toast
     * and the screen stays open.
     */
    override fun getDelete(emptyInfo: BaseEmpty) {
        if (emptyInfo.msg == "OK") {
            ToastUtils.show(getString(R.string.public_success_tips))
            PreferencesUtils.putBoolean(this, PUBLIC, false)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.show("${emptyInfo.msg}")
        }
    }

    /**
     * Saves the submitted values so the next opening of this screen starts from them, and sets
     * PUBLIC so it opens in edit mode.
     */
    override fun getSubmitPublicNo(emptyInfo: BaseEmpty) {
        if (emptyInfo.msg == "OK") {
            ToastUtils.show(getString(R.string.public_success_tips))
            PreferencesUtils.putBoolean(this, PUBLIC, true)
            // A "no preference" submit sends a single space, so the trimmed stored address is
            // empty. On the next opening, with PUBLIC set, that empty address turns the "whatever"
            // place option back on.
            PreferencesUtils.putString(this, EXPECT_AREA, address.trim())
            PreferencesUtils.putString(this, ADDRESS, address.trim())
            PreferencesUtils.putString(this, LOW_PRICE, low_price)
            PreferencesUtils.putString(this, HIGH_PRICE, high_price)
            PreferencesUtils.putInt(this, ROOMMATE_SEX, sex)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.show("${emptyInfo.msg}")
        }
    }

    override fun initViews() {
        setStatusColor(getDrawable(R.drawable.white_bg))


        // The scale must be set before the thumbs are positioned, so the restored prices fall
        // inside the bar's range.
        rangebar.setScaleRangeMax(WISH_MONEY_HIGH.toFloat())
        rangebar.setScaleRangeMin(WISH_MONEY_LOW.toFloat())
        rangebar.setScaleStep(WISH_MONEY_STEP)

        btn_back.setOnClickListener { onBackPressed() }


        // The defaults are the bar limits, so a first visit shows the full range.
        low_price = PreferencesUtils.getString(activity, LOW_PRICE, WISH_MONEY_LOW)!!
        high_price = PreferencesUtils.getString(activity, HIGH_PRICE, WISH_MONEY_HIGH)!!

        tv_price.text = DataFormatUtils.formatPrice(activity, low_price, high_price)
        rangebar.setThumbValue(0, low_price.toFloat())
        rangebar.setThumbValue(1, high_price.toFloat())

        rangebar.setListener(object : RangeSeekBar.RangeSeekBarListener {

            // Re-applies the restored prices when the bar reports creation, in case the thumbs
            // were placed before the bar was ready.
            override fun onCreate(index: Int, value: Float) {
                rangebar.setThumbValue(0, low_price.toFloat())
                rangebar.setThumbValue(1, high_price.toFloat())
            }

            // Index 0 is the low thumb and any other index the high thumb.
            override fun onSeek(index: Int, value: Float) {
                if (index == 0)
                    low_price = Math.ceil(value.toDouble()).toInt().toString()
                else {
                    high_price = Math.ceil(value.toDouble()).toInt().toString()
                }
                // Only the low price is rounded down to a whole hundred; for example, dragging to
                // 1234.5 gives ceil 1235, and 1235 / 100 = 12 gives "1200".
                if (low_price.toInt() % 100 != 0) {
                    low_price = ((low_price.toInt() / 100).toString() + "00")
                }
                // Stops the two thumbs from meeting by moving the low price down one step. The
                // text comparison works because both prices are canonical integer strings.
                if (high_price == low_price) {
                    low_price = (low_price.toInt() - WISH_MONEY_STEP).toString()
                    // If stepping down goes below the minimum, the low price is pinned to the
                    // minimum and the high price is set to the step value, with both thumbs moved
                    // to match.
                    if (low_price.toInt() < WISH_MONEY_LOW.toInt()) {
                        low_price = WISH_MONEY_LOW
                        high_price = WISH_MONEY_STEP.toString()
                        rangebar.setThumbValue(1, high_price.toFloat())
                    }
                    rangebar.setThumbValue(0, low_price.toFloat())
                }
                tv_price.text = DataFormatUtils.formatPrice(activity, low_price, high_price)
            }
        })

        //地点
        address = (PreferencesUtils.getString(this, ADDRESS) ?: "").trim()
        // The "whatever" place option is pre-selected only in edit mode when the saved address is
        // missing or blank.
        if (PreferencesUtils.getBoolean(this, PUBLIC)) {
            if (PreferencesUtils.getString(this, ADDRESS) != null) {
                if (PreferencesUtils.getString(this, ADDRESS)!!.trim().isEmpty()) {
                    isWhatever = true
                }
            } else {
                isWhatever = true
            }
        }
        setSelectPlace(iv_place, isWhatever)

        layout_whatever.setOnClickListener {
            isWhatever = !isWhatever
            setSelectPlace(iv_place, isWhatever)
        }
        layout_sex.setOnClickListener {
            sexWhatever = !sexWhatever
            setSelect(iv_sex, sexWhatever)
        }

        //性别
        val mRoommateSex = PreferencesUtils.getInt(activity, Constant.ROOMMATE_SEX)
        // Restores the saved preference by decoding the same codes that initType produces; any
        // other value selects neither option.
        sex = mRoommateSex
        when (mRoommateSex) {
            0 -> {
                isMan = true
                isWoman = false
            }

            1 -> {
                isMan = false
                isWoman = true
            }

            2 -> {
                isMan = true
                isWoman = true
            }

            else -> {
                isMan = false
                isWoman = false
            }
        }
        setSelect(iv_man, isMan)
        setSelect(iv_woman, isWoman)
        // Each toggle re-encodes sex at once, so submit always sends the current combination.
        layout_man.setOnClickListener {
            isMan = !isMan
            setSelect(iv_man, isMan)
            initType()
        }

        layout_woman.setOnClickListener {
            isWoman = !isWoman
            setSelect(iv_woman, isWoman)
            initType()
        }

        // The search screen answers in onActivityResult under REQUEST_PUBLIC_NO_TO_MAP.
        layout_place.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, SearchActivity::class.java)
            intent.putExtra("all", true)
            startActivityForResult(intent, REQUEST_PUBLIC_NO_TO_MAP)
        }

        //发布
        btn_publish.setOnClickListener {
            submit()
        }

        //如果已经发布成功
        if (PreferencesUtils.getBoolean(this, PUBLIC)) {
            btn_delete.visibility = View.GONE
            btn_delete.setOnClickListener {
                val dialog = CommonDialogNoTitle(this, R.style.DialogTheme, getString(R.string.no_public),
                        object : CommonDialogNoTitle.OnClickBackListener {
                            override fun onClick(view: View) {
                                when (view.id) {
                                    R.id.common_dialog_ok -> delete()
                                }
                            }
                        })
                dialog.show()
            }
        } else {
            btn_delete.visibility = View.GONE
            // The new-listing title is used only when nothing has been published yet.
            tv_title.text = getString(R.string.public_house_no)
        }


        // Shows the restored address, or the search hint when the address is blank, unless the
        // "whatever" place option is selected.
        if (!isWhatever) {
            tv_place.text = if (address.trim().isNotEmpty()) address else getString(R.string.search_place)
        }
    }

    override fun attachLayoutId(): Int {
        return R.layout.activity_public_no
    }

    /**
     * Builds the Dagger component that fills presenter; submit and delete depend on it.
     */
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerPublicNoComponent.builder()
                .appComponent(appComponent)
                .publicNoModule(PublicNoModule(this))
                .build()
                .inject(this)

    }

    private fun setSelect(image: ImageView, isSelect: Boolean) {
        if (isSelect) {
            image.setImageResource(R.mipmap.icon_circle_select)
        } else {
            image.setImageResource(R.mipmap.icon_circle_normal)
        }
    }


    /**
     * Selecting "whatever" always shows the search hint, while deselecting it restores the chosen
     * address if there is one.
     */
    private fun setSelectPlace(image: ImageView, isSelect: Boolean) {
        if (isSelect) {
            image.setImageResource(R.mipmap.icon_circle_select)
            tv_place.text = getString(R.string.search_place)
        } else {
            image.setImageResource(R.mipmap.icon_circle_normal)
            tv_place.text = if (address.trim().isNotEmpty()) address else getString(R.string.search_place)
        }
    }


    private fun initType() {
        if (isMan && isWoman) {
            sex = 2
        } else if (isMan && !isWoman) {
            sex = 0
        } else if (!isMan && isWoman) {
            sex = 1
        } else {
            sex = -1
        }
    }

    /**
     * Assumes a RESULT_OK reply carries data with an "address" extra. An empty address leaves the
     * "whatever" option as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PUBLIC_NO_TO_MAP) {
            address = data!!.getStringExtra("address")
            tv_place.text = address
            lat = data.getDoubleExtra("lat", 0.0)
            lon = data.getDoubleExtra("lon", 0.0)
            if (address.isNotEmpty()) {
                isWhatever = false
                setSelectPlace(iv_place, isWhatever)
            }
        }
    }

    /**
     * Edit-mode saves are also reported to analytics before validation, so rejected attempts are
     * counted too.
     */
    private fun submit() {
        if (PreferencesUtils.getBoolean(this, PUBLIC)) {
            StatService.onEvent(getActivity(), CLICK_EDIT_NO_SAVE_ID, CLICK_EDIT_NO_SAVE_LABEL)
        }
        // A specific place is required unless "whatever" is selected, and the toast is the only
        // outcome when it is missing.
        if (!isWhatever && address.isEmpty()) {
            ToastUtils.show(getString(R.string.wish_place_empty_tips))
        } else {
            // The "whatever" choice overwrites the chosen address and coordinates, so a later
            // deselection no longer shows the earlier pick.
            if (isWhatever) {
                address = " "
                lat = 0.0
                lon = 0.0
            }
            // The city falls back to the localized Guangzhou string when none was selected.
            presenter.getSubPublicNo(
                    getToken()!!,
                    RequestUtil.getSubmitPublicNo(
                            address,
                            lon,
                            lat,
                            low_price,
                            high_price,
                            sex,
                            PreferencesUtils.getString(activity, CITY_SELECT, getString(R.string.city_guangzhou))!!
                    )
            )
        }
    }

    /**
     * Called from the confirmation dialog's OK button, and the reply arrives in getDelete.
     */
    internal fun delete() {
        presenter.getDeletePublicNo(getToken()!!, RequestUtil.getPublicNoDel())
    }

    /**
     * The tracked page follows the PUBLIC flag, so edit and new visits are counted separately.
     */
    override fun onResume() {
        super.onResume()
        if (PreferencesUtils.getBoolean(this, PUBLIC)) {
            StatService.onPageStart(activity, PAGE_EDIT_NO)
        } else {
            StatService.onPageStart(activity, PAGE_PUBLIC_NO)
        }
    }

    /**
     * Ends tracking for the page chosen by the PUBLIC flag at this moment.
     */
    override fun onPause() {
        super.onPause()
        if (PreferencesUtils.getBoolean(this, PUBLIC)) {
            StatService.onPageEnd(activity, PAGE_EDIT_NO)
        } else {
            StatService.onPageEnd(activity, PAGE_PUBLIC_NO)
        }

    }
}
