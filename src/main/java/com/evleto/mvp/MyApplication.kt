/*
 * Sets up the app process and holds shared state for the chat and roommate screens. onCreate
 * starts push, the Dagger graph, the APNG loader, the chat helper and SDK, and statistics, in that
 * order. The chat SDK is set up only when the current process name equals the package name. Other
 * code reaches the object through the companion fields once onCreate has run. The selected mate is
 * kept in memory and copied as display strings into preferences, with different keys for a mate
 * with and without a listed house.
 */
package com.evleto.mvp

import android.app.ActivityManager
import android.app.Application
import android.os.Process
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.baidu.mobstat.StatService
import com.evleto.mvp.data.source.DataSourceModule
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.ui.chat.utils.DemoHelper
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.DataFormatUtils
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.views.discrete.DiscreteScrollView
import com.github.sahasbhop.apngview.ApngImageLoader
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMOptions
import com.hyphenate.easeui.widget.BaseApplication

class MyApplication : BaseApplication() {
    /**
     * Set only by setMateInfo, so reading it (or calling getMateInfo) before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mateData: MatesInfo
    private var userList: List<EMConversation> = ArrayList()
    private var userNames: List<String> = ArrayList()
    /**
     * Only stored and returned here, through setClear and getClear.
     */
    private var isClear: Boolean = false

    companion object {
        /**
         * Both companion fields are assigned in onCreate; touching either earlier throws, since
         * they are lateinit.
         */
        lateinit var app: MyApplication
        lateinit var instance: Application
        fun getApplication(): MyApplication {
            return app
        }
    }

    fun getInstance(): MyApplication {
        // The cast succeeds because onCreate stores this object in instance.
        return instance as MyApplication
    }

