/*
 * A city picker popup lets the user choose one of twenty fixed cities or the located city. It
 * saves that choice to preferences and hands it to a listener. initViews wires every entry to
 * onClick and picks whether to show the located-city row or a tip, based on CITY_LOCAL and isArea.
 * It then highlights the current choice through getSelect. onClick dismisses the popup, writes
 * CITY_SELECT and CITY_LETTER, then calls the listener, so setOnCityLocationSelectListener must be
 * called before the user taps. setSize reads layout, which only initViews assigns.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.evleto.mvp.R
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.utils.PinyinUtil
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseTextView
import com.loopeer.shadow.ShadowView

/**
 * One onClick serves every entry; the entries are told apart only by view id.
 */
class CityLocationPopNew(context: Context) : BasePop(context), View.OnClickListener {

    /**
     * Assigned only by setOnCityLocationSelectListener; a tap before that throws when onClick
     * reads this lateinit property.
     */
    lateinit var listener: onCityLocationSelectListener
    /**
     * Holds the located city read from preferences (set in initViews when CITY_LOCAL is true); the
     * location entry's click stores this value as is.
     */
    lateinit var city: String
    /**
     * The card that setSize resizes; it is assigned at the start of initViews, so setSize must not
     * run earlier.
     */
    lateinit var layout: ShadowView

