/*
 * Builds the signed parameter maps the app sends with its requests. Each builder fills a TreeMap
 * with its own fields and hands it to getMap1, or to getMapNoToken for the few calls that go out
 * without the stored token. Both add a "timestamp" and then a "check" value computed from all
 * values in key order plus the access key. getGetUrl can turn a finished map into a query string.
 * Some builders read the stored city letter and public flag, and three rewrite certain city
 * spellings before signing.
 */
package com.evleto.mvp.utils

import android.content.Context
import android.text.TextUtils
import com.evleto.mvp.MyApplication
import com.evleto.mvp.api.REQUEST_FOLLOW_COUNT
import com.evleto.mvp.api.REQUEST_ROOMMATE_COUNT
import java.util.TreeMap

/**
 * Holds no state of its own; the shared inputs are the token, public flag and city letter read
 * through PreferencesUtils, plus Constant.accessKey.
 */
object RequestUtil {


    //获取hx密码
    fun getEaseMobPasswor(name: String): String {
        // The password is derived from name alone plus a fixed suffix before MD5Util.getMD5 is
        // applied, so it can be recomputed wherever the name is known.
        return MD5Util.getMD5(name + "@shezhi")
    }

    //1.定义一个方法,返回一个包含timestamp和check的TreeMap
    fun getMap1(postPairs: TreeMap<String, String>): TreeMap<String, String> {
        //获取时间戳
        val time = System.currentTimeMillis().toString()
        // Turns the millisecond clock into seconds with a decimal point before the last three
        // digits and four zeros padded after, e.g. "1234567890123" becomes "1234567890.1230000";
        // the substring calls need at least three digits.
        val length = time.length
        val mTimestamp =
            StringBuilder().append(time.substring(0, length - 3)).append(".")
                .append(time.substring(length - 3))
                .append("0000").toString()

        // Any timestamp the caller already put under this key is replaced, and because it is added
        // before the loop it becomes part of the signed string.
        postPairs.put("timestamp", mTimestamp)
        //跟随post请求参数后字符串
        val entrySet = postPairs.entries
        val macStr = StringBuffer()
        var value: String
        // TreeMap iterates in ascending key order, so the signed string is the values alone, each
        // followed by "|", sorted by their keys; keys are not included. For {code=12, phone=34}
        // plus timestamp T this gives "12|34|T|".
        for (mapping in entrySet) {
            value = mapping.value
            macStr.append(value).append("|")
        }
        //判断是否有token
        val token = PreferencesUtils.getString(
            MyApplication.getApplication(),
            Constant.TOKEN
        )
        // The token is appended only when one is stored, so without it the string goes straight
        // from the last value to the access key.
        if (!TextUtils.isEmpty(token)) {
            macStr.append(token).append("|")
        }
        // The access key always ends the string, e.g. "12|34|T|token|key", and is never itself
        // sent as a parameter.
        macStr.append(Constant.accessKey)
        //md5类:
        val md5Check = MD5Util.getMD5String(macStr.toString())
        // check is put after hashing so it is not part of its own input; passing an already signed
        // map in again would sign the old check value along with the rest. The same map instance
        // the caller passed is returned.
        postPairs.put("check", md5Check)
        return postPairs
    }

    //不携带token参数
    fun getMapNoToken(postPairs: TreeMap<String, String>): TreeMap<String, String> {
        //获取时间戳
        val time = "" + System.currentTimeMillis()
        // Timestamp is built exactly as in getMap1, so both variants produce the same format.
        val length = time.length
        val mTimestamp =
            StringBuilder().append(time.substring(0, length - 3)).append(".")
                .append(time.substring(length - 3)).append("0000").toString()

        postPairs["timestamp"] = (mTimestamp)
        //跟随post请求参数后字符串
        val entrySet = postPairs.entries
        val macStr = StringBuilder()
        var value: String
        // Mirrors getMap1 but never reads the token, so check covers the sorted values, the
        // timestamp and Constant.accessKey; for an empty map the input is just "T|key".
        for (mapping in entrySet) {
            value = mapping.value
            macStr.append(value).append("|")
        }
        macStr.append(Constant.accessKey)
        //md5类:
        val md5Check = MD5Util.getMD5String(macStr.toString())
        postPairs["check"] = (md5Check)
        return postPairs
    }

