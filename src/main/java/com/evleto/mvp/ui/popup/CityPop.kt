/*
 * Shows a popup with four fixed city choices and a tip line, and reports the tapped city to a
 * listener. initViews wires the four cities to onClick and picks the tip from whether
 * Constant.CITY holds non-blank text. It then highlights the city equal to CITY, or, if none
 * matches, the one equal to a non-empty CITY_SELECT. onClick dismisses the popup, hands the city
 * string to the listener and saves it under CITY_SELECT for a later initViews. Unlike
 * CityLocationPop, there is no slot for the located city.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import com.evleto.mvp.R
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseTextView
import com.loopeer.shadow.ShadowView

class CityPop(context: Context) : BasePop(context), View.OnClickListener {

    //city
    lateinit var layout: ShadowView

    override fun initViews(view: View) {

        // Kept as a field so that setSize can resize this container after the views are built.
        layout = view.findViewById(R.id.layout_city)

        view.findViewById<BlodTextView>(R.id.city_beijing).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_guangzhou).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_shanghai).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_shenzhen).setOnClickListener(this)

        var tv_tips = view.findViewById<BobbyBaseTextView>(R.id.tv_tips)

        // A missing, blank or whitespace-only located city shows no_city_match_tips2. Any other value shows
        // no_city_match_tips.
        var tipData = if (PreferencesUtils.getString(getActivity(), Constant.CITY) != null) {
            if (PreferencesUtils.getString(getActivity(), Constant.CITY)!!.trim().isEmpty())
                getActivity().getString(R.string.no_city_match_tips2) else
                getActivity().getString(R.string.no_city_match_tips)
        } else {
            getActivity().getString(R.string.no_city_match_tips2)
        }
        tv_tips.setText(tipData)

        // Here CITY takes priority over CITY_SELECT, the reverse of CityLocationPop. For example,
        // CITY equal to the Shanghai name and CITY_SELECT equal to the Beijing name highlights
        // only Shanghai.
        if (PreferencesUtils.getString(getActivity(), Constant.CITY) == getActivity().getString(R.string.city_beijing)) {
            getSelect(view.findViewById<BlodTextView>(R.id.city_beijing))
        } else if (PreferencesUtils.getString(getActivity(),
                                              Constant.CITY) == getActivity().getString(R.string.city_shanghai)) {
            getSelect(view.findViewById<BlodTextView>(R.id.city_shanghai))
        } else if (PreferencesUtils.getString(getActivity(),
                                              Constant.CITY) == getActivity().getString(R.string.city_guangzhou)) {
            getSelect(view.findViewById<BlodTextView>(R.id.city_guangzhou))
        } else if (PreferencesUtils.getString(getActivity(),
                                              Constant.CITY) == getActivity().getString(R.string.city_shenzhen)) {
            getSelect(view.findViewById<BlodTextView>(R.id.city_shenzhen))
        } else {
            // This branch is reached only when CITY matches none of the four names, such as a city
            // outside the list or no stored city. A non-empty CITY_SELECT then picks the
            // highlight, while an empty one leaves all four cities plain.
            if ((PreferencesUtils.getString(getActivity(), Constant.CITY_SELECT)?.length ?: 0) > 0) {

                when {
                    PreferencesUtils.getString(getActivity(),
                                               Constant.CITY_SELECT) == getActivity().getString(
                            R.string.city_beijing) -> getSelect(view.findViewById<BlodTextView>(
                            R.id.city_beijing))
                    PreferencesUtils.getString(getActivity(),
                                               Constant.CITY_SELECT) == getActivity().getString(
                            R.string.city_shanghai) -> getSelect(view.findViewById<BlodTextView>(
                            R.id.city_shanghai))
                    PreferencesUtils.getString(getActivity(),
                                               Constant.CITY_SELECT) == getActivity().getString(
                            R.string.city_guangzhou) -> getSelect(view.findViewById<BlodTextView>(
                            R.id.city_guangzhou))
                    PreferencesUtils.getString(getActivity(),
                                               Constant.CITY_SELECT) == getActivity().getString(
                            R.string.city_shenzhen) -> getSelect(view.findViewById<BlodTextView>(
                            R.id.city_shenzhen))
                }
            }
        }
    }

    /**
     * The width is the given width minus 32dp converted by DensityUtil.dip2px. A height of zero
     * means the default of 188dp, and any other height is used as pixels as given.
     */
    fun setSize(width: Int, height: Int) {

        var params = layout.layoutParams
        params.width = width - DensityUtil.dip2px(getActivity(), 32f)

        if (height != 0) {
            params.height = height
        } else {
            params.height = DensityUtil.dip2px(getActivity(), 188f)
        }

        // The params are assigned back to layout so that the view picks up the new size.
        layout.layoutParams = params
    }

    /**
     * Marks a city view as chosen with the stroke_corner4_ff0a71d8 outline and the FF0A71D8 text
     * color.
     */
    fun getSelect(view: BlodTextView) {
        view.setBackgroundDrawable(getActivity().getDrawable(R.drawable.stroke_corner4_ff0a71d8))
        view.setTextColor(getActivity().getResources().getColor(R.color.FF0A71D8))
    }

    override fun attachLayoutId(): Int {
        return R.layout.pop_city
    }

    /**
     * Must be set through setOnCitySelectListener before any city is tapped, because onClick calls
     * it without a check.
     */
    lateinit var listener: onCitySelectListener

    fun setOnCitySelectListener(listener: onCitySelectListener) {
        this.listener = listener
    }

    interface onCitySelectListener {
        fun onSelect(city: String): Unit
    }

    /**
     * Each of the four city views dismisses the popup, then notifies the listener and saves the
     * same name under CITY_SELECT. An id with no matching branch only dismisses.
     */
    override fun onClick(v: View?) {
        dismiss()
        when (v!!.getId()) {

            R.id.city_beijing -> {
                listener.onSelect(getActivity().getString(R.string.city_beijing))
                PreferencesUtils.putString(getActivity(), Constant.CITY_SELECT,
                                           getActivity().getString(
                                                   R.string.city_beijing))
            }
            R.id.city_shanghai -> {
                listener.onSelect(getActivity().getString(R.string.city_shanghai))
                PreferencesUtils.putString(getActivity(), Constant.CITY_SELECT,
                                           getActivity().getString(
                                                   R.string.city_shanghai))
            }
            R.id.city_guangzhou -> {
                listener.onSelect(getActivity().getString(R.string.city_guangzhou))
                PreferencesUtils.putString(getActivity(), Constant.CITY_SELECT,
                                           getActivity().getString(
                                                   R.string.city_guangzhou))
            }
            R.id.city_shenzhen -> {
                listener.onSelect(getActivity().getString(R.string.city_shenzhen))
                PreferencesUtils.putString(getActivity(), Constant.CITY_SELECT,
                                           getActivity().getString(
                                                   R.string.city_shenzhen))
            }
        }
    }
}
