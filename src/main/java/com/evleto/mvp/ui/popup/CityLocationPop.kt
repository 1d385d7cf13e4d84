/*
 * Shows a popup with four fixed city choices plus one slot for the located city stored under
 * Constant.CITY, and reports the tapped city to a listener. initViews wires every city view to
 * onClick, fills the location slot and highlights choices from the stored preferences. A non-empty
 * CITY_SELECT picks the highlighted fixed city; otherwise CITY does. onClick dismisses the popup,
 * passes the city string to the listener and writes it to CITY_SELECT, so the next initViews
 * highlights it. setSize uses layout, which initViews assigns, so initViews must have run first.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import com.evleto.mvp.R
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.views.BlodTextView
import com.loopeer.shadow.ShadowView

class CityLocationPop(context: Context) : BasePop(context), View.OnClickListener {

    //city
    lateinit var layout: ShadowView

    override fun initViews(view: View) {

        // Kept as a field so that setSize can resize this container after the views are built.
        layout = view.findViewById(R.id.layout_city_location)

        view.findViewById<BlodTextView>(R.id.city_beijing).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_guangzhou).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_shanghai).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_shenzhen).setOnClickListener(this)
        view.findViewById<BlodTextView>(R.id.city_location).setOnClickListener(this)

        // Set to the stored CITY when it has at least one character, otherwise to the
        // city_guangzhou string, so the location slot never shows empty text.
        var data: String?

        if ((PreferencesUtils.getString(getActivity(), Constant.CITY)?.length ?: 0) > 0) {
            data = PreferencesUtils.getString(getActivity(), Constant.CITY)
        } else {
            data = getActivity().getString(R.string.city_guangzhou)
        }

        view.findViewById<BlodTextView>(R.id.city_location).setText(data)
        // The location slot is highlighted whenever its text contains the Guangzhou name, and this
        // includes the fallback. For example, with no stored CITY the slot reads the Guangzhou
        // string and is highlighted.
        if (data!!.contains(getActivity().getString(R.string.city_guangzhou))) {
            getSelect(view.findViewById<BlodTextView>(R.id.city_location))
        }

        // A non-empty CITY_SELECT, which only onClick writes, decides the fixed-city highlight.
        // This adds to the location-slot highlight above. For example, with CITY empty and
        // CITY_SELECT equal to the Beijing name, both the slot and Beijing are highlighted. A
        // value that matches none of the four names highlights nothing here.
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
        } else {
            // No city chosen yet: highlight the located city
            when {
                PreferencesUtils.getString(getActivity(),
                                           Constant.CITY) == getActivity().getString(
                        R.string.city_beijing) -> getSelect(view.findViewById<BlodTextView>(
                        R.id.city_beijing))
                PreferencesUtils.getString(getActivity(),
                                           Constant.CITY) == getActivity().getString(
                        R.string.city_shanghai) -> getSelect(view.findViewById<BlodTextView>(
                        R.id.city_shanghai))
                PreferencesUtils.getString(getActivity(),
                                           Constant.CITY) == getActivity().getString(
                        R.string.city_guangzhou) -> getSelect(view.findViewById<BlodTextView>(
                        R.id.city_guangzhou))
                PreferencesUtils.getString(getActivity(),
                                           Constant.CITY) == getActivity().getString(
                        R.string.city_shenzhen) -> getSelect(view.findViewById<BlodTextView>(
                        R.id.city_shenzhen))
            }
        }
    }

    /**
     * The width is the given width minus 32dp converted by DensityUtil.dip2px. A height of zero is
     * read as "use the default" of 188dp. Any other height is used as pixels unchanged, so passing
     * 500 gives 500px.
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
        return R.layout.pop_city_location
    }

    /**
     * Must be set through setOnCityLocationSelectListener before any city is tapped, because
     * onClick calls it without a check.
     */
    lateinit var listener: onCityLocationSelectListener

    fun setOnCityLocationSelectListener(listener: onCityLocationSelectListener) {
        this.listener = listener
    }

    interface onCityLocationSelectListener {
        fun onSelect(city: String): Unit
    }

    /**
     * Dismisses first, then notifies the listener and persists the same string under CITY_SELECT
     * for the next initViews.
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
            // Reports the raw stored CITY, not the Guangzhou fallback text that the slot shows
            // when CITY is empty.
            R.id.city_location -> {
                listener.onSelect(PreferencesUtils.getString(getActivity(), Constant.CITY)!!)
                PreferencesUtils.putString(getActivity(), Constant.CITY_SELECT,
                                           PreferencesUtils.getString(getActivity(), Constant.CITY)!!)

            }
        }
    }
}