    /**
     * Builds the popup's state from preferences in three steps: register click targets, choose
     * between the location row and a tip, then highlight the saved choice.
     */
    override fun initViews(view: View) {
        layout = view.findViewById<ShadowView>(R.id.layout_city)
        // Twenty-one entries are registered: twenty fixed cities plus city_location. An id added
        // to the layout but not listed here never reaches onClick.
        view.findViewById<BlodTextView>(R.id.city_beijing).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_guangzhou).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_shanghai).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_shenzhen).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_location).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_chengdu).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_chongqing).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_changsha).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_dongguan).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_fuzhou).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_hefei).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_hangzhou).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_jinan).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_ningbo).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_nanjing).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_suzhou).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_tianjin).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_wuhan).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_xian).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_xiamen).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_zhengzhou).setOnClickListener(this)
        // Location is treated as off unless CITY_LOCAL is stored as true. city is only assigned
        // inside this branch, so the location entry's click relies on this branch having run.
        if (PreferencesUtils.getBoolean(getActivity() , Constant.CITY_LOCAL, false)) {
            // The !! throws if PreferencesUtils returns null for CITY, so a true CITY_LOCAL is
            // expected to come with a stored CITY.
            city = PreferencesUtils.getString(getActivity() , Constant.CITY)!!
            // The located row appears only when the located city contains one of the twenty listed
            // names; otherwise a no-match tip replaces it.
            if (isArea()) {
                view.findViewById<LinearLayout>(R.id.layout_local).visibility = View.VISIBLE
                view.findViewById<BobbyBaseTextView>(R.id.city_tips).visibility = View.GONE
                view.findViewById<BlodTextView>(R.id.city_location).setText(city)
                // The check is a substring test against the saved selection, so a located value
                // that merely contains the selected name still highlights the location entry. The
                // !! throws if CITY_SELECT is missing.
                if (city.contains(PreferencesUtils.getString(getActivity() , Constant.CITY_SELECT)!!)) {
                    getSelect(view.findViewById(R.id.city_location))
                }
            } else {
                // The located city matched none of the listed names: the row is hidden and the
                // no_city_match_tips text is shown instead.
                view.findViewById<LinearLayout>(R.id.layout_local).visibility = View.GONE
                view.findViewById<BobbyBaseTextView>(R.id.city_tips).visibility = View.VISIBLE
                view.findViewById<BobbyBaseTextView>(R.id.city_tips).setText(getActivity().getString(R.string.no_city_match_tips))
            }
        } else {
            // Location is off, so a different tip, no_city_match_tips2, is shown and city stays
            // unassigned.
            view.findViewById<LinearLayout>(R.id.layout_local).visibility = View.GONE
            view.findViewById<BobbyBaseTextView>(R.id.city_tips).visibility = View.VISIBLE
            view.findViewById<BobbyBaseTextView>(R.id.city_tips).setText(getActivity().getString(R.string.no_city_match_tips2))
        }
        // A saved selection wins; only when it is empty does the fixed-entry highlight fall back
        // to the located CITY value. The !! throws if CITY_SELECT was never stored.
        if (PreferencesUtils.getString(getActivity() , Constant.CITY_SELECT)!!.length > 0) {
            // Unlike the contains checks above, when compares by exact equality. A selection that
            // came from the location entry highlights a fixed entry only if it equals that name
            // exactly. Both city_location and a fixed entry can end up highlighted: if the
            // selection equals the Beijing string and the located city contains it, both get the
            // selected style.
            when (PreferencesUtils.getString(getActivity() , Constant.CITY_SELECT)) {
                getActivity().getString(R.string.city_beijing) -> getSelect(view.findViewById(R.id.city_beijing))
                getActivity().getString(R.string.city_shanghai) -> getSelect(view.findViewById(R.id.city_shanghai))
                getActivity().getString(R.string.city_guangzhou) -> getSelect(view.findViewById(R.id.city_guangzhou))
                getActivity().getString(R.string.city_shenzhen) -> getSelect(view.findViewById(R.id.city_shenzhen))
                // Chengdu's string resource is city_chengdua while its view id is city_chengdu.
                // The same pairing is used in isArea and onClick, so a rename must change all
                // three.
                getActivity().getString(R.string.city_chengdua) -> getSelect(view.findViewById(R.id.city_chengdu))
                getActivity().getString(R.string.city_chongqing) -> getSelect(view.findViewById(R.id.city_chongqing))
                getActivity().getString(R.string.city_changsha) -> getSelect(view.findViewById(R.id.city_changsha))
                getActivity().getString(R.string.city_dongguan) -> getSelect(view.findViewById(R.id.city_dongguan))
                getActivity().getString(R.string.city_fuzhou) -> getSelect(view.findViewById(R.id.city_fuzhou))
                getActivity().getString(R.string.city_hefei) -> getSelect(view.findViewById(R.id.city_hefei))
                getActivity().getString(R.string.city_hangzhou) -> getSelect(view.findViewById(R.id.city_hangzhou))
                getActivity().getString(R.string.city_jinan) -> getSelect(view.findViewById(R.id.city_jinan))
                getActivity().getString(R.string.city_ningbo) -> getSelect(view.findViewById(R.id.city_ningbo))
                getActivity().getString(R.string.city_nanjing) -> getSelect(view.findViewById(R.id.city_nanjing))
                getActivity().getString(R.string.city_suzhou) -> getSelect(view.findViewById(R.id.city_suzhou))
                getActivity().getString(R.string.city_tianjin) -> getSelect(view.findViewById(R.id.city_tianjin))
                getActivity().getString(R.string.city_wuhan) -> getSelect(view.findViewById(R.id.city_wuhan))
                getActivity().getString(R.string.city_xian) -> getSelect(view.findViewById(R.id.city_xian))
                getActivity().getString(R.string.city_xiamen) -> getSelect(view.findViewById(R.id.city_xiamen))
                getActivity().getString(R.string.city_zhengzhou) -> getSelect(view.findViewById(R.id.city_zhengzhou))
                else -> {

                }
            }
        } else {
            // Same table keyed on the located city. A null or unlisted CITY matches no branch, so
            // nothing is highlighted.
            when (PreferencesUtils.getString(getActivity() , Constant.CITY)) {
                getActivity().getString(R.string.city_beijing) -> getSelect(view.findViewById(R.id.city_beijing))
                getActivity().getString(R.string.city_shanghai) -> getSelect(view.findViewById(R.id.city_shanghai))
                getActivity().getString(R.string.city_guangzhou) -> getSelect(view.findViewById(R.id.city_guangzhou))
                getActivity().getString(R.string.city_shenzhen) -> getSelect(view.findViewById(R.id.city_shenzhen))
                getActivity().getString(R.string.city_chengdua) -> getSelect(view.findViewById(R.id.city_chengdu))
                getActivity().getString(R.string.city_chongqing) -> getSelect(view.findViewById(R.id.city_chongqing))
                getActivity().getString(R.string.city_changsha) -> getSelect(view.findViewById(R.id.city_changsha))
                getActivity().getString(R.string.city_dongguan) -> getSelect(view.findViewById(R.id.city_dongguan))
                getActivity().getString(R.string.city_fuzhou) -> getSelect(view.findViewById(R.id.city_fuzhou))
                getActivity().getString(R.string.city_hefei) -> getSelect(view.findViewById(R.id.city_hefei))
                getActivity().getString(R.string.city_hangzhou) -> getSelect(view.findViewById(R.id.city_hangzhou))
                getActivity().getString(R.string.city_jinan) -> getSelect(view.findViewById(R.id.city_jinan))
                getActivity().getString(R.string.city_ningbo) -> getSelect(view.findViewById(R.id.city_ningbo))
                getActivity().getString(R.string.city_nanjing) -> getSelect(view.findViewById(R.id.city_nanjing))
                getActivity().getString(R.string.city_suzhou) -> getSelect(view.findViewById(R.id.city_suzhou))
                getActivity().getString(R.string.city_tianjin) -> getSelect(view.findViewById(R.id.city_tianjin))
                getActivity().getString(R.string.city_wuhan) -> getSelect(view.findViewById(R.id.city_wuhan))
                getActivity().getString(R.string.city_xian) -> getSelect(view.findViewById(R.id.city_xian))
                getActivity().getString(R.string.city_xiamen) -> getSelect(view.findViewById(R.id.city_xiamen))
                getActivity().getString(R.string.city_zhengzhou) -> getSelect(view.findViewById(R.id.city_zhengzhou))
                else -> {

                }
            }

        }
    }


    /**
     * Returns true if the located city contains any of the twenty resource names, checked with ||
     * so evaluation stops at the first hit. Matching is by substring, so a longer stored value
     * that includes a listed name counts as a match. Reads city, so it must run only after city
     * has been assigned.
     */
    private fun isArea(): Boolean {
        return city.contains(getActivity().getString(R.string.city_beijing))
                || city.contains(getActivity().getString(R.string.city_shanghai))
                || city.contains(getActivity().getString(R.string.city_guangzhou))
                || city.contains(getActivity().getString(R.string.city_shenzhen))
                || city.contains(getActivity().getString(R.string.city_chengdua))
                || city.contains(getActivity().getString(R.string.city_chongqing))
                || city.contains(getActivity().getString(R.string.city_changsha))
                || city.contains(getActivity().getString(R.string.city_dongguan))
                || city.contains(getActivity().getString(R.string.city_fuzhou))
                || city.contains(getActivity().getString(R.string.city_hefei))
                || city.contains(getActivity().getString(R.string.city_hangzhou))
                || city.contains(getActivity().getString(R.string.city_jinan))
                || city.contains(getActivity().getString(R.string.city_ningbo))
                || city.contains(getActivity().getString(R.string.city_nanjing))
                || city.contains(getActivity().getString(R.string.city_suzhou))
                || city.contains(getActivity().getString(R.string.city_tianjin))
                || city.contains(getActivity().getString(R.string.city_wuhan))
                || city.contains(getActivity().getString(R.string.city_xian))
                || city.contains(getActivity().getString(R.string.city_xiamen))
                || city.contains(getActivity().getString(R.string.city_zhengzhou))

    }

    /**
     * Width is the caller's width minus DensityUtil's pixel value for 32dp. For example, a width
     * of 1080 with that conversion yielding 96 gives 984. A height of zero means the default
     * DensityUtil pixel value for 404dp.
     */
    fun setSize(width: Int, height: Int) {
        val lp = layout.layoutParams
        lp.width = width - DensityUtil.dip2px(getActivity() , 32f)
        // Zero is the only value treated as "use default". Any other value, including negative
        // LayoutParams constants such as MATCH_PARENT, is assigned as given.
        if (height != 0) {
            lp.height = height
        } else {
            lp.height = (DensityUtil.dip2px(getActivity() , 404f))
        }
        // Assigning the params back via setLayoutParams requests a new layout; changing lp's
        // fields alone would not re-measure the card.
        layout.layoutParams = lp
    }

    /**
     * Marks one entry as selected with the blue stroke background and blue text. Nothing resets
     * this style, which holds because highlighting happens only in initViews and every click
     * dismisses the popup.
     */
    fun getSelect(view: BlodTextView) {
        view.setBackgroundDrawable(getActivity().getDrawable(R.drawable.stroke_corner4_ff0a71d8))
        view.setTextColor(getActivity().getResources().getColor(R.color.FF0A71D8))
    }

    /**
     * Supplies the layout whose views initViews looks up by id; every id used in this class must
     * exist in pop_city_new.
     */
    override fun attachLayoutId() = R.layout.pop_city_new

    /**
     * Must be called before the user can tap an entry, since onClick calls listener
     * unconditionally in every branch.
     */
    fun setOnCityLocationSelectListener(listener: onCityLocationSelectListener) {
        this.listener = listener
    }

    /**
     * Each branch follows the same order: store the display name under CITY_SELECT, then its
     * pinyin under CITY_LETTER, then notify. A listener can therefore read both keys from
     * preferences already updated. Ids not covered by the when fall through silently after the
     * popup has closed.
     */
    override fun onClick(v: View?) {
        // Dismissal happens before the id is read, so the popup closes on any click, even one from
        // an id with no branch.
        dismiss()
        // The !! throws if onClick is invoked with a null view.
        when (v!!.id) {
            R.id.city_beijing -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_beijing))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_beijing)))
                listener.onSelect(getActivity().getString(R.string.city_beijing))
            }
            R.id.city_shanghai -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_shanghai))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_shanghai)))
                listener.onSelect(getActivity().getString(R.string.city_shanghai))
            }
            R.id.city_guangzhou -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_guangzhou))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_guangzhou)))
                listener.onSelect(getActivity().getString(R.string.city_guangzhou))
            }
            R.id.city_shenzhen -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_shenzhen))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_shenzhen)))
                listener.onSelect(getActivity().getString(R.string.city_shenzhen))
            }
            // Stores city exactly as it was read from preferences, not a listed name. On the next
            // open, the contains check in initViews highlights the location entry. The fixed-entry
            // when highlights nothing unless city equals a listed name exactly.
            R.id.city_location -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, city)
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(city))
                listener.onSelect(city)
            }
            R.id.city_chengdu -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_chengdua))
                // CITY_LETTER is a fixed literal here instead of PinyinUtil output; changsha and
                // xiamen do the same. Changes to PinyinUtil therefore leave these three keys
                // unchanged.
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, "chengdu")

                listener.onSelect(getActivity().getString(R.string.city_chengdua))
            }
            R.id.city_chongqing -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_chongqing))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_chongqing)))
                listener.onSelect(getActivity().getString(R.string.city_chongqing))
            }
            R.id.city_changsha -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_changsha))
                // Literal pinyin, as with chengdu; keep it in step with any format PinyinUtil
                // produces for the other cities.
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, "changsha")

                listener.onSelect(getActivity().getString(R.string.city_changsha))
            }
            R.id.city_dongguan -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_dongguan))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_dongguan)))
                listener.onSelect(getActivity().getString(R.string.city_dongguan))
            }
            R.id.city_fuzhou -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_fuzhou))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_fuzhou)))
                listener.onSelect(getActivity().getString(R.string.city_fuzhou))
            }
            R.id.city_hefei -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_hefei))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_hefei)))
                listener.onSelect(getActivity().getString(R.string.city_hefei))
            }
            R.id.city_hangzhou -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_hangzhou))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_hangzhou)))
                listener.onSelect(getActivity().getString(R.string.city_hangzhou))
            }
            R.id.city_jinan -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_jinan))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_jinan)))
                listener.onSelect(getActivity().getString(R.string.city_jinan))
            }
            R.id.city_ningbo -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_ningbo))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_ningbo)))
                listener.onSelect(getActivity().getString(R.string.city_ningbo))
            }
            R.id.city_nanjing -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_nanjing))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_nanjing)))
                listener.onSelect(getActivity().getString(R.string.city_nanjing))
            }
            R.id.city_suzhou -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_suzhou))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_suzhou)))
                listener.onSelect(getActivity().getString(R.string.city_suzhou))
            }
            R.id.city_tianjin -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_tianjin))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_tianjin)))
                listener.onSelect(getActivity().getString(R.string.city_tianjin))
            }
            R.id.city_wuhan -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_wuhan))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_wuhan)))
                listener.onSelect(getActivity().getString(R.string.city_wuhan))
            }
            R.id.city_xian -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_xian))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_xian)))
                listener.onSelect(getActivity().getString(R.string.city_xian))
            }
            R.id.city_xiamen -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_xiamen))
                // Third entry with a literal pinyin value rather than a PinyinUtil conversion.
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, "xiamen")
                listener.onSelect(getActivity().getString(R.string.city_xiamen))
            }
            R.id.city_zhengzhou -> {
                PreferencesUtils.putString(getActivity() , Constant.CITY_SELECT, getActivity().getString(R.string.city_zhengzhou))
                PreferencesUtils.putString(getActivity() , Constant.CITY_LETTER, PinyinUtil.getPingYin(getActivity().getString(R.string.city_zhengzhou)))
                listener.onSelect(getActivity().getString(R.string.city_zhengzhou))
            }
        }

    }

    /**
     * The callback receives the same display name that was just written to CITY_SELECT: the
     * resource string for fixed entries, or the raw located value for city_location.
     */
    interface onCityLocationSelectListener {
        fun onSelect(city: String)
    }

}