    //2.GET请求方式生成的URL
    fun getGetUrl(url: String, params: TreeMap<String, String>): String {
        // Each entry is appended as key=value& in ascending key order, with values inserted as
        // they are.
        val getUrl = StringBuffer("$url?")
        val mapEntrySet = params.entries
        var key: String
        var value: String
        for (mapping in mapEntrySet) {
            key = mapping.key
            value = mapping.value
            getUrl.append(key).append("=").append(value).append("&")
        }
        // Drops the trailing character: normally the last "&", but with an empty map it removes
        // the "?" so the bare url comes back.
        getUrl.deleteCharAt(getUrl.length - 1)
        return getUrl.toString()
    }

    //获取用户信息
    fun getUserInfo(extensions: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("extensions", extensions)
        return getMap1(map)
    }

    //用户注册与登录
    fun getLogin(phone: String, code: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("phone", phone)
        map.put("code", code)
        map.put("timestamp", "" + System.currentTimeMillis())
        return getMap1(map)
    }

    //获取验证码
    fun getCode(phone: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("phone", phone)
        return getMap1(map)
    }

    //我的 我的房源
    fun getMineHouse(extensions: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("extensions", extensions)
        return getMap1(map)
    }

    //退出登录
    fun getLogout(): TreeMap<String, String> {
        // An empty map still gets a timestamp and a check, computed over the timestamp, the token
        // if any, and the access key.
        val map = TreeMap<String, String>()
        return getMap1(map)
    }

    //更换手机号码
    fun getChangePhone(phone: String, code: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("phone", phone)
        map.put("code", code)
        return getMap1(map)
    }

    //图片七牛token
    fun getPhotoToken(bucketname: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("bucketname", bucketname)
        return getMap1(map)
    }

    //修改用户信息
    fun getUpdateInfo(
        nickname: String, occupation: String,
        label: String, picture: String, sex: String, age: String, constellation: String,
        hometown: String, addition: String
    ): TreeMap<String, String> {
        // All nine fields are always sent, even when empty, so every one takes part in the check.
        val map = TreeMap<String, String>()
        map.put("nickname", nickname)
        map.put("occupation", occupation)
        map.put("label", label)
        map.put("picture", picture)
        map.put("sex", sex)
        map.put("age", age)
        map.put("constellation", constellation)
        map.put("hometown", hometown)
        map.put("addition", addition)
        return getMap1(map)
    }

    //获取个人标签
    fun getLabels(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        return getMap1(map)
    }

