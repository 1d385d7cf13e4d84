/*
 * Lets the user type free text and returns it to the activity that launched this one. The back
 * button puts the edit field's text into the launching intent under "content", sets RESULT_OK with
 * that intent, and then leaves.
 */
package com.evleto.mvp.ui.publichouse

import android.app.Activity
import android.widget.ImageView
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseEditText

class PublicHouseMoreActivity : BaseActivity() {
    override fun initViews() {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            intent.putExtra("content",findViewById<BobbyBaseEditText>(R.id.et_content).text.toString())
            setResult(Activity.RESULT_OK,intent)
            onBackPressed()
        }
        var title = intent.getStringExtra("title")
        // If the "title" extra is missing or empty, the fixed default heading is shown instead.
        findViewById<BlodTextView>(R.id.tv_title).text = if(title.isNullOrEmpty()) "发布待租房间" else title
    }

    override fun setUpComponent(appComponent: AppComponent) {
    }

    override fun attachLayoutId(): Int {
        return R.layout.activity_public_more
    }
}
