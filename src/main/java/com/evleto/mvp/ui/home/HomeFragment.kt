/*
 * Builds the home screen from presenter replies and keeps its banner pager turning. initViews
 * wires the click, refresh and scroll listeners, starts the banner timer and calls freshHomeData.
 * freshHomeData fills each list with six empty placeholder items and then sends the requests: the
 * logged-in requests when a token exists, the Whatever requests otherwise. Each reply callback
 * first checks that the fragment is still attached, then swaps in a real adapter or hides a
 * section that came back empty. Label rows are matched to replies by an index flag, and the banner
 * pager, its dots and the timer share imgList and currentItem.
 */
package com.evleto.mvp.ui.home

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseFragment
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_CITY_ID
import com.evleto.mvp.api.CLICK_CITY_LABEL
import com.evleto.mvp.api.CLICK_HOME_LIVEIN_ID
import com.evleto.mvp.api.CLICK_HOME_LIVEIN_LABEL
import com.evleto.mvp.api.CLICK_HOME_ROOMMATE_ID
import com.evleto.mvp.api.CLICK_HOME_ROOMMATE_LABEL
import com.evleto.mvp.api.PAGE_HOME
import com.evleto.mvp.api.TYPE_HOUSE
import com.evleto.mvp.api.BANNER_STEP
import com.evleto.mvp.api.HOME_HOUSE_COUNT
import com.evleto.mvp.api.HOME_IS_SHOW_LIMIT
import com.evleto.mvp.api.HOME_LIVEIN_COUNT
import com.evleto.mvp.api.HOME_ROOMMATE_COUNT
import com.evleto.mvp.api.SHADOW_XOFF
import com.evleto.mvp.model.BannerInfo
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.LabelBean
import com.evleto.mvp.model.LiveinCount
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.SourceDetailInfo
import com.evleto.mvp.ui.main2.MainActivityNew
import com.evleto.mvp.ui.roommate_detail.RoommateDetailActivity
import com.evleto.mvp.ui.houser.HouserActivity
import com.evleto.mvp.ui.popup.CityLocationPopNew
import com.evleto.mvp.ui.popup.LandlordPop
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.views.HorizontalListView
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.yanzhenjie.sofia.Sofia

import java.util.concurrent.ScheduledExecutorService

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.item_label.view.*

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.find
import org.jetbrains.anko.support.v4.startActivity

/**
 * Implements the HomeDatas callbacks the presenter reports into; presenter is set only once
 * setUpComponent has injected it, and every request in this class goes through it.
 */
class HomeFragment : BaseFragment(), HomeDatas {

    /**
     * Adapter for the fixed row label_1; freshHomeData recreates it and showRoommateHot fills it
     * for flag 0.
     */
    lateinit var labelAdapter1: LabelAdapter
    /**
     * Adapter for the fixed row label_2, filled by showRoommateHot for flag 1.
     */
    lateinit var labelAdapter2: LabelAdapter
    /**
     * Replaced with a new instance by freshHomeData, getRoommateHave and getRoommates; click
     * handlers index the list passed to the newest instance.
     */
    lateinit var adapterLivein: HomeLiveinAdapter
    lateinit var adapterRoommate: HomeRoommateAdapter
    lateinit var adapterHouses: HomeHousesAdapter
    /**
     * Assigned in initViews by casting activity, so refreshState, initLoginInfo, showLabelData and
     * the public-house click all need initViews to have run first.
     */
    private lateinit var act: MainActivityNew
    private var scheduledExecutorService: ScheduledExecutorService? = null
    /**
     * Index of the banner page on screen; getBanner resets it to 0, the page listener sets it on
     * swipes, and the timer advances it.
     */
    var currentItem = 0
    /**
     * Full label list, copied only when more than two labels arrive; showRoommateHot uses its size
     * to bound the flags of the inflated rows.
     */
    val labels= arrayListOf<LabelBean>()
    @Inject
    lateinit var presenter: HomePresenter
    /**
     * One inflated page view per banner item; the pager adapter, the dot indicators and the timer
     * all read its size.
     */
    var imgList = ArrayList<View>()
    /**
     * Created and started in initCounter; onDestroy cancels it, which throws if initCounter never
     * ran because the property is lateinit.
     */
    lateinit var counter: CountDownTimer

