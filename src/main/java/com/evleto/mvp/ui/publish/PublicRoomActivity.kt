/*
 * Shows two fragment pages in a ViewPager and keeps the shared ROOMMATE_TYPE_CUR value and the two
 * tab headers in step with the visible page. Tapping a tab header and swiping both follow the same
 * order: initTitle resets both tabs, ROOMMATE_TYPE_CUR is set, and setSelectTitle highlights the
 * matching tab. Page 0 maps to ROOMMATE_TYPE_HAVE and page 1 to ROOMMATE_TYPE_NO.
 */
package com.evleto.mvp.ui.publish

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.ROOMMATE_TYPE_CUR
import com.evleto.mvp.api.ROOMMATE_TYPE_HAVE
import com.evleto.mvp.api.ROOMMATE_TYPE_NO
import com.evleto.mvp.ui.house.MyAdapter
import com.evleto.mvp.ui.publish.frament.haveroom.HaveRoomFragment
import com.evleto.mvp.ui.publish.frament.noroom.NoRoomFragment
import com.evleto.mvp.views.BobbyBaseTextView
import org.jetbrains.anko.textColor

class PublicRoomActivity : BaseActivity(), View.OnClickListener , ViewPager.OnPageChangeListener {
    lateinit var adapter: MyAdapter
    /**
     * The insertion order fixes the page indices, HaveRoomFragment at 0 and NoRoomFragment at 1,
     * and both onClick and onPageSelected rely on that mapping.
     */
    var fragments = ArrayList<android.support.v4.app.Fragment>()

    override fun initViews() {
        setStatusColor(getDrawable(R.color.CC29BCCA))
        fragments.add(HaveRoomFragment.getInstance())
        fragments.add(NoRoomFragment.getInstance())
        findViewById<ViewPager>(R.id.public_viewpager).adapter = MyAdapter(supportFragmentManager,fragments)
        findViewById<ViewPager>(R.id.public_viewpager).addOnPageChangeListener(this)
        findViewById<ImageView>(R.id.public_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.public_layout_have).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.public_layout_no).setOnClickListener(this)
    }

    override fun setUpComponent(appComponent: AppComponent) {
    }

    override fun onClick(v: View?) {
        when(v?.id){
            com.namezhu.R.id.public_back->{
                finish()
            }
            com.namezhu.R.id.public_layout_have->{
                initTitle()
                // ROOMMATE_TYPE_CUR is a mutable top-level value in the api package. It must be
                // assigned before setSelectTitle, because that method reads it.
                ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_HAVE
                setSelectTitle()
                // When the page actually changes, the ViewPager also calls onPageSelected, which
                // repeats the same reset and highlight with the same result.
                findViewById<ViewPager>(R.id.public_viewpager).setCurrentItem(0,true)
            }
            com.namezhu.R.id.public_layout_no->{
                initTitle()
                ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_NO
                setSelectTitle()
                findViewById<ViewPager>(R.id.public_viewpager).setCurrentItem(1,true)

            }
        }
    }

    /**
     * Puts both tabs in the unselected state: indicators hidden, white text and no fake bold. It
     * runs before setSelectTitle so that only one tab stays highlighted.
     */
    private fun initTitle(){
        findViewById<ImageView>(R.id.public_tab1).visibility = View.GONE
        findViewById<ImageView>(R.id.public_tab2).visibility = View.GONE
        findViewById<BobbyBaseTextView>(R.id.public_tab1_text).textColor = resources.getColor(R.color.white)
        findViewById<BobbyBaseTextView>(R.id.public_tab2_text).textColor = resources.getColor(R.color.white)
        findViewById<BobbyBaseTextView>(R.id.public_tab1_text).paint.isFakeBoldText = false
        findViewById<BobbyBaseTextView>(R.id.public_tab2_text).paint.isFakeBoldText = false
    }
    private fun setSelectTitle(){
        // If ROOMMATE_TYPE_CUR matches neither constant, both tabs stay unselected.
        when(ROOMMATE_TYPE_CUR){
            ROOMMATE_TYPE_HAVE->{
                findViewById<ImageView>(R.id.public_tab1).visibility = View.VISIBLE
                findViewById<BobbyBaseTextView>(R.id.public_tab1_text).textColor = resources.getColor(R.color.FF03A1B0)
                findViewById<BobbyBaseTextView>(R.id.public_tab1_text).paint.isFakeBoldText = true
            }
            ROOMMATE_TYPE_NO->{
                findViewById<ImageView>(R.id.public_tab2).visibility = View.VISIBLE
                findViewById<BobbyBaseTextView>(R.id.public_tab2_text).textColor = resources.getColor(R.color.FF03A1B0)
                findViewById<BobbyBaseTextView>(R.id.public_tab2_text).paint.isFakeBoldText = true
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
    /**
     * Every position other than 0 counts as ROOMMATE_TYPE_NO. With two fragments, that can only be
     * page 1.
     */
    override fun onPageSelected(position: Int) {
        initTitle()
        if (position == 0){
            ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_HAVE
        }else{
            ROOMMATE_TYPE_CUR = ROOMMATE_TYPE_NO
        }
        setSelectTitle()
    }

    override fun attachLayoutId(): Int {
        return R.layout.activity_public_room
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}
