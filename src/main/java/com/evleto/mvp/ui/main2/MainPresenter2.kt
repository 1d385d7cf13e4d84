/*
 * Drives the main screen by fetching user info, the watermark, the user's house, push data and
 * personal labels through DataManager. Each request runs on the IO scheduler and delivers its
 * result to MainDatas on the main thread. The presenter also owns the five tab fragments, which
 * initFragment must create before changeFragment or setCity touches them. It switches tabs by
 * hiding all five and then adding or showing one, and it keeps the last selected tab type in
 * postion.
 */
package com.evleto.mvp.ui.main2

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.support.v4.app.Fragment
import com.baidu.mobstat.StatService
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.CLICK_MAIN_HOME_ID
import com.evleto.mvp.api.CLICK_MAIN_HOME_LABEL
import com.evleto.mvp.api.CLICK_MAIN_HOUSE_ID
import com.evleto.mvp.api.CLICK_MAIN_HOUSE_LABEL
import com.evleto.mvp.api.CLICK_MAIN_MESSAGE_ID
import com.evleto.mvp.api.CLICK_MAIN_MESSAGE_LABEL
import com.evleto.mvp.api.CLICK_MAIN_MINE_ID
import com.evleto.mvp.api.CLICK_MAIN_MINE_LABEL
import com.evleto.mvp.api.CLICK_MAIN_ROOMMATE_ID
import com.evleto.mvp.api.CLICK_MAIN_ROOMMATE_LABEL
import com.evleto.mvp.api.TYPE_HOME
import com.evleto.mvp.api.TYPE_HOUSE
import com.evleto.mvp.api.TYPE_MESSAGE
import com.evleto.mvp.api.TYPE_MINE
import com.evleto.mvp.api.TYPE_ROOMMATE
import com.evleto.mvp.data.source.DataManager
import com.evleto.mvp.ui.home.HomeFragment
import com.evleto.mvp.ui.house.PublicFragment
import com.evleto.mvp.ui.message.MessageFragment
import com.evleto.mvp.ui.mine.MineFragment
import com.evleto.mvp.ui.publish.PublicRoomActivity
import com.evleto.mvp.ui.roommate_new.RoommateNewFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class MainPresenter2(val datas: MainDatas, val dataManager: DataManager){

    /*首页*/
    lateinit var home : HomeFragment
    /*租房待合租*/
    lateinit var roommate : RoommateNewFragment
    /*全部房源*/
    lateinit var house : PublicFragment
    /*消息*/
    lateinit var message : MessageFragment
    /*我的*/
    lateinit var mine : MineFragment


    /**
     * Tab that initFragment opens first.
     */
    private  var TYPE_DEFAULT = TYPE_HOME

    /**
     * Last tab type passed to changeFragment, or -1 before any switch; it is set even for the
     * house tab, which opens an activity.
     */
    var postion = -1

    /**
     * Shows loading on subscribe and stops it on error. The empty error consumer keeps a failure
     * from reaching RxJava's global handler as an unhandled error.
     */
    fun getUserInfo(token: String, url:String) {
        dataManager.getUserInfo(token, url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    datas.startLoading()
                }
                .doOnError {
                    datas.stopLoading()
                }
                .doOnComplete {  }
                .subscribe({
                    datas.getUserInfo(it)
                }, { })
    }

    /**
     * Runs with no loading state, and the empty error consumer drops any failure.
     */
    fun getWaterMark(token: String, params: TreeMap<String, String>){
        dataManager.getWaterMark(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {  }
                .doOnError {  }
                .doOnComplete {  }
                .subscribe({
                    datas.getWaterMark(it)
                }, { })
    }

    /**
     * Creates new fragment instances, so a second call replaces the references. It must run before
     * changeFragment, which reads all five lateinit fields, and it ends by opening the default
     * tab.
     */
    fun initFragment(activity: BaseActivity){
        home = HomeFragment()
        roommate = RoommateNewFragment()
        house = PublicFragment()
        message = MessageFragment()
        mine = MineFragment()
        changeFragment(activity, TYPE_DEFAULT)
    }

    /**
     * Loading lasts from subscribe to complete, and showLoadingError replaces it on failure.
     */
    fun getMineHouse(token: String,  params: TreeMap<String, String>){
        dataManager.getMineHouse(token,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    datas.startLoading()
                }
                .doOnError {
                    datas.showLoadingError()
                }
                .doOnComplete {
                    datas.stopLoading()
                }
                .subscribe({
                    datas.getMineHouse(it)
                }, { })
    }

    /**
     * Logs a Baidu Mobstat click event for the tab, hides all five fragments, then adds the chosen
     * one to R.id.container only on first use and shows it. For example, a second call with
     * TYPE_MESSAGE finds message already added, so setFragmentPage runs on it before it is shown.
     */
    fun changeFragment(activity: BaseActivity, current: Int) {
        this.postion = current
        val fragments = arrayOf<Fragment>(home, roommate, house, message, mine)
        activity.hideFragment(fragments)
        val id = R.id.container
        when (current) {
            TYPE_HOME -> {
                StatService.onEvent(activity, CLICK_MAIN_HOME_ID, CLICK_MAIN_HOME_LABEL)
                if (!home.isAdded)
                    activity.addFragment(id, home)
                activity.showFragment(home)
            }
            TYPE_ROOMMATE -> {
                StatService.onEvent(activity, CLICK_MAIN_ROOMMATE_ID, CLICK_MAIN_ROOMMATE_LABEL)
                if (!roommate.isAdded) {
                    activity.addFragment(id, roommate)
                }
                activity.showFragment(roommate)
            }
            TYPE_HOUSE -> {
                StatService.onEvent(activity, CLICK_MAIN_HOUSE_ID, CLICK_MAIN_HOUSE_LABEL)
                // The house tab opens PublicRoomActivity instead of showing the house fragment,
                // which this branch does not add.
                val intent = Intent(activity, PublicRoomActivity::class.java)
                activity.startActivity(intent)
            }
            TYPE_MESSAGE -> {
                StatService.onEvent(activity, CLICK_MAIN_MESSAGE_ID, CLICK_MAIN_MESSAGE_LABEL)
                if (!message.isAdded)
                    activity.addFragment(id, message)
                else
                    message.setFragmentPage()
                activity.showFragment(message)
            }
            TYPE_MINE -> {
                StatService.onEvent(activity, CLICK_MAIN_MINE_ID, CLICK_MAIN_MINE_LABEL)
                if (!mine.isAdded)
                    activity.addFragment(id, mine)
                activity.showFragment(mine)
            }
        }
    }
    /**
     * Forwards the city to the home fragment, so initFragment must have run first.
     */
    fun setCity(city: String) {
        home.setCity(city)
    }

    /*获取推送信息*/

    fun getMobPush(token: String, params: TreeMap<String, String>){
        // Fetches mate data through getMateDatas and passes it to getMobPush, with no loading
        // state and with errors ignored.
        dataManager.getMateDatas(token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {  }
                .doOnError {  }
                .doOnComplete {  }
                .subscribe({
                    datas.getMobPush(it)
                }, { })
    }

    /**
     * Unlike the other requests, this one takes no token, only the sorted parameter map.
     */
    fun getPersonalLabelInfo(params : TreeMap<String, String>){
        dataManager.getPersonalLabels(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    datas.startLoading()
                }.doOnError{
                    datas.showLoadingError()
                }.doOnComplete{
                    datas.stopLoading()
                }.subscribe({
                    datas.showPersonalLabels(it)
                }, { })
    }

    // 新消息提示音
    fun sensePlay(context: Context) {
        // Plays the default notification sound; getRingtone can return null, and in that case the
        // safe call skips play.
        RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
    }
}