    //获取室友信息列表
    fun getRoommateDatas(context: Context?, page: Int, limit: Int): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // context!! throws if the caller passes null; the stored public flag becomes extension "1"
        // when true and "0" otherwise.
        if (PreferencesUtils.getBoolean(context!!, Constant.PUBLIC)) {
            map.put("extension", "1")
        } else {
            map.put("extension", "0")
        }
        // Appending "" leaves the number text unchanged, so page 2 is sent as "2".
        map.put("page", page.toString() + "")
        map.put("limit", limit.toString() + "")
        // "guangzhou" is passed as the fallback for the stored city letter; the !! below throws if
        // getString still returns null.
        val citys = PreferencesUtils.getString(context, Constant.CITY_LETTER, "guangzhou")
        map.put("city", citys!!)
        return getMap1(map)
    }

    /**
     * 主页室友无房源
     *
     * @param context
     */
    fun getHomeRoomateNoDatas(context: Context?): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        if (PreferencesUtils.getBoolean(context!!, Constant.PUBLIC)) {
            map.put("extension", "1")
        } else {
            map.put("extension", "0")
        }
        // First page of five results; hasHouse "0" here versus "1" in getHomeRoomateHaveDatas is
        // the only difference between the two builders.
        map.put("page", "1")
        map.put("limit", "5")
        map.put("hasHouse", "0")
        val citys = PreferencesUtils.getString(context, Constant.CITY_LETTER, "guangzhou")
        map.put("city", citys!!)
        return getMap1(map)
    }

    /**
     * 主页室友有房源
     *
     * @param context
     */
    fun getHomeRoomateHaveDatas(context: Context?): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        if (PreferencesUtils.getBoolean(context!!, Constant.PUBLIC)) {
            map.put("extension", "1")
        } else {
            map.put("extension", "0")
        }
        map.put("page", "1")
        map.put("limit", "5")
        map.put("hasHouse", "1")
        val citys = PreferencesUtils.getString(context, Constant.CITY_LETTER, "guangzhou")
        map.put("city", citys!!)
        return getMap1(map)
    }

    /**
     * 搬家公司
     */
    fun getWhatever(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // Fixed to the first page of 50 entries; unlike the roommate builders this reads
        // preferences through MyApplication and needs no context.
        map.put("page", 1.toString() + "")
        map.put("limit", 50.toString() + "")
        val city = PreferencesUtils.getString(
            MyApplication.getApplication(), Constant.CITY_LETTER,
            "guangzhou"
        )
        map.put("city", city!!)
        return getMap1(map)
    }

    /**
     * 房屋保洁/装修 （全部）
     */
    fun getWhateverAll(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("page", 1.toString() + "")
        // Page size comes from REQUEST_ROOMMATE_COUNT rather than a literal, so changing that
        // constant changes this request.
        map.put("limit", REQUEST_ROOMMATE_COUNT.toString() + "")
        val city = PreferencesUtils.getString(
            MyApplication.getApplication(), Constant.CITY_LETTER,
            "guangzhou"
        )
        map.put("city", city!!)
        return getMap1(map)
    }

    /**
     * 主页- 保洁
     *
     * @return
     */
    fun getHomeWhateverNo(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("page", "1")
        map.put("limit", "5")
        // Same request as getHomeWhateverHave except that hasHouse is "0".
        map.put("hasHouse", "0")
        val city = PreferencesUtils.getString(
            MyApplication.getApplication(), Constant.CITY_LETTER,
            "guangzhou"
        )
        map.put("city", city!!)
        return getMap1(map)
    }

    /**
     * 主页- 装修
     *
     * @return
     */
    fun getHomeWhateverHave(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("page", "1")
        map.put("limit", "5")
        map.put("hasHouse", "1")
        val city = PreferencesUtils.getString(
            MyApplication.getApplication(), Constant.CITY_LETTER,
            "guangzhou"
        )
        map.put("city", city!!)
        return getMap1(map)
    }

    /**
     * 获取两个site人数,,,登录没登录都传
     *
     * @return
     */
    fun getLiveinCount(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // Uses getMapNoToken, so the check is the same whether or not a token is stored.
        return getMapNoToken(map)
    }

    /**
     * 网络获取房源与中介信息
     *
     * @param city
     * @param gul
     * @param lease_mode
     * @return
     */
    fun getHouses(city: String, gul: String, lease_mode: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("city", city)
        map.put("extensions", "all")
        // A gul of "1" sends gul and drops lease_mode; any other gul value sends lease_mode and no
        // gul key.
        if (gul == "1") {
            map.put("gul", "1")
        } else {
            map.put("lease_mode", lease_mode)
        }
        return getMap1(map)
    }

    /**
     * 网络获取主页轮播图
     *
     * @param city
     * @return
     */
    fun getBanner(city: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("city", city)
        return getMap1(map)
    }

    /**
     * 室友列表及主页 点开赞
     *
     * @param other_id
     * @return
     */
    fun getRoommateLike(other_id: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("other_id", other_id)
        return getMap1(map)
    }

    /**
     * 室友列表及主页点 点击埋点
     *
     * @param other_id
     * @return
     */
    fun getRoommateClick(other_id: String, position: Int): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("other_id", other_id)
        // The list position is sent under the key priority, as plain digits.
        map.put("priority", position.toString() + "")
        return getMap1(map)
    }

    /**
     * 广告部分：应聘经纪人提交信息
     *
     * @param cellphone
     * @param name
     * @param sex
     * @param apartment
     * @param number
     * @param city
     * @return
     */
    fun getHouserLivein(
        cellphone: String, name: String, sex: Int, apartment: String,
        number: String, city: String
    ): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("cellphone", cellphone)
        map.put("name", "" + name)
        map.put("sex", "" + sex)
        // Three spellings are rewritten, e.g. "chengdou" becomes "chengdu"; every other city goes
        // through unchanged. getSubmitPublicNo and getPublicHave apply the same rewrites to
        // PinyinUtil output.
        map.put("city", when (city) { "zhangsha" -> "changsha"; "chengdou" -> "chengdu"; "shamen" -> "xiamen"; else -> city })
        // apartment and number are sent only when they hold non-whitespace characters, and the
        // value sent is the untrimmed original.
        if (apartment.trim().length > 0) {
            map.put("apartment", "" + apartment)
        }
        if (number.trim().length > 0) {
            map.put("number", "" + number)
        }
        return getMap1(map)
    }

    /**
     * 提交发布房源的信息
     *
     * @return
     */
    fun getSubmitPublicNo(
        address: String, lng: Double, lat: Double,
        low_price: String, high_price: String, roommate_sex: Int, city: String
    ): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("state", "1")
        // An empty address is sent as a single space so the key is always present; a
        // whitespace-only address passes through as is.
        if (address.length == 0) {
            map.put("address", " ")
        } else {
            map.put("address", address)
        }
        map.put("lng", lng.toString())
        map.put("lat", lat.toString())
        // The !! throws if PinyinUtil.getPingYin returns null; the three checks below then rewrite
        // the same spellings as getHouserLivein.
        var cityLetter: String? = PinyinUtil.getPingYin(city)
        if (cityLetter!!.equals("zhangsha")) {
            cityLetter = "changsha"
        }
        if (cityLetter!!.equals("chengdou")) {
            cityLetter = "chengdu"
        }
        if (cityLetter!!.equals("shamen")) {
            cityLetter = "xiamen"
        }
        map.put("city", cityLetter)
        map.put("low_price", low_price)
        map.put("high_price", high_price)
        map.put("roommate_sex", roommate_sex.toString())
        return getMap1(map)
    }

    /**
     * 发布房源删除
     *
     * @return
     */
    fun getPublicNoDel(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        return getMap1(map)
    }

    /**
     * 提交已有房源的参数
     *
     * @return
     */
    fun getPublicHave(
        description: String, picture: String,
        roommate_sex: String, price: String, city: String, district: String,
        region: String, community: String, bedroom: String, lounge: String,
        toilet: String, room_type: String, lon: String, lat: String,
        other: String
    ): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("description", description)
        map.put("picture", picture)
        map.put("roommate_sex", roommate_sex)
        map.put("price", price)
        // Same city conversion and rewrites as getSubmitPublicNo, with the same throw on a null
        // result.
        var cityLetter: String? = PinyinUtil.getPingYin(city)
        if (cityLetter!!.equals("zhangsha")) {
            cityLetter = "changsha"
        }
        if (cityLetter!!.equals("chengdou")) {
            cityLetter = "chengdu"
        }
        if (cityLetter!!.equals("shamen")) {
            cityLetter = "xiamen"
        }
        map.put("city", cityLetter)
        map.put("district", district)
        map.put("region", region)
        map.put("community", community)
        map.put("bedroom", bedroom)
        map.put("lounge", lounge)
        map.put("toilet", toilet)
        map.put("room_type", room_type)
        map.put("type", "1")
        // Latitude comes first: lat "23.1" and lon "113.2" become "23.1,113.2".
        map.put("location", "$lat,$lon")
        map.put("other", other)
        return getMap1(map)
    }

    /**
     * 删除已有房源
     *
     * @return
     */
    fun getPublicHaveDel(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        return getMap1(map)
    }

    /**
     * 请求房源数据
     *
     * @return
     */
    fun getPublicHouseData(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("extensions", "all")
        return getMap1(map)
    }

    /**
     * 获取水印
     *
     * @return
     */
    fun getWaterMark(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        return getMap1(map)
    }

    /**
     * 请求我的问卷
     *
     * @return
     */
    fun getQuestionMyDatas(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        return getMap1(map)
    }

    /**
     * 获取室友期望答案
     *
     * @return
     */
    fun getQuestionMateDatas(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        return getMap1(map)
    }

    /**
     * 作息提交
     *
     * @param sleep_time
     * @param go_home_time
     * @param work_time
     * @return
     */
    fun getQuestionMySubmitModel0(
        sleep_time: String, go_home_time: String,
        work_time: String
    ): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // Any value containing "-1" anywhere is left out, so "-1" and also "-10" or "2-1" are not
        // sent, while "2" is.
        if (!sleep_time.contains("-1")) {
            map.put("sleep_time", sleep_time)
        }
        if (!go_home_time.contains("-1")) {
            map.put("go_home_time", go_home_time)
        }
        if (!work_time.contains("-1")) {
            map.put("work_time", work_time)
        }
        return getMap1(map)
    }

    /**
     * 居家环境 提交
     *
     * @param share_room
     * @param visitation
     * @param business_trip
     * @return
     */
    fun getQuestionMySubmitModel1(
        share_room: String, visitation: String,
        business_trip: String
    ): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        if (!share_room.contains("-1")) {
            map.put("share_room", share_room)
        }
        if (!visitation.contains("-1")) {
            map.put("visitation", visitation)
        }
        if (!business_trip.contains("-1")) {
            map.put("business_trip", business_trip)
        }
        return getMap1(map)
    }

    /**
     * 生活习惯 提交
     *
     * @param cook
     * @param feed_pet
     * @param smoke
     * @return
     */
    fun getQuestionMySubmitModel2(
        cook: String, feed_pet: String,
        smoke: String
    ): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        if (!cook.contains("-1")) {
            map.put("cook", cook)
        }
        if (!feed_pet.contains("-1")) {
            map.put("feed_pet", feed_pet)
        }
        if (!smoke.contains("-1")) {
            map.put("smoke", smoke)
        }
        return getMap1(map)
    }

    /**
     * 个人信息 提交
     *
     * @param degree
     * @param membership
     * @param company
     * @param major
     * @param education
     * @return
     */
    fun getQuestionMySubmitModel3(
        degree: String, membership: String,
        company: String, major: String, education: String
    ): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        if (!degree.contains("-1")) {
            map.put("degree", degree)
        }
        if (!membership.contains("-1")) {
            map.put("membership", membership)
        }
        // The three free-text fields are left out only when empty; no "-1" test applies to them.
        if (company.length > 0) {
            map.put("company", company)
        }
        if (major.length > 0) {
            map.put("major", major)
        }
        if (education.length > 0) {
            map.put("education", education)
        }
        return getMap1(map)
    }

    /**
     * 作息提交
     *
     * @param sleep_time
     * @param go_home_time
     * @param work_time
     * @return
     */
    fun getQuestionMateSubmitModel0(
        sleep_time: String, go_home_time: String,
        work_time: String
    ): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        if (sleep_time.length > 0) {
            // Non-empty values are sent without their first character, e.g. ",1,2" becomes "1,2";
            // a one-character value becomes an empty string that is still sent and signed, and an
            // empty input omits the key.
            map.put("sleep_time", sleep_time.substring(1, sleep_time.length))
        }
        if (go_home_time.length > 0) {
            map.put("go_home_time", go_home_time.substring(1, go_home_time.length))
        }
        if (work_time.length > 0) {
            map.put("work_time", work_time.substring(1, work_time.length))
        }
        return getMap1(map)
    }

    /**
     * 居家环境 提交
     *
     * @param share_room
     * @param visitation
     * @param business_trip
     * @return
     */
    fun getQuestionMateSubmitModel1(
        share_room: String, visitation: String,
        business_trip: String
    ): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        if (share_room.length > 0) {
            // Same first-character drop as getQuestionMateSubmitModel0, applied to each of the
            // three fields.
            map.put("share_room", share_room.substring(1, share_room.length))
        }
        if (visitation.length > 0) {
            map.put("visitation", visitation.substring(1, visitation.length))
        }
        if (business_trip.length > 0) {
            map.put("business_trip", business_trip.substring(1, business_trip.length))
        }
        return getMap1(map)
    }

    /**
     * 生活习惯 提交
     *
     * @param cook
     * @param feed_pet
     * @param smoke
     * @return
     */
    fun getQuestionMateSubmitModel2(
        cook: String, feed_pet: String,
        smoke: String
    ): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        if (cook.length > 0) {
            // Same first-character drop; an empty cook, feed_pet or smoke leaves its key out of
            // the map and the check.
            map.put("cook", cook.substring(1, cook.length))
        }
        if (feed_pet.length > 0) {
            map.put("feed_pet", feed_pet.substring(1, feed_pet.length))
        }
        if (smoke.length > 0) {
            map.put("smoke", smoke.substring(1, smoke.length))
        }
        return getMap1(map)
    }

    /**
     * 个人信息 提交
     *
     * @param degree
     * @param membership
     * @return
     */
    fun getQuestionMateSubmitModel3(degree: String, membership: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        if (degree.length > 0) {
            // Same first-character drop for both fields.
            map.put("degree", degree.substring(1, degree.length))
        }
        if (membership.length > 0) {
            map.put("membership", membership.substring(1, membership.length))
        }
        return getMap1(map)
    }

    /**
     * 获取室友详情
     *
     * @param easemob_id
     * @return
     */
    fun getMataDatas(easemob_id: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("easemob_id", easemob_id)
        return getMap1(map)
    }

    /**
     * 升级
     *
     * @return
     */
    fun getVersion(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // Signed without the token, like getLiveinCount.
        return getMapNoToken(map)
    }

    /**
     * 黑名单列表
     *
     * @return
     */
    fun getBlackList(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        return getMap1(map)
    }

    /**
     * 黑名单删除
     *
     * @param easemob_id
     * @return
     */
    fun getBlackListDelete(easemob_id: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("easemob_id", easemob_id)
        return getMap1(map)
    }

    /**
     * 意见反馈
     *
     * @param content
     * @return
     */
    fun getFeedBack(content: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("content", content)
        return getMap1(map)
    }

    /**
     * 请求关注的人列表
     *
     * @param page
     * @return
     */
    fun getFollowList(page: Int): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // Page size is fixed by REQUEST_FOLLOW_COUNT; only the page number varies between calls.
        map.put("limit", REQUEST_FOLLOW_COUNT.toString() + "")
        map.put("page", page.toString() + "")
        return getMap1(map)
    }

    /**
     * 获取消息系统
     *
     * @return
     */
    fun getSystemMessage(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        return getMap1(map)
    }

    /**
     * 获取标签参数,不携带token
     *
     * @return
     */
    fun getLabelParams(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // getLabelParams, getPersonalLabels, getVersion and getLiveinCount are the only builders
        // here that skip the token.
        return getMapNoToken(map)
    }

    /**
     * 首页热门标签参数
     *
     * @return
     */
    fun getRoommateHotParams(
        context: Context, filter_pattern: String
    ): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // Unlike the other roommate builders, context here is non-null, so no !! is needed; limit
        // is fixed at 15.
        if (PreferencesUtils.getBoolean(context, Constant.PUBLIC)) {
            map.put("extension", "1")
        } else {
            map.put("extension", "0")
        }
        map.put("page", "1")
        map.put("limit", "15")
        map.put("filter_pattern", filter_pattern)
        val citys = PreferencesUtils.getString(context, Constant.CITY_LETTER, "guangzhou")
        map.put("city", citys!!)
        return getMap1(map)
    }

    /**
     * 请求个人特征标签列表
     *
     * @return
     */
    fun getPersonalLabels(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        return getMapNoToken(map)
    }

    /**
     * 提交特征标签
     *
     * @return
     */
    fun putCharacterTags(str: String): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        map.put("label", str)
        return getMap1(map)
    }

    /**
     * 作息习惯提交
     *
     * @return
     */
    fun postHabitsInfo(params: TreeMap<String, String>) : TreeMap<String, String> {
        // Signs the caller's own map in place: it gains timestamp and check and the same instance
        // is returned, so it should not be passed in twice.
        return getMap1(params)
    }

    /**
     * 发布房源,没有房源
     *
     * @return
     */
    fun postPublishHouse(hasHouse: Int): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // hasHouse is sent as the Int's digits, e.g. 0 as "0".
        map.put("hasHouse", hasHouse.toString())
        return getMap1(map)
    }

    /**
     * 停止接单
     *
     * @return
     */
    fun stopPublish(): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // Like the other empty builders, only timestamp and check are sent.
        return getMap1(map)
    }
}
