/*
 * Shows the agreement screen by asking the presenter for version data and rendering the entry
 * date, update date and HTML agreement text it returns. setUpComponent builds the Dagger component
 * that fills the lateinit presenter, so injection must happen before initViews calls
 * presenter.getVersion. The presenter then calls getVersion back on the main thread. A scroll
 * listener toggles a shadow, and onResume and onPause report page start and end to Baidu mobile
 * stats.
 */
package com.evleto.mvp.ui.agreement

import android.text.Html
import android.view.View

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.PAGE_AGREEMENT
import com.evleto.mvp.model.BaseModel
import com.evleto.mvp.model.Version
import com.evleto.mvp.utils.RequestUtil

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_agreement.*

class AgreementActivity : BaseActivity(),
        AgreementDatas {

    @Inject
    lateinit var presenter: AgreementPresenter

    override fun getVersion(versionInfo: BaseModel<Version>) {
        val info = getDatas(versionInfo)

        // A value like "2018-08-07 10:00:00" is split at the space and then at the dashes, giving
        // 2018, 08 and 07 for the three format slots.
        if (info.entry_date != null && info.entry_date!!.isNotEmpty()) {
            val time = info.entry_date!!.split(" ")
            val date = time[0].split("-")
            time_start.text = String.format(getString(R.string.time_start),
                    date[0],
                    date[1],
                    date[2])
        } else {
            // With no entry date, a fixed default date fills the same three slots.
            time_start.text = String.format(getString(R.string.time_start),
                    "2018",
                    "08",
                    "07")
        }

        if (info.update_date != null && info.update_date!!.isNotEmpty()) {
            val time = info.update_date!!.split(" ")
            val date = time[0].split("-")
            time_update.text = String.format(getString(R.string.time_update),
                    date[0],
                    date[1],
                    date[2])
        } else {
            time_update.text = String.format(getString(R.string.time_update),
                    "2018",
                    "08",
                    "07")
        }

        // When the agreement is null or empty, the view keeps the content it already has.
        if (info.agreement != null && info.agreement!!.isNotEmpty()) {
            content_text.text = Html.fromHtml(info.agreement)
        }
    }

    override fun initViews() {
        setStatusColor(getDrawable(R.drawable.white_bg))
        initShadow()
        btn_back.setOnClickListener { onBackPressed() }

        // The result comes back through getVersion above.
        presenter.getVersion(RequestUtil.getVersion())
    }

    override fun attachLayoutId(): Int {
        return R.layout.activity_agreement
    }

    override fun setUpComponent(appComponent: AppComponent) {
        DaggerAgreementComponent
                .builder()
                .appComponent(appComponent)
                .agreementModule(AgreementModule(this))
                .build()
                .inject(this)
    }


    // The shadow is hidden only while the content sits at the very top.
    fun initShadow() {
        scroll.setOnScrollChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int ->
            if (scroll.scrollY == 0)
                shadow.visibility = View.GONE
            else
                shadow.visibility = View.VISIBLE

        }
    }

    // Start and end are paired across onResume and onPause, so each visible stretch of the page is
    // timed.
    override fun onResume() {
        super.onResume()
        StatService.onPageStart(activity, PAGE_AGREEMENT)
    }

    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(activity, PAGE_AGREEMENT)
    }
}
