/*
 * Abstract fragment base that inflates the subclass layout, injects dependencies from the
 * application component and then calls initViews, in that order. Subclasses get helpers for
 * fragment transactions, for unwrapping BaseModel responses, for loading images in the background,
 * for building GET URLs from sorted parameters and for launching activities with string extras.
 * They also get loading and error dialogs, which are created once, kept in fields and reused;
 * onDestroy dismisses the loading one. Token helpers read the stored token from preferences.
 */
package com.evleto.mvp

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evleto.mvp.api.LOGIN_COUNT_STEP
import com.evleto.mvp.api.NET_TIME_OUT_SHOW
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.ui.chat.utils.NetUtils
import com.evleto.mvp.ui.dialog.LoadingDialog
import com.evleto.mvp.ui.dialog.LoadingErrorDialog
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils
import com.squareup.picasso.Picasso
import com.yanzhenjie.sofia.Sofia
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import java.util.TreeMap

abstract class BaseFragment :Fragment(){
    /**
     * Stays null until the first startLoading call and is reused after that, so every dismiss goes
     * through a safe call.
     */
    private var progressDialog: LoadingDialog? = null
    private var progressDialogError: LoadingErrorDialog? = null


    abstract fun setUpComponent(appComponent: AppComponent)
    abstract fun attachLayoutId():Int
    abstract fun initViews()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(attachLayoutId(),container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs before initViews so subclasses can use injected objects while they set up
        // views; the view already exists because onCreateView inflated attachLayoutId().
        setUpComponent(MyApplication.getApplication().appComponent)
        initViews()
    }
    fun addFragment( id: Int,fragment: Fragment){
        val fragmentTransaction=activity!!.supportFragmentManager.beginTransaction()
        fragmentTransaction.add(id,fragment)
        fragmentTransaction.commit()
    }
    fun replaceFragment(id: Int, fragment: Fragment){
        val fragmentTransaction=activity!!.supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(id,fragment)
        fragmentTransaction.commit()
    }
    fun showFragment(fragment: Fragment){
        val fragmentTransaction=activity!!.supportFragmentManager.beginTransaction()
        fragmentTransaction.show(fragment)
        fragmentTransaction.commit()
    }
    /**
     * Each fragment is hidden in its own committed transaction, so hiding three fragments makes
     * three commits.
     */
    fun hideFragment(vararg fragment: Fragment){
        fragment.forEach {
            val fragmentTransaction=activity!!.supportFragmentManager.beginTransaction()
            fragmentTransaction.hide(it)
            fragmentTransaction.commit()
        }
    }
    /**
     * Groups several operations into one transaction: the lambda runs with the transaction as
     * receiver, then a single commit follows.
     */
    fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
        val fragmentTransaction = beginTransaction()
        fragmentTransaction.func()
        fragmentTransaction.commit()
    }
    /**
     * A nonzero result counts as failure: msg is toasted, but data is still returned, so callers
     * must handle whatever data holds.
     */
    fun<T> getDatas(model: BaseModel<T>):T {
        if (model.result!=0){
            toast(model.msg)
        }
        return model.data
    }
    /**
     * A null or empty URL sets errorRes right away; otherwise Picasso's blocking get() runs on a
     * background thread and the bitmap is set on the UI thread.
     */
    fun setImage(url:String?,imageView: ImageView,errorRes: Int){
        if (url==null || url.isEmpty()){
            imageView.setImageResource(errorRes)
        }else {
            doAsync {
                val bit= Picasso.with(activity).load(url).placeholder(errorRes).error(errorRes).get()
                uiThread {
                    imageView.setImageBitmap(bit)
                }
            }
        }

    }
    /**
     * Works like the one-argument version, but with isShow false a failing result returns data
     * without any toast.
     */
    fun<T> getDatas(model: BaseModel<T>,isShow:Boolean):T {
        if (isShow){
            if (model.result!=0){
                toast(model.msg)
            }
        }
        return model.data
    }

    /**
     * 设置统一参数
     */
    fun getParams(params: TreeMap<String, String>): TreeMap<String, String> {
        return RequestUtil.getMap1(params)
    }

    /**
     * TreeMap iterates by ascending key, so "u" with {b=2, a=1} gives "u?a=1&b=2". The final
     * character is removed, which is the trailing "&", or the "?" when params is empty. Keys and
     * values are appended as given, with no encoding.
     */
    fun getGetUrl(url: String, params: TreeMap<String, String>): String {
        val url = StringBuffer(url+"?")
        val entrySet = params.entries
        for ((k, v) in entrySet) {
            url.append(k)
            url.append("=")
            url.append(v)
            url.append("&")
        }
        url.deleteCharAt(url.length - 1)
        return url.toString()
    }

    fun setStatusColor(drawable: Drawable) {
        Sofia.with(this.activity)
                .statusBarDarkFont()//状态栏灰色文字和图标
                .statusBarBackground(drawable)

    }
    fun launchActivity(activity: Activity) {
        launchActivity(activity, false)
    }
    /**
     * The activity that gets finished is the one passed in; only its class is used to build the
     * intent.
     */
    fun launchActivity(activity: Activity, isFinish: Boolean) {
        launchActivity(activity, emptyMap())
        if (isFinish) {
            activity.finish()
        }
    }
    /**
     * Each entry becomes a string extra, and the target is the runtime class of the instance
     * passed in.
     */
    fun launchActivity(activity: Activity, params: Map<String, String>) {
        val intent = Intent()
        intent.setClass(this.activity, activity.javaClass)
        if (!params.isEmpty()) {
            for ((k, v) in params) {
                intent.putExtra(k, v)
            }
        }
        startActivity(intent)
    }
    fun launchActivity(activity: Activity, params: Map<String, String>, isFinish: Boolean) {
        launchActivity(activity, params)
        if (isFinish) {
            activity.finish()
        }
    }
    fun launchActivityForResult(activity: Activity,  requestCode: Int) {
        val intent = Intent()
        intent.setClass(this.activity, activity.javaClass)
        startActivityForResult(intent, requestCode)
    }
    open fun startLoading() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog(activity, R.style.DialogTheme)
        }

        progressDialog?.show()
    }
    /**
     * Besides dismissing the dialog, this shows a network error toast whenever no network is
     * available, even if no dialog was shown.
     */
    open fun stopLoading() {
        if (!NetUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNetError()
        }
        progressDialog?.dismiss()
    }
    /**
     * Shows the error dialog in place of the loading dialog; the countdown closes it after
     * NET_TIME_OUT_SHOW milliseconds and does nothing on each LOGIN_COUNT_STEP tick.
     */
    open fun showLoadingError() {
        if (progressDialogError == null) {
            progressDialogError = LoadingErrorDialog(activity, R.style.DialogTheme)
        }

        progressDialogError?.show()
        progressDialog?.dismiss()

        object : CountDownTimer(NET_TIME_OUT_SHOW, LOGIN_COUNT_STEP) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                if (progressDialogError != null) {
                    progressDialogError?.dismiss()
                }
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Makes sure a loading dialog that is still open is dismissed when the fragment is
        // destroyed.
        stopLoading()
    }
    /**
     * A token counts as present only when it is non-null and not blank after trimming.
     */
    fun isToken():Boolean{
        return !TextUtils.isEmpty(getToken()?.trim())
    }
    fun getToken():String?{
        return PreferencesUtils.getString(activity, Constant.TOKEN)
    }
    val token: String? @JvmName("tokenRef") get() = getToken()
    /**
     * Fails with a null-pointer exception whenever the fragment currently has no view.
     */
    fun requireView(): View = view!!
}