    /**
     * Lays out one row per label and sends one getRoommateHot request per label, with the label's
     * index as flag so the reply reaches the matching row. Example: 4 labels give label_1 and
     * label_2 titles from items 0 and 1, two rows inflated into container_label for items 2 and 3,
     * and requests with flags 0 to 3.
     */
    override fun showLabelData(it: BaseModel<ArrayList<LabelBean>>) {
        if (activity != null && isAdded) {
            val labelBeans = it.data
            // Cleared first so rows inflated by an earlier reply don't pile up under the new ones.
            container_label.removeAllViews()
            if (null != labelBeans && labelBeans.size != 0) {
                label_1.label_title.text = labelBeans[0].title
                label_1.label_title.backgroundColor = Color.argb(0, 0, 0, 0)
                presenter.getRoommateHot(token ?: "", RequestUtil.getRoommateHotParams(activity, labelBeans[0].filter_pattern), 0)
                // With a single label the second fixed row is hidden, and no request with flag 1
                // is sent.
                if (labelBeans.size == 1) {
                    if (label_2.visibility == View.VISIBLE) {
                        label_2.visibility = View.GONE
                    }
                } else {
                    label_2.label_title.text = labelBeans[1].title
                    label_2.label_title.backgroundColor = Color.argb(0, 0, 0, 0)
                    presenter.getRoommateHot(token ?: "", RequestUtil.getRoommateHotParams(activity, labelBeans[1].filter_pattern), 1)
                    if (labelBeans.size > 2) {// 如果不只是2个标签  说明要add view啦
                        // labels is refreshed here because showRoommateHot compares flags against
                        // its size.
                        labels.clear()
                        labels.addAll(labelBeans)
                        for (i in 2 until labelBeans.size) {
                            val inflate = LayoutInflater.from(act).inflate(R.layout.item_label, null)
                            inflate.label_title.text = labelBeans[i].title
                            inflate.label_title.backgroundColor = Color.argb(0, 0, 0, 0)
                            container_label.addView(inflate)
                            // Six empty MatesInfo items fill the new row until its getRoommateHot
                            // reply replaces the adapter.
                            val listData = arrayListOf<MatesInfo>()
                            for (i in 0..5) {
                                listData.add(MatesInfo())
                            }
                            val hlv = inflate.find<HorizontalListView>(com.namezhu.R.id.item_hlv_label)
                            val adapter3 = LabelAdapter(act, listData)
                            hlv.adapter = adapter3
                            adapter3.notifyDataSetChanged()
                            // The flag i matches child i - 2 of container_label, since rows are
                            // added in label order starting at index 2.
                            presenter.getRoommateHot(token ?: "", RequestUtil.getRoommateHotParams(activity, labelBeans[i].filter_pattern), i)
                        }
                    }
                }
            } else {//这个或者不这个  都不要显示了
                if (label_1.visibility == View.VISIBLE) {
                    label_1.visibility = View.GONE
                }
                if (label_2.visibility == View.VISIBLE) {
                    label_2.visibility = View.GONE
                }
            }
        }
    }


