/*
 * Displays a web page inside the app for a caller that starts it with title and link extras. Its
 * overrides give BaseActivity the layout and an empty injection step, and initViews fills the
 * views.
 */
package com.evleto.mvp.ui.web

import android.webkit.WebViewClient
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import kotlinx.android.synthetic.main.activity_web.*

/**
 * Shows the "title" extra and loads the "link" extra in a WebView.
 */
class WebActivity : BaseActivity() {

    override fun attachLayoutId(): Int = R.layout.activity_web

    // Left empty because this screen takes nothing from AppComponent.
    override fun setUpComponent(appComponent: AppComponent) {
    }

    override fun initViews() {
        btn_back.setOnClickListener { onBackPressed() }
        tv_title.text = intent.getStringExtra("title")
        web_view.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        web_view.webViewClient = WebViewClient()
        web_view.loadUrl(intent.getStringExtra("link"))
    }
}
