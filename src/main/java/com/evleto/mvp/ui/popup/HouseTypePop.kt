/*
 * Shows a picker with three wheels that choose how many rooms, halls and WCs a house has, filled
 * from HOUSE_ROOM, HOUSE_HALL and HOUSE_WC. initViews finds the wheels and the confirm button,
 * then initArray sets each wheel up in the same way. Tapping confirm dismisses the popup and
 * passes the three wheel positions, shifted to start at 1, to the listener. setOnHouseTypeListener
 * must be called before confirm is tapped. setSize can resize the shadow container at any time
 * after initViews.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.view.View
import com.evleto.mvp.R
import com.evleto.mvp.api.HOUSE_HALL
import com.evleto.mvp.api.HOUSE_ROOM
import com.evleto.mvp.api.HOUSE_WC
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.wheel.ArrayWheelAdapter
import com.evleto.mvp.views.wheel.WheelView
import com.loopeer.shadow.ShadowView

class HouseTypePop(context: Context) : BasePop(context), View.OnClickListener {

    override fun attachLayoutId(): Int = R.layout.pop_house_type

    lateinit var layout: ShadowView
    /**
     * Assigned only through setOnHouseTypeListener; if confirm is tapped while it is unset,
     * onClick throws UninitializedPropertyAccessException.
     */
    lateinit var listener: onHouseTypeListener
    lateinit var wv_room: WheelView
    lateinit var wv_hall: WheelView
    lateinit var wv_wc: WheelView

    override fun initViews(view: View) {
        layout = view.findViewById(R.id.layout_house_type)
        view.findViewById<BlodTextView>(R.id.pop_ok).setOnClickListener(this)
        wv_room = view.findViewById(R.id.wv_room)
        wv_hall = view.findViewById(R.id.wv_hall)
        wv_wc = view.findViewById(R.id.wv_wc)
        // Must come after the three findViewById calls, because initArray writes to the lateinit
        // wheel fields.
        initArray()

    }

    private fun initArray() {

        // Wheel position i shows HOUSE_ROOM[i], drawn with item_wheel_blue into tv_wheel; the hall
        // and WC wheels below use the same pattern.
        var adapter_room: ArrayWheelAdapter<String> = ArrayWheelAdapter(activity, R.layout.item_wheel_blue, R.id.tv_wheel, HOUSE_ROOM)
        wv_room.viewAdapter = adapter_room
        wv_room.setShadowColor(activity.resources.getColor(R.color.transparent_10), activity.resources.getColor(R.color.transparent_40), activity.resources.getColor(R.color.transparent))
        wv_room.isCyclic = false//强制设置为没有循环
        wv_room.visibleItems = 5//强制设置为5行


        var adapter_hall: ArrayWheelAdapter<String> = ArrayWheelAdapter(activity, R.layout.item_wheel_blue, R.id.tv_wheel, HOUSE_HALL)
        wv_hall.viewAdapter = adapter_hall
        wv_hall.setShadowColor(activity.resources.getColor(R.color.transparent_10), activity.resources.getColor(R.color.transparent_40), activity.resources.getColor(R.color.transparent))
        wv_hall.isCyclic = false//强制设置为没有循环
        wv_hall.visibleItems = 5//强制设置为5行

        var adapter_wc: ArrayWheelAdapter<String> = ArrayWheelAdapter(activity, R.layout.item_wheel_blue, R.id.tv_wheel, HOUSE_WC)
        wv_wc.viewAdapter = adapter_wc
        wv_wc.setShadowColor(activity.resources.getColor(R.color.transparent_10), activity.resources.getColor(R.color.transparent_40), activity.resources.getColor(R.color.transparent))
        wv_wc.isCyclic = false//强制设置为没有循环
        wv_wc.visibleItems = 5//强制设置为5行

    }

    fun setSize(width: Int, height: Int) {

        // The width is the given width minus 32dp converted to pixels; a height of 0 means the
        // default of 212dp.
        var lp = layout.layoutParams
        lp.width = width - DensityUtil.dip2px(activity, 32f)
        if (height != 0) {
            lp.height = height
        } else {
            lp.height = DensityUtil.dip2px(activity, 212f)
        }
        // The changed params are set back on the layout so that it picks up the new size.
        layout.layoutParams = lp
    }

    fun setOnHouseTypeListener(listener: onHouseTypeListener) {
        this.listener = listener
    }


    /**
     * 返回选中的户型
     */
    interface onHouseTypeListener {
        fun onSelect(room: Int, hall: Int, wc: Int)
    }

    override fun onClick(v: View?) {
        // The wheels keep their positions after dismiss, so reading currentItem afterwards still
        // works.
        dismiss()
        var room: Int = wv_room.currentItem
        var hall: Int = wv_hall.currentItem
        var wc: Int = wv_wc.currentItem
        // Positions are 0-based, so a room wheel at position 2 is reported as room = 3.
        listener.onSelect(room + 1, hall + 1, wc + 1)
    }
}