    /**
     * Routes a hot-roommate reply by flag. Flags 0 and 1 update the fixed rows through update(),
     * and higher flags give child flag - 2 of container_label a new LabelAdapter. Null or empty
     * data hides the target row instead, and a flag that isn't below labels.size matches no loop
     * index, so the reply is dropped.
     */
    override fun showRoommateHot(it: BaseModel<ArrayList<MatesInfo>>, flag: Int) {
        if (activity != null && isAdded) {
            if (it.data != null && it.data.size > 0) {
                if (flag == 0) {
                    if (label_1.visibility == View.GONE) {
                        label_1.visibility = View.VISIBLE
                    }
                    // A reply with data also makes a row visible again if an earlier empty reply
                    // had hidden it.
                    labelAdapter1.update(it.data)
                } else if (flag == 1) {
                    if (label_2.visibility == View.GONE) {
                        label_2.visibility = View.VISIBLE
                    }
                    labelAdapter2.update(it.data)
                } else {// ======>>>还有标签在增加
                    // The loop only stops on i == flag; e.g. flag 3 with five labels reaches child
                    // 1.
                    for (i in 2 until labels.size) {
                        if (i == flag) {
                            val child = container_label.getChildAt(i - 2)
                            val hlv = child.find<HorizontalListView>(com.namezhu.R.id.item_hlv_label)
                            val adapter3 = LabelAdapter(act, it.data)
                            hlv.adapter = adapter3
                            adapter3.notifyDataSetChanged()
                        }
                    }
                }
            } else {
                if (flag == 0) {
                    if (label_1.visibility == View.VISIBLE) {
                        label_1.visibility = View.GONE
                    }
                } else if (flag == 1) {
                    if (label_2.visibility == View.VISIBLE) {
                        label_2.visibility = View.GONE
                    }
                } else {// ======>>>还有标签在增加,而且没有获取到数据的话,需要隐藏了
                    // Same lookup as above, but here the inflated row is hidden because its label
                    // returned nothing.
                    for (i in 2 until labels.size) {
                        if (i == flag) {
                            val child = container_label.getChildAt(i - 2)
                            child.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the roommate list from getDatas(roommates) and hides the section when nothing comes
     * back. When HOME_IS_SHOW_LIMIT is false, the section stays visible only if at least
     * HOME_ROOMMATE_COUNT items arrived; e.g. a count of 4 with 3 items hides it.
     */
    override fun getRoommateNo(roommates: BaseModel<ArrayList<MatesInfo>>) {
        if (activity != null && isAdded) {
            // The ?. call skips the spinner update when layout_fresh is null.
            layout_fresh?.isRefreshing = false
            val datas = getDatas(roommates)
            if (datas == null || datas.size == 0) {
                //  隐藏  室友
                layout_list_roommate.visibility = View.GONE
            } else {
                // Items are copied into a new list that both the adapter and the click handler
                // use, so a tapped position indexes the same data that is drawn.
                val datas_roommate = arrayListOf<MatesInfo>()
                if (datas.size != 0) {
                    datas.forEach {
                        datas_roommate.add(it)
                    }
                }

                if (!HOME_IS_SHOW_LIMIT) {
                    if (datas_roommate.size < HOME_ROOMMATE_COUNT) {
                        layout_list_roommate.visibility = View.GONE
                    } else {
                        layout_list_roommate.visibility = View.VISIBLE
                    }
                }

                //显示数据
                adapterRoommate = HomeRoommateAdapter(activity, datas_roommate)
                list_roommate.adapter = adapterRoommate
                adapterRoommate.notifyDataSetChanged()
                // A tap logs a StatService event, then opens RoommateDetailActivity with the
                // tapped item under the "mate" extra.
                list_roommate.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                    StatService.onEvent(activity, CLICK_HOME_ROOMMATE_ID, CLICK_HOME_ROOMMATE_LABEL)
                    val intent = Intent()
                    intent.setClass(activity, RoommateDetailActivity::class.java)
                    intent.putExtra("mate", datas_roommate[position]!!)
                    startActivity(intent)
                }
            }
        }
    }


    /**
     * The live-in counterpart of getRoommateNo: same copy, limit check against HOME_LIVEIN_COUNT,
     * adapter swap and click handling, applied to list_livein.
     */
    override fun getRoommateHave(roommates: BaseModel<ArrayList<MatesInfo>>) {
        if (activity != null && isAdded) {
            Log.e("dbg_tag", "xxxxxx")
            layout_fresh?.isRefreshing = false
            val datas = getDatas(roommates)
            if (datas == null || datas.size == 0) {
                //  隐藏  入住
                layout_list_livein.visibility = View.GONE
                Log.e("dbg_tag", "222222")
            } else {
                val datas_livein = arrayListOf<MatesInfo>()
                if (datas.size != 0) {
                    datas.forEach {
                        datas_livein.add(it)
                    }
                }

                if (!HOME_IS_SHOW_LIMIT) {
                    if (datas_livein.size < HOME_LIVEIN_COUNT) {
                        layout_list_livein.visibility = View.GONE
                    } else {
                        layout_list_livein.visibility = View.VISIBLE
                    }
                }

                //显示数据
                adapterLivein = HomeLiveinAdapter(activity, datas_livein)
                list_livein.adapter = adapterLivein
                adapterLivein.notifyDataSetChanged()
                Log.e("dbg_tag", "dddddddddd")
                list_livein.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                    StatService.onEvent(activity, CLICK_HOME_LIVEIN_ID, CLICK_HOME_LIVEIN_LABEL)
                    val intent = Intent()
                    intent.setClass(activity, RoommateDetailActivity::class.java)
                    intent.putExtra("mate", datas_livein[position]!!)
                    startActivity(intent)
                }
                Log.e("dbg_tag", "1111111111")
            }
        }
    }

    /**
     * Puts getDatas(houseInfo) into list_house through a new HomeHousesAdapter; HOME_IS_SHOW_LIMIT
     * and HOME_HOUSE_COUNT drive visibility as in the roommate callbacks.
     */
    override fun getHouse(houseInfo: BaseModel<ArrayList<SourceDetailInfo>>) {
        if (activity != null && isAdded) {
            layout_fresh?.isRefreshing = false
            val data = getDatas(houseInfo)
            if (data == null || data.size == 0) {
                layout_list_house.visibility = View.GONE
            } else {
                if (!HOME_IS_SHOW_LIMIT) {
                    if (data!!.size < HOME_HOUSE_COUNT) {
                        layout_list_house.visibility = View.GONE
                    } else {
                        layout_list_house.visibility = View.VISIBLE
                    }
                }

                adapterHouses = HomeHousesAdapter(activity!!, data!!)
                list_house.adapter = adapterHouses
                adapterHouses.notifyDataSetChanged()
                list_house.setFocusable(false)
            }
            layout_list_house.visibility = View.GONE
        }
    }


    /**
     * Rebuilds the banner pager and its dots from getDatas(bannerInfo). With null or empty data,
     * two BannerInfo items with the marker pictures "error" and "error2" are used, and page
     * building maps these to the bundled drawables banner1 and banner2. Any other picture value is
     * loaded with Picasso, with banner1 as placeholder and error image.
     */
    override fun getBanner(bannerInfo: BaseModel<ArrayList<BannerInfo>>) {
        if (activity != null && isAdded) {
            layout_fresh?.isRefreshing = false
            var datas = getDatas(bannerInfo)
            val adURL = ArrayList<String?>()
            val adPic = ArrayList<String?>()
            if (datas == null || datas.size == 0) {
                datas = ArrayList()
                var bannerinfo = BannerInfo()
                bannerinfo.picture = "error"
                datas?.add(bannerinfo)
                bannerinfo = BannerInfo()
                bannerinfo.picture = "error2"
                datas?.add(bannerinfo)
            }

            // Shared pager state is reset before rebuilding, so the timer restarts from the first
            // page and no dots from the last call remain.
            imgList.clear()
            currentItem = 0
            liner_layout.removeAllViews()
            // After the fallback above datas always holds at least one item, so the !! cannot
            // fail.
            for (data in datas!!) {
                adURL.add(data.picture)
                adPic.add(data.picture)
            }

            // Holds one RoundedImageView per page; adURL serves only to size this array.
            val img = arrayOfNulls<RoundedImageView>(adURL.size)
            // The backdrop that freshHomeData shows is hidden once real pages exist.
            ad_bg.visibility = View.GONE

            for (j in adPic.indices) {
                val v = View.inflate(activity, R.layout.ad_page, null)
                img[j] = v.findViewById<View>(R.id.home_imgview_ad) as RoundedImageView
                img[j]!!.setScaleType(ImageView.ScaleType.FIT_XY)

                if (adPic[j] == "error") {
                    img[j]!!.setImageResource(R.mipmap.banner1)
                } else if (adPic[j] == "error2") {
                    img[j]!!.setImageResource(R.mipmap.banner2)
                } else
                    Picasso.with(activity).load(adPic[j]).placeholder(R.mipmap.banner1)
                            .error(R.mipmap.banner1).into(img[j])
                imgList.add(v)
            }

            // One dot per page; only dot 0 gets the btn_feedback image here, and onPageSelected
            // swaps images as pages change.
            val dots = ArrayList<ImageView>()
            for (h in imgList.indices) {
                val dotLayout = LayoutInflater.from(activity).inflate(R.layout.indecator, null)
                val v = dotLayout.findViewById<View>(R.id.v_dot0) as ImageView
                if (h == 0) {
                    v.setBackgroundResource(R.mipmap.btn_feedback)
                }
                val params = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                dotLayout.layoutParams = params
                liner_layout.addView(dotLayout)
                dots.add(v)
            }
            // A single page gets no dot row.
            if (imgList.size <= 1) {
                liner_layout.visibility = View.GONE
            } else {
                liner_layout.visibility = View.VISIBLE
            }

            // Pages are the retained views in imgList, so nothing is inflated per position.
            home_vp.setAdapter(object : PagerAdapter() {
                override fun getCount(): Int {
                    return imgList.size
                }

                override fun isViewFromObject(view: View, `object`: Any): Boolean {
                    return view === `object`
                }

                override fun startUpdate(container: View) {

                }

                // A View can have only one parent; a page still held by an older container is
                // detached before it is added, or addView would throw.
                override fun instantiateItem(container: View, position: Int): Any {
                    if (imgList[position].parent == null) {
                        (container as ViewPager).addView(imgList[position])
                    } else {
                        ((imgList[position].parent) as ViewGroup).removeView(imgList[position])
                        (container as ViewPager).addView(imgList[position])
                    }
                    // Because getCount is imgList.size, position % imgList.size equals position
                    // here.
                    imgList[position % imgList.size].setOnClickListener { }
                    return imgList[position % imgList.size]
                }

                override fun destroyItem(container: View, position: Int, `object`: Any) {
                    (container as ViewPager).removeView(imgList[position % imgList.size])
                }

                override fun finishUpdate(container: View) {

                }

                // No pager state is saved or restored; every getBanner call starts over.
                override fun restoreState(state: Parcelable?, loader: ClassLoader?) {

                }

                override fun saveState(): Parcelable? {
                    return null
                }
            })

            // datas is never empty at this point, so the pager is always reset to page 0.
            if (datas != null && datas.size != 0) {
                home_vp.currentItem = 0
            }

            // Each getBanner call installs a new listener whose oldPosition starts at 0, matching
            // the reset currentItem.
            home_vp.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                var oldPosition = 0

                override fun onPageSelected(position: Int) {
                    // Copying the swiped position into currentItem makes the next timer tick
                    // continue from the page the user chose.
                    currentItem = position
                    // E.g. moving from page 0 to 1 gives dot 0 the pressed image and dot 1 the
                    // normal image.
                    dots[oldPosition % imgList.size].setBackgroundResource(R.mipmap.btn_feedback_press)
                    dots[position % imgList.size].setBackgroundResource(R.mipmap.btn_feedback)
                    oldPosition = position
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    /**
     * Starts a CountDownTimer running 1,000,000 ms in all, ticking every BANNER_STEP seconds. Each
     * tick with more than one page advances the pager cyclically; with 3 pages currentItem goes 0,
     * 1, 2, 0.
     */
    private fun initCounter() {
        var time = 1000000
        counter = object : CountDownTimer(time.toLong(), (1000 * BANNER_STEP).toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                if (time < 500000) {
                    time = 1000000
                }
                if (imgList.size > 1) {
                    currentItem = (currentItem + 1) % imgList.size
                    home_vp.currentItem = currentItem
                }
            }

            override fun onFinish() {
                time = 1000000
            }
        }.start()

    }

    /**
     * start() runs the countdown again from its full length.
     */
    private fun startCounter() {
        counter.start()
    }

    /**
     * Stops further ticks until startCounter is called.
     */
    private fun pauseCounter() {
        counter.cancel()
    }

    /**
     * Cancelling stops ticks from moving home_vp after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        counter.cancel()
    }

    /**
     * Splits one combined reply into two lists. An item whose house_info has a string form longer
     * than 5 characters goes to live-in, any other item goes to roommate. An exception during the
     * split is swallowed, and items sorted up to that point are kept. Unlike getRoommateNo, no
     * section visibility is changed, and an empty reply leaves the placeholders as they are.
     */
    override fun getRoommates(roommates: BaseModel<ArrayList<MatesInfo>>) {
        if (activity != null && isAdded) {
            layout_fresh?.isRefreshing = false
            val datas = getDatas(roommates)
            if (datas == null || datas.size == 0) {
            } else {
                val datas_roommate = arrayListOf<MatesInfo>()
                val datas_livein = arrayListOf<MatesInfo>()
                try {
                    for (mates in datas) {
                        if (mates.house_info != null && mates.house_info.toString().length > 5) { // 有房源了
                            datas_livein.add(mates)
                        } else {
                            datas_roommate.add(mates)
                        }
                    }
                } catch (e: Exception) {
                }

                //显示数据
                adapterRoommate = HomeRoommateAdapter(activity, datas_roommate)
                list_roommate.adapter = adapterRoommate
                adapterRoommate.notifyDataSetChanged()
                list_roommate.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                    StatService.onEvent(activity, CLICK_HOME_ROOMMATE_ID, CLICK_HOME_ROOMMATE_LABEL)
                    val intent = Intent()
                    intent.setClass(activity, RoommateDetailActivity::class.java)
                    intent.putExtra("mate", datas_roommate[position]!!)
                    startActivity(intent)
                }
                adapterLivein = HomeLiveinAdapter(activity, datas_livein)
                list_livein.adapter = adapterLivein
                adapterLivein.notifyDataSetChanged()
                list_livein.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                    StatService.onEvent(activity, CLICK_HOME_LIVEIN_ID, CLICK_HOME_LIVEIN_LABEL)
                    val intent = Intent()
                    intent.setClass(activity, RoommateDetailActivity::class.java)
                    intent.putExtra("mate", datas_livein[position]!!)
                    startActivity(intent)
                }
            }


        }
    }

    /**
     * Only a result of 0 updates the count text, with the count's string form inserted into the
     * have_so_much_people_livein format.
     */
    override fun getLiveinCount(countInfo: LiveinCount) {
        if (activity != null && isAdded) {
            layout_fresh?.isRefreshing = false
            if (countInfo.result == 0) {
                tv_livein_count.text = String.format(activity!!.getString(R.string.have_so_much_people_livein), countInfo.data.toString())
            }
        }
    }

    /**
     * When the fragment becomes visible it refreshes the step display and status bar styling and
     * starts the PAGE_HOME analytics page; when hidden it ends that page, keeping start and end
     * paired.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Must come before refreshState because it writes the flags refreshState reads.
            initLoginInfo()
            refreshState()
            Sofia.with(activity).invasionStatusBar()
                    .statusBarBackground(resources.getColor(R.color.white))
                    .navigationBarBackground(resources.getColor(R.color.transparent))
            StatService.onPageStart(activity, PAGE_HOME)
        } else {
            StatService.onPageEnd(activity, PAGE_HOME)
        }
    }

    /**
     * Checks the step flags in order, and each true flag overwrites the image and text set by
     * earlier ones, so the furthest completed step wins. Example: with info and habits done, the
     * step3 image and a remaining count of "1" show. The rent flag switches to the step4 image,
     * home_message1 and the manage_your_release label.
     */
    fun refreshState() {
        val personal_info_done = PreferencesUtils.getBoolean(act, Constant.PERSONAL_INFO_KEY)
        val personal_label_done = PreferencesUtils.getBoolean(act, Constant.PERSONAL_LABEL_KEY)
        val personal_habits_done = PreferencesUtils.getBoolean(act, Constant.PERSONAL_HABITS_KEY)
        val personal_waite_rent_done = PreferencesUtils.getBoolean(act, Constant.PERSONAL_WAITER_RENT_KEY)
        val personal_more_done = PreferencesUtils.getBoolean(act, Constant.PERSONAL_MORE_KEY)
        var text: String
        if (personal_info_done) {
            home_iv_personal_info.setImageDrawable(ContextCompat.getDrawable(act, R.mipmap.home_btn_step1))
            text = String.format(resources.getString(R.string.home_title1_new_tips), "3")
            tv_step.text = text
        }
        if (personal_label_done) {
            home_iv_personal_info.setImageDrawable(ContextCompat.getDrawable(act, R.mipmap.home_btn_step2))
            text = String.format(resources.getString(R.string.home_title1_new_tips), "2")
            tv_step.text = text
        }
        if (personal_habits_done) {
            home_iv_personal_info.setImageDrawable(ContextCompat.getDrawable(act, R.mipmap.home_btn_step3))
            text = String.format(resources.getString(R.string.home_title1_new_tips), "1")
            tv_step.text = text
        }
        // 表示已经租房填完了
        if (personal_waite_rent_done) {
            home_iv_personal_info.setImageDrawable(ContextCompat.getDrawable(act, R.mipmap.home_btn_step4))
            text = resources.getString(R.string.home_message1)
            tv_complete_home.text = resources.getString(R.string.manage_your_release)
            tv_step.text = text
        }
    }

    /**
     * Order matters here: act is assigned before anything that uses it, and initCounter runs so
     * that onDestroy can cancel counter. Banner and list requests are sent here, and freshHomeData
     * at the end sends them again along with the label request.
     */
    override fun initViews() {
        initShadow()
        // An empty stored city shows the city_guangzhou string, as setCity does.
        setCity(PreferencesUtils.getString(activity, Constant.CITY_SELECT, "")!!)
        act = activity as MainActivityNew
        initCounter()
        presenter.getBanner(token ?: "", RequestUtil.getBanner(PreferencesUtils.getString(activity, Constant.CITY_LETTER, "guangzhou")!!))
        layout_list_house.visibility = View.GONE
        // With a token, only getRoommatesNo is sent here; getRoommatesHave comes from
        // freshHomeData below.
        if (isToken()) {
            presenter.getRoommatesNo(token!!, RequestUtil.getHomeRoomateNoDatas(activity))
        } else {
            presenter.getWhatever(RequestUtil.getWhatever())
            presenter.getWhateverNo(RequestUtil.getHomeWhateverNo())
            presenter.getWhateverHave(RequestUtil.getHomeWhateverHave())
        }
        layout_coming.visibility = View.VISIBLE
        // 选择城市
        layout_city.setOnClickListener {
            StatService.onEvent(activity, CLICK_CITY_ID, CLICK_CITY_LABEL)
            // The city pop-up spans the screen width and drops below layout_city with dp offsets
            // converted to pixels.
            val cityLocationPop = CityLocationPopNew(activity!!)
            cityLocationPop.setSize(DensityUtil.getScreenWid(activity!!), 0)
            cityLocationPop.showAsDropDown(layout_city, -DensityUtil.dip2px(activity!!, -16f), -DensityUtil.dip2px(activity!!, SHADOW_XOFF))
            cityLocationPop.setOnCityLocationSelectListener(object : CityLocationPopNew.onCityLocationSelectListener {
                override fun onSelect(city: String) {
                    // 这里应该有一个刷新
                    if (city.length == 0) {
                        tv_city.text = getString(R.string.city_guangzhou)
                    } else {
                        tv_city.text = city
                    }
                    freshHomeData()
                }
            })
        }

        layout_fresh.setOnRefreshListener(object:SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                freshHomeData()
            }
        })

        // 公有房源
        layout_public.setOnClickListener {
            // Switches the hosting MainActivityNew to its TYPE_HOUSE page.
            act.changPage(TYPE_HOUSE)
        }


        // Opens a centered 320x172 dp identity pop-up; the operator choice starts HouserActivity,
        // and the owner choice does nothing.
        layout_houser_livein.setOnClickListener {
            val landlordPop = LandlordPop(activity)
            landlordPop.listener = object : LandlordPop.OnIdentitySelectListener {
                override fun onOwnerSelect() {
                }

                override fun onOperatorSelect() {
                    startActivity<HouserActivity>()
                }
            }
            landlordPop.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
            landlordPop.setSize(DensityUtil.dip2px(activity, 320f), DensityUtil.dip2px(activity, 172f))
        }

        // Starting text shows 4 remaining steps until refreshState finds completed flags.
        tv_step.text = String.format(resources.getString(R.string.home_title1_new_tips), "4")

        freshHomeData()
    }

    /**
     * Marks the info and label steps done when a nickname or labels are stored; it only ever sets
     * flags to true, never clears them.
     */
    private fun initLoginInfo() {
        if (!TextUtils.isEmpty(PreferencesUtils.getString(activity, Constant.NICKNAME))) {
            PreferencesUtils.putBoolean(act, Constant.PERSONAL_INFO_KEY, true)
        }
        if (!TextUtils.isEmpty(PreferencesUtils.getString(activity, Constant.LABELS))) {
            PreferencesUtils.putBoolean(act, Constant.PERSONAL_LABEL_KEY, true)
        }
    }

    override fun attachLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Builds the Dagger component with HomeModule(this), giving the presenter this fragment as its
     * HomeDatas view, and injects presenter.
     */
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(HomeModule(this))
                .build()
                .inject(this)
    }

    /**
     * The shadow is shown whenever the scroll view is away from the top and hidden at scrollY 0.
     */
    private fun initShadow() {
        scroll.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (scroll.getScrollY() == 0)
                    shadow.visibility = View.GONE
                else
                    shadow.visibility = View.VISIBLE
            }
        })
    }

    /**
     * An empty city name shows the default city string instead of a blank label.
     */
    fun setCity(city: String) {
        if (city.length == 0) {
            tv_city.text = getString(R.string.city_guangzhou)
        } else {
            tv_city.text = city
        }
    }

    /**
     * Sends fresh requests and resets every list before the replies arrive. Roommate and live-in
     * lists get six placeholder entries that share one MatesInfo object each round. Both label
     * rows get new adapters showing the same six entries, and the label request is sent last so
     * that showLabelData issues the per-label requests.
     */
    fun freshHomeData() {
        if (activity != null && isAdded) {
            presenter.getBanner(token ?: "", RequestUtil.getBanner(PreferencesUtils.getString(activity, Constant.CITY_LETTER, "guangzhou")!!))
            layout_list_house.visibility = View.GONE
            if (!isToken()) {
                presenter.getWhatever(RequestUtil.getWhatever())
                presenter.getWhateverNo(RequestUtil.getHomeWhateverNo())
                presenter.getWhateverHave(RequestUtil.getHomeWhateverHave())
            } else {
                presenter.getRoommatesNo(token!!, RequestUtil.getHomeRoomateNoDatas(activity))
                presenter.getRoommatesHave(token!!, RequestUtil.getHomeRoomateHaveDatas(activity))
            }
            // The spinner is stopped right after the requests go out; the reply callbacks also
            // clear it.
            layout_fresh?.isRefreshing = false
            // The backdrop stays visible until getBanner builds the pages and hides it.
            ad_bg.visibility = View.VISIBLE

            //  显示  室友和入住
            layout_list_livein.visibility = View.VISIBLE
            layout_list_roommate.visibility = View.VISIBLE

            // 初始化
            val datas_roommate = arrayListOf<MatesInfo>()
            adapterRoommate = HomeRoommateAdapter(activity, datas_roommate)
            val datas_livein = arrayListOf<MatesInfo>()
            adapterLivein = HomeLiveinAdapter(activity, datas_livein)
            for (i in 0..5) {
                val b = MatesInfo()
                datas_roommate.add(b)
                datas_livein.add(b)
            }
            list_roommate.adapter = adapterRoommate
            adapterRoommate.notifyDataSetChanged()
            list_livein.adapter = adapterLivein
            adapterLivein.notifyDataSetChanged()
            labelAdapter1 = LabelAdapter(context, ArrayList<MatesInfo>())
            labelAdapter2 = LabelAdapter(context, ArrayList<MatesInfo>())
            var datas_label = ArrayList<LabelBean>()
            for (i in 0..5) {
                datas_label.add(LabelBean())
            }
            label_1.item_hlv_label.adapter = labelAdapter1
            labelAdapter1.update(datas_livein)
            label_2.item_hlv_label.adapter = labelAdapter2
            labelAdapter2.update(datas_livein)

            // getLabelData's reply goes to showLabelData, which sends one getRoommateHot request
            // per label.
            presenter.getLabelData(RequestUtil.getLabelParams())
        }
    }

}
