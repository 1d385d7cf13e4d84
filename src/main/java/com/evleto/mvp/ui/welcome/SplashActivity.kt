/*
 * Counts down on a label and opens MainActivityNew when the count reaches zero or when the enter
 * button is tapped. The seconds field is read on each tick, and subscribe is assigned before the
 * button listener is set, so stop always has a subscription to dispose.
 */
package com.evleto.mvp.ui.welcome

import android.widget.TextView

import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.ui.main2.MainActivityNew
import com.evleto.mvp.views.BlodTextView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    override fun attachLayoutId(): Int {
        return R.layout.activity_splash
    }

    var seconds = 9L
    lateinit var subscribe: Disposable

    override fun setUpComponent(appComponent: AppComponent) {

    }

    override fun initViews() {
        findViewById<TextView>(R.id.splash_time).text = "9秒"

        // The zero initial delay makes tick 0 arrive at once, showing 9 - 1 = 8 and replacing the
        // text set above. Tick 8 gives 0, about eight seconds in. The buffer keeps ticks that
        // arrive faster than the main thread handles them.
        subscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val show = seconds - (it + 1)
                    findViewById<TextView>(R.id.splash_time).text = show.toString() + "秒"
                    // Disposing at zero means the label never shows a negative number.
                    if (show == 0L) {
                        stop()
                    }
                }

        // Stops the countdown so it does not launch the main screen a second time
        findViewById<BlodTextView>(R.id.btn_enter_app).setOnClickListener {
            stop()
        }

    }

    /**
     * Disposing before launching keeps any tick that is already queued from calling launch again.
     */
    fun stop() {
        subscribe.dispose()
        launchActivity(MainActivityNew(), true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A splash left before the countdown ends must not launch the main screen later.
        subscribe.dispose()
    }
}
