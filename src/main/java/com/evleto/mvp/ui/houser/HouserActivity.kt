/*
 * Collects a name, phone, sex choice, house name, house count and city. On submit it validates
 * them and hands a trimmed request map to HouserPresenter, which reports the server reply back
 * through getHouserLivein. The city starts from the saved preference and can be replaced through a
 * popup; cityUp holds the value that is converted to pinyin on submit. Two identical text watchers
 * drive the submit button's pressed state. Baidu StatService records back and save clicks, and
 * page start and end around resume and pause.
 */
package com.evleto.mvp.ui.houser

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_HOUSER_BACK_ID
import com.evleto.mvp.api.CLICK_HOUSER_BACK_LABEL
import com.evleto.mvp.api.CLICK_HOUSER_SAVE_ID
import com.evleto.mvp.api.CLICK_HOUSER_SAVE_LABEL
import com.evleto.mvp.api.PAGE_HOUSER
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.ui.popup.CityLocationPopNew
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.utils.PinyinUtil
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.views.BobbyChoseLayout

import kotlinx.android.synthetic.main.activity_houser.*

import javax.inject.Inject

/**
 * 申请合伙管家
 */
class HouserActivity: BaseActivity(), HouserDatas {
    @Inject
    lateinit var presenter: HouserPresenter

    // 0 when the left option is chosen, 1 otherwise
    private var sex: Int = 1

    var cityUp: String = ""
    override fun setUpComponent(appComponent: AppComponent) {
        // presenter is lateinit, so any use of it before this inject call throws.
        DaggerHouserComponent.builder().appComponent(appComponent).houserModule(HouserModule(this)).build().inject(this)
    }

    override fun attachLayoutId(): Int {
        return R.layout.activity_houser
    }

    override fun initViews() {
        setStatusColor(getDrawable(R.drawable.white_bg))
        // The !! throws NullPointerException if the preference lookup returns null.
        cityUp = PreferencesUtils.getString(activity, Constant.CITY_SELECT)!!
        // Only the label falls back to the default city string; cityUp keeps the stored blank
        // value until the popup sets it.
        tv_city.text = if (cityUp != null && cityUp.trim().length != 0) cityUp else getString(R.string.city_guangzhou)
        sex_chose.setChoseListener(object : BobbyChoseLayout.onChoseCallBack{
            override fun choseChange(isLeft: Boolean) {
                sex = if (isLeft) 0 else 1
                sex_chose.setButton(activity, isLeft)
            }
        })
        btn_back.setOnClickListener {
            StatService.onEvent(activity, CLICK_HOUSER_BACK_ID, CLICK_HOUSER_BACK_LABEL)
            onBackPressed()
        }

        btn_submit.setPress(false)

        // Both watchers run the same check, so editing either field re-evaluates the button
        // against both. They pass false when name and phone both have non-blank text and true
        // otherwise.
        et_name.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (et_name.text.trim().length > 0 && et_phone.text.trim().length > 0){
                    btn_submit.setPress(false)
                }else{
                    btn_submit.setPress(true)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        et_phone.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (et_name.text.trim().length > 0 && et_phone.text.trim().length > 0){
                    btn_submit.setPress(false)
                }else{
                    btn_submit.setPress(true)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        btn_submit.setOnClickListener {
            StatService.onEvent(activity, CLICK_HOUSER_SAVE_ID, CLICK_HOUSER_SAVE_LABEL)
            // Checks run in order and only the first failure is shown: empty name, then empty
            // phone, then a trimmed phone whose length is not exactly 11. For example, "138 0013
            // 800" is 12 characters and is rejected. On success the city is sent with 市 removed
            // and converted by PinyinUtil.
            if (et_name.text.trim().length == 0){
                ToastUtils.show(getString(R.string.input_name_tips))
            }else
            if (et_phone.text.trim().length == 0){
                ToastUtils.show(getString(R.string.input_phone_tips))
            }else if (et_phone.text.trim().length != 11){
                ToastUtils.show(getString(R.string.input_phone_error_tips))
            }else{
                // Logged out it is sent without a token. Every field is sent trimmed.
                presenter.getHouserLivein(getToken() ?: "", RequestUtil.getHouserLivein(et_phone.text.trim().toString(), et_name.text.trim().toString(),
                        sex, et_house_name.text.trim().toString(), et_house_count.text.trim().toString(),
                        PinyinUtil.getPingYin(cityUp.replace("市", ""))
                ))
            }
        }

        tv_city.setOnClickListener {
            // A new popup is created on each tap, and its selection replaces both the label and
            // cityUp, so the submitted city follows the latest pick.
            var cityLocal = CityLocationPopNew(activity!!)
            cityLocal.setSize(DensityUtil.getScreenWid(activity!!), 0)
            cityLocal.showAtLocation(main_layout, Gravity.CENTER, 0, 0)
            cityLocal.setOnCityLocationSelectListener(object : CityLocationPopNew.onCityLocationSelectListener {
                override fun onSelect(city: String) {
                    tv_city.text = city
                    cityUp = city
                }

            })
        }
    }

    override fun getHouserLivein(emptyInfo: BaseEmpty) {
        // A result of 0 shows the success toast and closes the screen. Any other result shows the
        // server message; if that message is null, the empty-string prefix makes it appear as the
        // text null.
        if (emptyInfo.getResult() == 0) {
            ToastUtils.show(getString(R.string.houser_submit_success_tips))
            finish()
        }else{
            ToastUtils.show("" + emptyInfo.getMsg())
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same PAGE_HOUSER key, so each visible stretch
        // of the page is timed.
        StatService.onPageStart(activity, PAGE_HOUSER)
    }

    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(activity, PAGE_HOUSER)
    }
}
