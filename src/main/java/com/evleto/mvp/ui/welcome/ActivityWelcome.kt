/*
 * Shows the welcome screen, which pairs a static bitmap with an animated APNG from assets, then
 * leaves after a short timer. The screen opens MainActivityNew when the ISFIRSTAPP preference is
 * true and SplashActivity otherwise. The subscribe field is assigned in initViews, and both stop
 * and onDestroy rely on that having happened first.
 */
package com.evleto.mvp.ui.welcome

import android.graphics.BitmapFactory
import android.widget.ImageView

import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.ui.main2.MainActivityNew
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.views.RenderingView
import com.github.sahasbhop.apngview.ApngImageLoader

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ActivityWelcome: BaseActivity(){

    lateinit var subscribe: Disposable
    val apngUri = "assets://apng/start_motion_down.png"

    override fun attachLayoutId(): Int {
        return R.layout.activity_logo_new
    }

    override fun setUpComponent(appComponent: AppComponent) {
    }

    override fun initViews() {
        val logo_bg = findViewById<RenderingView>(R.id.logo_bg)
        logo_bg.setImageBitmap(BitmapFactory.decodeResource(resources, R.mipmap.icon_welcome_text))

        val logo_text = findViewById<ImageView>(R.id.logo_text)

        ApngImageLoader.getInstance().displayApng(apngUri, logo_text, ApngImageLoader.ApngConfig(1, true, true))

        // Every launch resets the stored "history_chat_name" to an empty string.
        PreferencesUtils.putString(this, "history_chat_name", "")

        // interval with a one-second delay emits 0 after one second and 1 after two seconds, so
        // stop runs about two seconds after the views are set up.
        subscribe = Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it == 1L) {
                        stop()
                    }
                }
    }

    /**
     * Disposing first stops further ticks. A second dispose from onDestroy has no effect on a
     * disposed subscription.
     */
    fun stop() {
        subscribe.dispose()
        if (PreferencesUtils.getBoolean(this, Constant.ISFIRSTAPP)) {
            launchActivity(MainActivityNew(), true)
        } else {
            launchActivity(SplashActivity(), true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving before the logo ends must not open the next screen later.
        subscribe.dispose()
    }
}
