package com.evleto.mvp.ui.main2

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.ui.chat.dao.UserDao
import com.evleto.mvp.api.ClodeInterface
import com.evleto.mvp.api.HOME_PERMISSION
import com.evleto.mvp.api.LOCATION_STEP
import com.evleto.mvp.api.LOCATION_TIME_OUT
import com.evleto.mvp.api.ROOMMATE_TYPE_ALL
import com.evleto.mvp.api.ROOMMATE_TYPE_CUR
import com.evleto.mvp.api.TYPE_HOME
import com.evleto.mvp.api.TYPE_HOUSE
import com.evleto.mvp.api.TYPE_MESSAGE
import com.evleto.mvp.api.TYPE_MINE
import com.evleto.mvp.api.TYPE_ROOMMATE
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.MateHouseInfo
import com.evleto.mvp.model.MatesInfo
import com.evleto.mvp.model.PersonalLabelInfo
import com.evleto.mvp.model.UserInfo
import com.evleto.mvp.model.WaterMarkInfo
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.NotificationUtils
import com.evleto.mvp.utils.PinyinUtil
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.StatusBarUtil
import com.evleto.mvp.utils.ToastUtils
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.Gson
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import org.greenrobot.eventbus.EventBus

import javax.inject.Inject

class MainActivityNew: BaseActivity(), MainDatas, AMapLocationListener {
    var prePostion: Int = -1
    private var TYPE_CURRENT = TYPE_HOME
    var TYPE_MESSAGE_CURRENT = 1


    override fun attachLayoutId(): Int {
        return R.layout.activity_main_new}

    @Inject lateinit var presenter:MainPresenter2
    override fun initViews() {
        StatusBarUtil.statusBarLightMode(activity)
        PreferencesUtils.putBoolean(this, Constant.ISFIRSTAPP, true)
        initBottomClick(
                com.namezhu.R.id.layout_home,
                R.id.layout_roommate,
                com.namezhu.R.id.layout_house,
                com.namezhu.R.id.layout_message,
                R.id.layout_mine
        )

        setSelectItem()
        freshUserInfo()
        presenter.initFragment(this)
        presenter.getWaterMark(getToken() ?: "", RequestUtil.getWaterMark())
        // Both receivers are registered here and unregistered in onDestroy; the two must stay
        // paired.
        notificationClickFilter = IntentFilter()
        notificationClickFilter.addAction("android.aaa.bbb")
        myReceicer = NotificationClickReceiver()
        registerReceiver(myReceicer, notificationClickFilter)
        systemFilter = IntentFilter()
        systemFilter.addAction("android.jpush")
        sysReceiver = SystemReceiver()
        registerReceiver(sysReceiver, systemFilter)
        freshMsg()
    }

    override fun showPersonalLabels(labels: BaseModel<PersonalLabelInfo>) {
        val gson = Gson()
        var resultString = gson.toJson(labels.data)
        PreferencesUtils.putString(this,Constant.SP_PERSONAL_LABEL_KEY,resultString)

    }

    private fun getPersonalLabelInfo() {
        presenter.getPersonalLabelInfo(RequestUtil.getPersonalLabels())
    }

