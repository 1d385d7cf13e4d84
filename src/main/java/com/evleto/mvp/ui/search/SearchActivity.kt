/*
 * Lets the user type a place name, lists suggestions for the chosen city, and hands the tapped
 * place back to the caller. Each text edit clears the shared suggestion list and starts an
 * asynchronous input-tips request. The reply lands in onGetInputtips, which refills that list for
 * the adapter. Tapping a suggestion writes its name, coordinates and district onto the activity's
 * own intent, then starts a reverse-geocode lookup whose callback adds a business-area name, sets
 * RESULT_OK and finishes. The "all" extra decides both the hint text and whether the tip query is
 * limited to a fixed set of POI types.
 */
package com.evleto.mvp.ui.search

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_SEARCH_ID
import com.evleto.mvp.api.CLICK_SEARCH_LABEL
import com.evleto.mvp.api.PAGE_SEARCH
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_search_map.*

class SearchActivity : BaseActivity(), Inputtips.InputtipsListener {

    // Holds the current suggestions. The adapter shares this same instance, so the list is only
    // cleared and refilled, never reassigned.
    private lateinit var list: MutableList<Tip>
    private lateinit var adapter: SuggestPoiAdapter
    private lateinit var city: String

    override fun onGetInputtips(tips: MutableList<Tip>?, code: Int) {
        // Only code 1000 fills the list; any other code leaves it empty, as the edit that asked left it.
        if (code == 1000) {
            list.clear()
            // Null tips with code 1000 leave the list empty, which triggers the no-place toast
            // below.
            tips?.forEach {
                list.add(it)
            }

            adapter.notifyDataSetChanged()
            if (list.size == 0) {
                ToastUtils.show(getString(R.string.no_place_tips))
            }
        }
    }

    override fun initViews() {
        setStatusColor(getDrawable(R.drawable.mine_bg))
        iv_back.setOnClickListener {
            onBackPressed()
        }
        if (intent.getBooleanExtra("all", false)) {
            et_search.hint = getString(R.string.input_all_place)
        } else {
            et_search.hint = getString(R.string.input_all_area)
        }
        // Falls back to the Guangzhou name when no city has been stored. The !! fails the activity
        // if the preference call returns null.
        city = PreferencesUtils.getString(activity, Constant.CITY_SELECT, getString(R.string.city_guangzhou))!!
        // Created before the adapter so that both refer to the same list.
        list = mutableListOf()
        adapter = SuggestPoiAdapter(this, list)
        lv_search.adapter = adapter

        //监听输入过程中的变化
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    throw NullPointerException()
                }

                // Whitespace-only input just empties the list and sends no request.
                if (s.trim().isEmpty()) {
                    list.clear()
                    adapter.notifyDataSetChanged()
                } else {
                    // Clearing before each request hides stale suggestions until the new reply
                    // arrives.
                    list.clear()
                    adapter.notifyDataSetChanged()
                    val keyStr = et_search.text.toString().trim { it <= ' ' }

                    // Picks the code of the first listed city name found inside the stored city
                    // string, checked in this order. For example, a city holding the Wuhan name
                    // gets "027", and an unmatched city gets "020", the same code as Guangzhou.
                    val cityCode: String = when {
                        city.contains(getString(R.string.city_guangzhou)) -> "020"
                        city.contains(getString(R.string.city_beijing)) -> "010"
                        city.contains(getString(R.string.city_shanghai)) -> "021"
                        city.contains(getString(R.string.city_shenzhen)) -> "0755"
                        city.contains(getString(R.string.city_chengdua)) -> "028"
                        city.contains(getString(R.string.city_chongqing)) -> "023"
                        city.contains(getString(R.string.city_changsha)) -> "0731"
                        city.contains(getString(R.string.city_dongguan)) -> "0769"
                        city.contains(getString(R.string.city_fuzhou)) -> "0591"
                        city.contains(getString(R.string.city_hefei)) -> "0551"
                        city.contains(getString(R.string.city_hangzhou)) -> "0571"
                        city.contains(getString(R.string.city_jinan)) -> "0531"
                        city.contains(getString(R.string.city_ningbo)) -> "0574"
                        city.contains(getString(R.string.city_nanjing)) -> "025"
                        city.contains(getString(R.string.city_suzhou)) -> "0512"
                        city.contains(getString(R.string.city_tianjin)) -> "022"
                        city.contains(getString(R.string.city_wuhan)) -> "027"
                        city.contains(getString(R.string.city_xian)) -> "029"
                        city.contains(getString(R.string.city_xiamen)) -> "0592"
                        city.contains(getString(R.string.city_zhengzhou)) -> "0371"
                        else -> "020"
                    }
                    val inputquery = InputtipsQuery(keyStr, cityCode)
                    //限制POI类型
                    if (!intent.getBooleanExtra("all", false)) {
                        inputquery.type = "120000|120100|" +
                                "120200|120201|120203|" +
                                "120300|120301|120302|120303|120304"
                    }
                    //该类的第一个参数为 Context 对象，第二个是 InputtipsQuery 对象。
                    val inputTips = Inputtips(activity, inputquery)
                    //输入提示
                    inputTips.setInputtipsListener(this@SearchActivity)
                    inputquery.cityLimit = true
                    // The reply comes back through onGetInputtips on this activity. Every
                    // non-blank edit starts its own request.
                    inputTips.requestInputtipsAsyn()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        //监听列表点击
        lv_search.setOnItemClickListener { _, _, position, _ ->
            val intent = intent
            StatService.onEvent(activity, CLICK_SEARCH_ID, CLICK_SEARCH_LABEL)
            // Extras go onto the intent that started this activity, which is later handed back as
            // the result.
            intent.putExtra("address", list[position].name)
            // A tip without a point (a keyword suggestion) has nothing to return; the tap is ignored.
            val locationCenter = list[position].point ?: return@setOnItemClickListener
            intent.putExtra("lat", locationCenter.latitude)
            intent.putExtra("lon", locationCenter.longitude)
            intent.putExtra("district", list[position].district)
            //逆地理编码获取商圈
            val search = GeocodeSearch(this)
            // Reverse-geocodes the tapped point to find a business area for the "region" extra.
            val query = RegeocodeQuery(locationCenter, 200f, GeocodeSearch.AMAP)
            search.getFromLocationAsyn(query)
            search.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
                    // On any other code no region extra is added, but the result is still
                    // returned.
                    if (code == 1000) {
                        try {
                            // A null result, an empty business-area list or a null name all end
                            // with a single space as the region, through the catch or the elvis.
                            intent.putExtra("region", result!!.regeocodeAddress.businessAreas[0].name ?: " ")
                        } catch (e: Exception) {
                            intent.putExtra("region", " ")
                        }
                    }

                    // Only this callback returns the result, so the activity stays open until the
                    // reverse-geocode reply arrives.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {

                }
            })
        }
    }

    // This layout supplies the views that the synthetic properties such as et_search and lv_search
    // refer to.
    override fun attachLayoutId(): Int {
        return R.layout.activity_search_map
    }

    override fun setUpComponent(appComponent: AppComponent) {
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, so each visible period of the page is reported.
        StatService.onPageStart(activity, PAGE_SEARCH)
    }

    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(activity, PAGE_SEARCH)
    }
}