    // 在主应用程序实现
    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        //极光
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)     		// 初始化 JPush

        // Assigned after JPush init, so code run by JPushInterface.init cannot yet use app or
        // instance.
        app = this
        instance = this
        // 创建Dagger依赖图
        appComponent = DaggerAppComponent.builder()
                .dataSourceModule(DataSourceModule()) // 如果模块有一个需要一个参数的为空构造函数,你也必须实例化它
                .build()
        //初始化第三方动画播放库
        initApng()
        DiscreteScrollView(this, null, 0)
        //环信
        DemoHelper.getInstance().init(this)
        initEaseMob()
        //百度统计
        StatService.start(this)
    }

    // 初始化第三方动画播放库
    private fun initApng() {
        val config = ApngImageLoader.getInstance()
        config.setEnableDebugLog(false)
        config.setEnableVerboseLog(false)
        config.init(applicationContext)
    }

    //环信初始化
    fun initEaseMob() {
        // Remote services start a new process that runs onCreate again; the pid lookup lets that
        // process skip the chat SDK setup below.
        val pid = Process.myPid()
        val processAppName = getAppName(pid)
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初使化1次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name
        // 就立即返回
        if (processAppName == null || processAppName != this.packageName) {
            return
        }
        var options = EMOptions()
        options.setAcceptInvitationAlways(false)//设置邀请是否需要确认，默认是需要确认
        EMClient.getInstance().init(applicationContext, options)
        // 在做debug测试的时候建议打开这个设置LogCat仅有Error，Warning和Info这三个级别输出
        EMClient.getInstance().setDebugMode(true)
    }

    /**
     * Scans the running processes for the one with this pid and returns its name, or null if none
     * matches.
     */
    private fun getAppName(pID: Int): String? {
        var processName: String? = null
        val am = this.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val l = am.runningAppProcesses
        val i = l.iterator()
        while (i.hasNext()) {
            val info = i
                    .next()
            try {
                if (info.pid == pID) {
                    processName = info.processName
                    return processName
                }
            } catch (e: Exception) {
                // 忽略并继续查找下一个进程
            }

        }
        return processName
    }

    fun setMateInfo(matesInfo: MatesInfo) {
        this.mateData = matesInfo
        // The mate's easemob_id is stored first, whatever kind of mate this is.
        PreferencesUtils.putString(this, Constant.MATE_SELECT_ID, matesInfo.easemob_id)
        //筛选出有无房源
        val type:String = if (matesInfo.house_info?.toString()?.length?: 0 < 5) {
            "0"
        } else {
            "1"
        }
        // type is "0" when house_info is null or its text is under five characters (an empty list
        // prints "[]", length 2), otherwise "1". Each branch below writes its own set of
        // preference keys.
        PreferencesUtils.putString(this, Constant.MATE_NEED_TYPE, type)
        if (type == "0") {
            val address: String
            if (matesInfo.address != null) {
                val place = matesInfo.address
                if (place != null) {
                    // A blank address such as "  " is stored as the unlimit string, as is a null
                    // one.
                    address = if (place.trim().isEmpty()) {
                        this.getString(R.string.unlimit)
                    } else {
                        matesInfo.address
                    }
                } else {
                    address = resources.getString(R.string.unlimit)
                }
            } else {
                address = resources.getString(R.string.unlimit)
            }
            PreferencesUtils.putString(this, Constant.MATE_WANT_PLACE, address)
            val money = DataFormatUtils.formatPrice(this, matesInfo.low_price, matesInfo.high_price)
            PreferencesUtils.putString(this, Constant.MATE_WANT_MONEY, money)
        } else {
            // Only the first house is read. Type "1" requires text of five or more characters,
            // which an empty list's "[]" does not reach.
            PreferencesUtils.putString(this, Constant.MATE_HOUSE_NAME, matesInfo.house_info[0].community)
            val room = matesInfo.house_info[0].bedroom
            val hall = matesInfo.house_info[0].lounge
            // For example, bedroom 2 and lounge 1 give "2" + room text + "1" + hall text.
            val houseRoom = "$room${this.getString(R.string.room)}$hall${this.getString(R.string.hall)}"
            PreferencesUtils.putString(this, Constant.MATE_HOUSE_ROOM, houseRoom)
            val houseType: String
            // room_type 1 maps to no_main_room; every other value, 0 included, maps to main_room.
            when (matesInfo.house_info[0].room_type) {
                1 -> houseType = this.getString(R.string.no_main_room)
                else -> houseType = this.getString(R.string.main_room)
            }
            PreferencesUtils.putString(this, Constant.MATE_HOUSE_TYPE, houseType)
            // For example, price 2000 is stored as "2000" followed by the rmb_month text.
            val money:String = "${matesInfo.house_info[0].price}${this.getString(R.string.rmb_month)}"
            PreferencesUtils.putString(this, Constant.MATE_HOUSE_MONEY, money)
            // Starts as the cover, then each picture with type 0 overwrites it in turn, so the
            // last type-0 picture wins. With no type-0 picture the cover is kept.
            var pic: String? = matesInfo.house_info?.get(0)?.cover
            matesInfo.house_info[0].picture.filter {
                it.type == 0
            }.forEach {
                pic = it.url
            }
            PreferencesUtils.putString(this, Constant.MATE_HOUSE_PIC, pic)
        }
    }

    fun getMateInfo(): MatesInfo {
        return this.mateData
    }


    /**
     * 获取好友列表
     */
    fun getUserNames(): List<String> {
        // Fetches the contacts from the server on the calling thread. If that throws, the error is
        // logged and the last stored list is returned, which is empty until a fetch or
        // setUserNames succeeds.
        try {
            // 需异步获取
            userNames = EMClient.getInstance().contactManager().allContactsFromServer
            this.setUserNames(userNames)
        } catch (e: Exception) {
            Log.e("error", e.toString())
        }
        return userNames
    }


    /**
     * 获取最新消息
     */
    fun getUserList(): List<EMConversation> {
        return userList
    }

    /**
     * 设置最新的消息
     */
    fun setUserList(userList: List<EMConversation>) {
        // Replaces the list reference as given; getUserList hands back that same list.
        this.userList = userList
    }

    fun setClear(isClear: Boolean) {
        this.isClear = isClear
    }

    fun getClear(): Boolean {
        return isClear
    }

    /**
     * 设置好友列表
     */
    fun setUserNames(userNames: List<String>) {
        this.userNames = userNames
    }
}