    lateinit var systemFilter: IntentFilter
    lateinit var notificationClickFilter: IntentFilter
    lateinit var myReceicer: NotificationClickReceiver
    lateinit var sysReceiver: SystemReceiver

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(myReceicer)
        unregisterReceiver(sysReceiver)
        EMClient.getInstance().chatManager().removeMessageListener(messageListener)

    }

    /**
     * An empty or missing list sends nothing. Setting typeInfo makes the next onResume open the
     * message tab.
     */
    override fun getMobPush(matesInfo: BaseModel<ArrayList<MatesInfo>>) {
        val info = matesInfo.getDatas()
        if (info == null || info.size == 0) return
        val intent = Intent()
        intent.action = "android.aaa.bbb"
        intent.putExtra("type", "message")
        val pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, 0)
        val notificationUtils = NotificationUtils(activity)
        notificationUtils.sendNotification(info!![0].nickname, tempTxt, pendingIntent)
        typeInfo = "message"

    }

    var isFirst = true
    /**
     * An empty or missing watermark leaves the stored one unchanged.
     */
    override fun getWaterMark(waterMarkInfo: BaseModel<WaterMarkInfo>) {
        val datas = waterMarkInfo.getDatas()
        if (datas == null || datas!!.watermark.length <= 0) {
            return
        }

        PreferencesUtils.putString(this,Constant.WATERMARK,datas!!.watermark)
    }


    override fun onRestart() {
        super.onRestart()
        // Tab 3 is not restored after a restart; the previous tab is used instead. If no tab was
        // switched yet, prePostion is -1 and no tab is highlighted.
        if (TYPE_CURRENT == TYPE_HOUSE) {
            TYPE_CURRENT = prePostion
        }
        presenter.changeFragment(this, TYPE_CURRENT)
        setSelectItem()
    }

    private var firstTime: Long = 0

    override fun onResume() {
        super.onResume()
        val city = PreferencesUtils.getString(this, Constant.CITY)
        if (city == null || city.trim().isEmpty()) {
            // A denial leaves CITY empty, so the request repeats on the next resume.
            PermissionsUtil.requestPermission(application, object : PermissionListener {
                override fun permissionGranted(permissions: Array<String>) {
                    getLocation()
                }

                override fun permissionDenied(permissions: Array<String>) {

                }
            }, HOME_PERMISSION, false, null)
        }
        // open the message page if a chat notification arrived meanwhile
        Handler().postDelayed({
            if (typeInfo == "message") { typeInfo = "normal"; changPage(TYPE_MESSAGE) }
        }, 2000)
    }

    var tempTxt = ""
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerMainActivityComponent2.builder()
                .appComponent(appComponent)
                .mainActivityModule2(MainActivityModule2(this))
                .build()
                .inject(this)
    }

    private fun initBottomClick(vararg id: Int) {
        // Positions are 1-based and index id[position - 1], so exactly five ids must be passed in
        // tab order.
        for (position in 1..5) {
            findViewById<RelativeLayout>(id[position - 1]).setOnClickListener {
                // Tapping the roommate tab while it is open does nothing. Otherwise its list type
                // is reset to ALL before switching.
                if (position == TYPE_ROOMMATE) if (TYPE_CURRENT == TYPE_ROOMMATE) return@setOnClickListener else ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_ALL
                prePostion = TYPE_CURRENT
                TYPE_CURRENT = position
                // Icons and texts are reset first so that only the tab set by setSelectItem stays
                // highlighted.
                initBottomImages()
                initBottomTexts()
                setSelectItem()
                presenter.changeFragment(this, TYPE_CURRENT)
            }
        }
    }

    /**
     * Unlike a tab tap, this also recounts unread messages.
     */
    fun changPage(type: Int) {
        prePostion = TYPE_CURRENT
        TYPE_CURRENT = type
        initBottomImages()
        initBottomTexts()
        setSelectItem()
        presenter.changeFragment(this, TYPE_CURRENT)
        freshMsg()

    }

    /**
     * Without a token the message page always opens sub-type 2.
     */
    fun getMessageType():Int{
return if (!isToken()) 2 else TYPE_MESSAGE_CURRENT
    }

    fun setMessageType(type:Int){
TYPE_MESSAGE_CURRENT=type
    }
    private var typeInfo = "normal"
    inner class NotificationClickReceiver : BroadcastReceiver() {
        /**
         * A missing "type" extra makes contains() throw; the catch only logs it, so no page switch
         * happens. Either way typeInfo ends as "normal" and the message tab opens.
         */
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.getStringExtra("type").contains("message")) {
                    typeInfo = "message"
                } else if (intent.getStringExtra("type").contains("system")) {
                    typeInfo="system"
                    PreferencesUtils.putBoolean(activity,"isSystem",true)
                }
                typeInfo = "normal"
                changPage(TYPE_MESSAGE)
            } catch (e: Exception) {
                Log.e("error-main2", e.toString())
            }
        }
    }


    inner class SystemReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Persisting isSystem keeps the red point visible through later freshMsg checks.
            PreferencesUtils.putBoolean(activity,"isSystem",true)
            setPoint(true)
        }
    }

    override fun getUserInfo():UserInfo?{
       return getUserInfoData()
    }

    /**
     * The house tab has no icon here; its selection shows only through its text color.
     */
    private fun initBottomImages() {
        findViewById<ImageView>(R.id.main_home_iv).setImageDrawable(getDrawable(R.mipmap.icon_home_normal))
        findViewById<ImageView>(R.id.main_roommate_iv).setImageDrawable(getDrawable(R.mipmap.icon_roommate_normal))
        findViewById<ImageView>(R.id.main_message_iv).setImageDrawable(getDrawable(R.mipmap.icon_message_normal))
        findViewById<ImageView>(R.id.main_mine_iv).setImageDrawable(getDrawable(R.mipmap.icon_mine_normal))
    }

    @SuppressLint("NewApi")
    private fun initBottomTexts() {
        findViewById<TextView>(R.id.main_home_tv).setTextColor(getColor(R.color.FF9B9B9B))
        findViewById<TextView>(R.id.main_roommate_tv).setTextColor(getColor(R.color.FF9B9B9B))
        findViewById<TextView>(R.id.main_house_tv).setTextColor(getColor(R.color.FF9B9B9B))
        findViewById<TextView>(R.id.main_message_tv).setTextColor(getColor(R.color.FF9B9B9B))
        findViewById<TextView>(R.id.main_mine_tv).setTextColor(getColor(R.color.FF9B9B9B))
    }

    @SuppressLint("NewApi")
    private fun setSelectItem() {
        when (TYPE_CURRENT) {
            TYPE_HOME -> {
                findViewById<ImageView>(R.id.main_home_iv).setImageDrawable(getDrawable(R.mipmap.icon_home_select))
                findViewById<TextView>(R.id.main_home_tv).setTextColor(getColor(R.color.FF1C5CBD))
            }
            TYPE_ROOMMATE -> {
                findViewById<ImageView>(R.id.main_roommate_iv).setImageDrawable(getDrawable(R.mipmap.icon_roommate_select))
                findViewById<TextView>(R.id.main_roommate_tv).setTextColor(getColor(R.color.FF1C5CBD))
            }
            TYPE_HOUSE -> {
                findViewById<TextView>(R.id.main_house_tv).setTextColor(getColor(R.color.FF1C5CBD))
            }
            TYPE_MESSAGE -> {
                findViewById<ImageView>(R.id.main_message_iv).setImageDrawable(getDrawable(R.mipmap.icon_message_select))
                findViewById<TextView>(R.id.main_message_tv).setTextColor(getColor(R.color.FF1C5CBD))
            }
            TYPE_MINE -> {
                findViewById<ImageView>(R.id.main_mine_iv).setImageDrawable(getDrawable(R.mipmap.icon_mine_select))
                findViewById<TextView>(R.id.main_mine_tv).setTextColor(getColor(R.color.FF1C5CBD))
            }
        }
    }

    fun freshUserInfo() {
        if (isToken()) {
            presenter.getUserInfo(getToken()!!,
                    RequestUtil.getGetUrl(ClodeInterface.userInfo, RequestUtil.getUserInfo("all")))
        }
    }

    override fun getUserInfo(userInfo: BaseModel<UserInfo>) {
        stopLoading()
        setUserInfoData(userInfo.getDatas())
        // setInfoData dereferences the user info, so it runs only when data came back.
        if (getUserInfoData() != null) {
            setInfoData()
        }
    }

    /**
     * CITY_LOCAL is set before any fix arrives. The last startLocation runs with the one-shot,
     * high-accuracy, address-enabled option, which onLocationChanged needs for the city name.
     */
    private fun getLocation() {
        PreferencesUtils.putBoolean(activity, Constant.CITY_LOCAL, true)

        var mLocationClient: AMapLocationClient? = null
        var mLocationOption: AMapLocationClientOption? = null
        mLocationClient = AMapLocationClient(applicationContext)
        mLocationClient!!.setLocationListener(this)
        mLocationOption = AMapLocationClientOption()
        val option = AMapLocationClientOption()
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
        mLocationClient!!.setLocationOption(option)
        mLocationClient!!.stopLocation()
        mLocationClient!!.startLocation()
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption!!.isOnceLocation = true
        mLocationOption!!.isOnceLocationLatest = true
        mLocationOption!!.interval = LOCATION_STEP
        mLocationOption!!.isNeedAddress = true
        mLocationOption!!.isMockEnable = true
        mLocationOption!!.httpTimeOut = LOCATION_TIME_OUT
        mLocationOption!!.isLocationCacheEnable = false
        mLocationClient!!.setLocationOption(mLocationOption)
        mLocationClient!!.startLocation()
    }
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            // errorCode 0 is a successful fix; other codes are only logged.
            if (amapLocation!!.errorCode == 0) {
                Log.e("location", amapLocation!!.city + "")
                // The "市" suffix is stripped, e.g. "北京市" is stored as "北京".
                var city = amapLocation!!.city.replace("市", "")
                PreferencesUtils.putString(this, Constant.CITY, city)
                val letter = PreferencesUtils.getString(activity, Constant.CITY_LETTER, "")
                if (letter == null || letter.isEmpty()) {
                    PreferencesUtils.putString(this, Constant.CITY_LETTER, PinyinUtil.getPingYin(city))
                }
                // CITY_LETTER and CITY_SELECT are written only when empty, so an earlier choice is
                // kept and the presenter gets the selected city, not necessarily the located one.
                val select = PreferencesUtils.getString(activity, Constant.CITY_SELECT, "")
                if (select == null || select.isEmpty()) {
                    PreferencesUtils.putString(this, Constant.CITY_SELECT, city)
                }
                presenter.setCity(
                        PreferencesUtils.getString(activity, Constant.CITY_SELECT, "")!!)
            } else {
                Log.e("location", "location Error, ErrCode:"
                        + amapLocation!!.errorCode + ", errInfo:"
                        + amapLocation!!.errorInfo)
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_UP) {
                val secondTime = System.currentTimeMillis()
                // firstTime starts at 0, so the first back press always shows the tip; a second
                // one within 2000 ms ends the process.
                if (secondTime - firstTime > 2000) {

                    ToastUtils.show(getString(R.string.exit_tips))
                    firstTime = secondTime
                } else {
                    System.exit(0)
                }
            }
        }
        // Every key-up is consumed, not only back.
        return true
    }

    /**
     * Without a token the point is always hidden, whatever isShow says.
     */
    fun setPoint(isShow: Boolean) {
        if (isToken()) {
            if (isShow) {
                findViewById<View>(R.id.red_point).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.red_point).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.red_point).visibility = View.GONE
        }
    }
    /**
     * Example: unread counts 3 and 0 give count 3, so isMsg becomes true and the point shows. All
     * zero clears isMsg. The point hides only when neither isMsg nor isSystem is set.
     */
    fun freshMsg(){
        val  list=loadConversationList()
        var count=0
        for (info in list){
            if (info.unreadMsgCount != 0){
                count+=info.unreadMsgCount
                PreferencesUtils.putBoolean(activity,"isMsg",true)
                setPoint(true)
            }

        }
        if (count==0) {
            PreferencesUtils.putBoolean(activity,"isMsg",false)
        }
        if (!PreferencesUtils.getBoolean(activity, "isMsg", false) && !PreferencesUtils.getBoolean(activity, "isSystem", false)) {
            setPoint(false)
        }
        // Personal labels are re-requested on every unread refresh, including each incoming
        // message.
        getPersonalLabelInfo()
    }

    /**
     * Conversations with no loaded messages are dropped. The result follows the map's iteration
     * order, and the timestamp in each pair is not used to sort.
     */
    protected fun loadConversationList(): List<EMConversation> {
        // get all conversations
        val conversations = EMClient.getInstance().chatManager().allConversations
        val sortList = ArrayList<Pair<Long, EMConversation>>()
        // The SDK's conversation map is held under its own lock while iterating.
        synchronized(conversations) {
            for (conversation in conversations.values) {
                if (conversation.getAllMessages().size != 0) {
                    sortList.add(Pair(conversation.getLastMessage().getMsgTime(), conversation))
                }
            }
        }
        val list = ArrayList<EMConversation>()
        for (sortItem in sortList) {
            list.add(sortItem.second)
        }
        return list
    }

    override fun setInfoData() {
        super.setInfoData()
         // ISHOUSE is set true provisionally; getMineHouse overwrites it from the real state.
         if (getUserInfoData()!!.house_id.length > 0) {
            presenter.getMineHouse(getToken()!!, RequestUtil.getMineHouse("all"))
            PreferencesUtils.putBoolean(this, Constant.ISHOUSE, true)
        }
        // The listener is added each time user info arrives and removed in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        val city = PreferencesUtils.getString(this, Constant.CITY)
        if (city == null || city.trim().isEmpty()) {
            PermissionsUtil.requestPermission(application, object : PermissionListener {
                override fun permissionGranted(permissions: Array<String>) {
                    getLocation()
                }

                override fun permissionDenied(permissions: Array<String>) {

                }
            }, HOME_PERMISSION, false, null)
        }
    }

    override fun getMineHouse(mateHouseInfo: BaseModel<MateHouseInfo>) {
        val houseInfo = mateHouseInfo.getDatas()
        if (houseInfo == null || houseInfo!!.state == null || houseInfo!!.state == "") {
            PreferencesUtils.putBoolean(this, Constant.ISHOUSE, false)
            return
        }
        // Only state "1" counts as having a house. PUBLIC is set here but never cleared.
        if (houseInfo!!.state == "1") {
            PreferencesUtils.putBoolean(this, Constant.PUBLIC, true)
            PreferencesUtils.putBoolean(this, Constant.ISHOUSE, true)
        } else {
            PreferencesUtils.putBoolean(this, Constant.ISHOUSE, false)
        }
    }

    private val messageListener: EMMessageListener = object : EMMessageListener {

        override fun onMessageReceived(messages: List<EMMessage>) {
            runOnUiThread { freshMsg() }
            // Each continue below goes on with the next message of the batch, past the
            // FreshMessage post at the bottom.
            for (message in messages) {
                val intent = Intent()
                intent.action = "android.aaa.bbb"
                intent.putExtra("type", "message")

                // Every notification here uses action "android.aaa.bbb" with request code 0.
                // Android matches PendingIntents without comparing extras, so they all resolve to
                // one broadcast.
                val pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, 0)
                val notificationUtils = NotificationUtils(activity)

                when (message.getType()) {
                    EMMessage.Type.CMD -> {
                        intent.putExtra("type", "system")
                        var nickName = "系统提示"
                        var txt = ""
                        // A CMD whose tag equals CONFILCT sends no notification and marks no
                        // friend unread.
                        if (message.getIntAttribute(CMD_TAG, CONFILCT) != CONFILCT) {
                            nickName = message.getStringAttribute(CMD_NAME, "")

                            val user=getUser(message.getStringAttribute(CMD_NAME, ""))

                            // getUser must return a user for this sender, or the !! throws.
                            if (user!!.remarkName!=null&&user!!.remarkName.isNotEmpty()) nickName=user!!.remarkName

                            //通知推送
                            when (message.getIntAttribute(CMD_TAG, REFUSE)) {
                                PUT -> {
                                    txt = ADD_SUCCEED
                                    // With beizhu_jys off this skips to the next message before the
                                    // friend below is marked unread.
                                    if (!getUserInfo()!!.beizhu_jys) continue
                                    notificationUtils.sendNotification(nickName, txt, pendingIntent)

                                }
                                REFUSE -> {
                                    txt = ADD_STRANGE
                                    notificationUtils.sendNotification(nickName, txt, pendingIntent)

                                }
                                ACCEPT -> {
                                    txt=if (user!!.remarkName!=null)ADD_STRANGE+""+nickName  else ADD_STRANGE


                                    notificationUtils.sendNotification(nickName, txt, pendingIntent)

                                }
                                DELETE -> {
                                    txt=if (user!!.remarkName!=null&&user!!.remarkName.isNotEmpty()) "您被"+nickName+"从他的朋友中删除,您的聊天记录也一并被删除" else "您被"+nickName+"从他的朋友中删除,您的聊天记录也一并被删除"
                                    notificationUtils.sendNotification(nickName, txt, pendingIntent)

                                }
                            }

                            // The sender is marked unread in the stored friend list, and
                            // FreshFriendEvent tells listeners to reload it.
                            val friend = getFriend(message.getStringAttribute(CMD_NAME, ""))
                            friend?.isUnread = true
                            friend?.let { UserDao(activity).saveContact(it) }
                            EventBus.getDefault().post(FreshFriendEvent())
                        }
                        continue
                    }
                    EMMessage.Type.TXT -> {
                        if (!getUserInfo()!!.beizhu_xx) continue

                        intent.putExtra("type", "message")
                        var nickName2 = message.getStringAttribute(MESSAGE_NAME,ROOMMATE_NAME_STRANGER)
                        val fri = getFriend(message.getStringAttribute(MESSAGE_NAME, ""))

                        if (fri != null && fri.getRemarkName() != null && fri.getRemarkName().isNotEmpty()) nickName2 = fri.getRemarkName()
                        // Text priority: AI_USER gets a fixed prompt, a voice call gets call_into
                        // plus the name, beizhu_xnr off gets a generic line. Only in the last case
                        // does the body show and sensePlay run.
                        val msg = if (message.getStringAttribute(MESSAGE_NAME, "") == AI_USER) getString(R.string.check_new_msg) else if (message.getBooleanAttribute("is_voice_call", false)) getString(R.string.call_into) + nickName2 else if (!getUserInfo()!!.beizhu_xnr) "您有新消息" else {
                            presenter.sensePlay(applicationContext)

                            message.body.toString()
                        }
                        // getMobPush reuses tempTxt as its notification text, so it holds the
                        // latest text message.
                        tempTxt = msg
                        if (message.chatType == EMMessage.ChatType.GroupChat) {
                            // Group chats use message.to as the title and prefix the text with
                            // "name@".
                            notificationUtils.sendNotification(message.to, nickName2 + "@" + msg, pendingIntent)

                        } else {
                            notificationUtils.sendNotification(nickName2, msg, pendingIntent)
                        }
                        EventBus.getDefault().post(FreshMessage())
                        continue
                    }
                    EMMessage.Type.IMAGE -> {
                        if (!getUserInfo()!!.beizhu_xx) continue

                        intent.putExtra("type", "message")
                        var nickName2 = message.getStringAttribute(MESSAGE_NAME,ROOMMATE_NAME_STRANGER)
                        val fri = getFriend(message.getStringAttribute(MESSAGE_NAME, ""))
                        if (fri != null && fri!!.getRemarkName() != null && fri!!.getRemarkName().isNotEmpty()) nickName2 = fri!!.getRemarkName()
                        val msg = if (message.getStringAttribute(MESSAGE_NAME, "") == AI_USER) "查看新消息" else if (message.getBooleanAttribute("is_voice_call", false)) "去接听来自" + nickName2 + "通话" else if (!getUserInfo()!!.beizhu_xnr) "您有新消息" else {
                            presenter.sensePlay(applicationContext)

                            message.body.toString()
                        }
                        // Image notifications show a "[图片]" placeholder instead of the message
                        // body.
                        if (message.chatType == EMMessage.ChatType.GroupChat) {
                            notificationUtils.sendNotification(message.to, nickName2 + "@[图片]", pendingIntent)
                        } else {
                            notificationUtils.sendNotification(nickName2, nickName2 + ":[图片]", pendingIntent)
                        }
                        EventBus.getDefault().post(FreshMessage())
                        continue
                    }
                    EMMessage.Type.LOCATION -> {
                    }
                    EMMessage.Type.VOICE -> {
                    }
                    EMMessage.Type.VIDEO -> {
                    }
                    EMMessage.Type.FILE -> {
                    }
                    else -> {
                    }
                }
                EventBus.getDefault().post(FreshMessage())
            }


        }

        override fun onCmdMessageReceived(messages: List<EMMessage>) {

            if (messages != null) {
                runOnUiThread { freshMsg() }

            }

        }

        override fun onMessageRead(messages: List<EMMessage>) {

        }

        override fun onMessageDelivered(messages: List<EMMessage>) {

        }

        override fun onMessageChanged(message: EMMessage, change: Any) {

        }
    }
}
