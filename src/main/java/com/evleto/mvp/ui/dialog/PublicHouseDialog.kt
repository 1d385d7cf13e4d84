/*
 * Lets the user edit a MateRoomInfo describing a room and who lives in it, then hands the result
 * back through OnClickBackListener. initViews first fills the widgets from the info via initDatas,
 * then attaches click handlers. The private type field holds the occupancy mode (0 = roommate
 * details, 1 = live_myself, 2 = live_none); toggles change it and initLayout redraws from it. When
 * btn_ok is tapped, onClick writes the widget values back into the same MateRoomInfo instance,
 * passes it to the listener and dismisses the dialog.
 */
package com.evleto.mvp.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.SHADOW_XOFF
import com.evleto.mvp.model.MateRoomInfo
import com.evleto.mvp.ui.popup.AgePop
import com.evleto.mvp.ui.popup.ConsPop2
import com.evleto.mvp.ui.popup.SexPop
import com.evleto.mvp.utils.DensityUtil
import com.evleto.mvp.views.BlodTextView
import com.evleto.mvp.views.BobbyBaseEditText
import com.evleto.mvp.views.BobbyBaseTextView
import com.evleto.mvp.views.BobbyChoseLayout

class PublicHouseDialog(context: Context, themeResId: Int, roommateInfo: MateRoomInfo?, private var listener: OnClickBackListener) : BaseDialog(context, themeResId), View.OnClickListener {
    /**
     * A null roommateInfo argument throws NullPointerException here, at construction, even though
     * the parameter type allows null.
     */
    private var roommateInfo : MateRoomInfo = roommateInfo!!
    var activity : BaseActivity
    /**
     * Occupancy mode: 0 shows the detail fields, while 1 and 2 are mutually exclusive options
     * stored as localized strings in label.
     */
    private var type : Int = 0

    init {
        // The context must be a BaseActivity or this cast throws ClassCastException; the activity
        // is used to create the popups and resolve strings.
        activity = context as BaseActivity
    }
    override fun attachLayoutId(): Int {
        return R.layout.dialog_public_house
    }

    override fun initViews() {
        // Widgets are filled from roommateInfo and the mode layout is applied before any of the
        // handlers below are attached.
        initDatas()
        setCanceledOnTouchOutside(true)
        findViewById<BlodTextView>(R.id.btn_ok).setOnClickListener(this)
        findViewById<BobbyChoseLayout>(R.id.room_chose).setChoseListener(object : BobbyChoseLayout.onChoseCallBack {
            override fun choseChange(isLeft: Boolean) {
                // The callback only mirrors the chosen side back onto the layout; the choice
                // itself is read later from isLeft in onClick.
                findViewById<BobbyChoseLayout>(R.id.room_chose).setButton(context,isLeft)
            }
        })

        findViewById<LinearLayout>(R.id.layout_live_my).setOnClickListener{
            // Tapping the active option clears it back to 0, and tapping it while the other option
            // is active switches over, e.g. type 2 then tap gives 1, and another tap gives 0.
            type = if(type == 1)
                0
            else
                1
            initLayout()
        }
        findViewById<LinearLayout>(R.id.layout_live_none).setOnClickListener{
            type = if(type == 2)
                0
            else
                2
            initLayout()
        }
        findViewById<LinearLayout>(R.id.layout_sex).setOnClickListener{
            var sexPop = SexPop(activity)
            // The popup is sized to the row's current width.
            sexPop.setSize(findViewById<LinearLayout>(R.id.layout_sex).width,0)
            // Both offsets are negative SHADOW_XOFF dp converted to pixels, which moves the popup
            // left and up from its anchor.
            sexPop.showAsDropDown(findViewById<LinearLayout>(R.id.layout_sex),-DensityUtil.dip2px(context, SHADOW_XOFF),-DensityUtil.dip2px(context, SHADOW_XOFF))
            // The listener is set after showing; a selection only writes the string into tv_sex,
            // which is read back on confirm.
            sexPop.setOnSexSelectListener(object : SexPop.onSexSelectListener {
                override fun onSelect(sex: String) {
                    findViewById<BobbyBaseTextView>(R.id.tv_sex).text = sex
                }
            })
        }
        findViewById<LinearLayout>(R.id.layout_age).setOnClickListener{
            var agePop = AgePop(activity)
            agePop.setSize(findViewById<LinearLayout>(R.id.layout_age).width,0)
            agePop.showAsDropDown(findViewById<LinearLayout>(R.id.layout_age),-DensityUtil.dip2px(context, SHADOW_XOFF),-DensityUtil.dip2px(context, SHADOW_XOFF))
            agePop.setOnAgeSelectListener(object : AgePop.onAgeSelectListener {
                override fun onSelect(age: String) {
                    findViewById<BobbyBaseTextView>(R.id.tv_age).text = age
                }
            })
        }
        findViewById<LinearLayout>(R.id.layout_constellation).setOnClickListener{
            // Unlike the sex and age popups, no setSize call is made for this one.
            var consPop = ConsPop2(activity)
            consPop.showAsDropDown(findViewById<LinearLayout>(R.id.layout_constellation),-DensityUtil.dip2px(context, SHADOW_XOFF),-DensityUtil.dip2px(context, SHADOW_XOFF))
            consPop.setOnConsSelectListener(object : ConsPop2.onConsSelectListener {
                override fun onSelect(constellation: String) {
                    findViewById<BobbyBaseTextView>(R.id.tv_constellation).text = constellation
                }
            })
        }

    }

    override fun onClick(v: View?) {
        roommateInfo.type =  if(findViewById<BobbyChoseLayout>(R.id.room_chose).isLeft)
            activity.getString(R.string.main_room)
        else
            activity.getString(R.string.no_main_room)
        roommateInfo.liveIn = type
        when(type){
            // In mode 0 the label is cleared and each detail field is stored trimmed, with blank
            // text stored as null, e.g. " 25 " becomes "25" and "   " becomes null.
            0 ->{
                roommateInfo.label = null
                roommateInfo.age = if(findViewById<BobbyBaseTextView>(R.id.tv_age).text != null && findViewById<BobbyBaseTextView>(R.id.tv_age).text.toString().trim().length > 0)
                    findViewById<BobbyBaseTextView>(R.id.tv_age).text.toString().trim()
                else
                    null
                roommateInfo.sex = if(findViewById<BobbyBaseTextView>(R.id.tv_sex).text != null && findViewById<BobbyBaseTextView>(R.id.tv_sex).text.toString().trim().length > 0)
                    findViewById<BobbyBaseTextView>(R.id.tv_sex).text.toString().trim()
                else
                    null
                roommateInfo.constellation = if(findViewById<BobbyBaseTextView>(R.id.tv_constellation).text != null && findViewById<BobbyBaseTextView>(R.id.tv_constellation).text.toString().trim().length > 0)
                    findViewById<BobbyBaseTextView>(R.id.tv_constellation).text.toString().trim()
                else
                    null
                roommateInfo.occupation = if(findViewById<BobbyBaseEditText>(R.id.et_job).text != null && findViewById<BobbyBaseEditText>(R.id.et_job).text.toString().trim().length > 0)
                    findViewById<BobbyBaseEditText>(R.id.et_job).text.toString().trim()
                else
                    null
            }
            // Modes 1 and 2 null every detail field even if the hidden inputs still hold text, so
            // only the label survives.
            1 ->{
                roommateInfo.label = activity.getString(R.string.live_myself)
                roommateInfo.age = null
                roommateInfo.sex = null
                roommateInfo.constellation = null
                roommateInfo.occupation = null
            }
            2 ->{
                roommateInfo.label = activity.getString(R.string.live_none)
                roommateInfo.age = null
                roommateInfo.sex = null
                roommateInfo.constellation = null
                roommateInfo.occupation = null
            }
            else ->{

            }
        }
        // The listener receives the same object passed to the constructor, mutated in place, so
        // the caller's own reference already shows the edits.
        listener.onClick(roommateInfo)
        dismiss()
    }

    /**
     * Mode 0 shows the detail layout with both circles unselected; modes 1 and 2 hide it and
     * select only their own circle. Runs after every toggle and at the end of initDatas.
     */
    private fun initLayout(){
        when(type){
            0 ->{
                findViewById<LinearLayout>(R.id.layout).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_live_my).setImageDrawable(context.getDrawable(R.mipmap.icon_circle_normal))
                findViewById<ImageView>(R.id.iv_live_none).setImageDrawable(context.getDrawable(R.mipmap.icon_circle_normal))
            }
            1 ->{
                findViewById<LinearLayout>(R.id.layout).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_live_my).setImageDrawable(context.getDrawable(R.mipmap.icon_circle_select))
                findViewById<ImageView>(R.id.iv_live_none).setImageDrawable(context.getDrawable(R.mipmap.icon_circle_normal))
            }
            2 ->{
                findViewById<LinearLayout>(R.id.layout).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_live_my).setImageDrawable(context.getDrawable(R.mipmap.icon_circle_normal))
                findViewById<ImageView>(R.id.iv_live_none).setImageDrawable(context.getDrawable(R.mipmap.icon_circle_select))
            }
            else ->{

            }
        }
    }

    private fun initDatas(){
        // The room choice is restored only when type is non-blank; it selects the left side when
        // the trimmed type equals the main_room string, otherwise the right side.
        if(roommateInfo.type != null && roommateInfo.type!!.trim().length > 0){
            findViewById<BobbyChoseLayout>(R.id.room_chose).setButton(activity,roommateInfo.type!!.trim() == activity.getString(R.string.main_room))
        }
        if(roommateInfo.label != null && roommateInfo.label!!.trim().length > 0){
            // Unlike the type check, label is compared untrimmed. A label matching neither string
            // gives mode 0; a blank or null label leaves type at its default of 0.
            type = if(roommateInfo.label == activity.getString(R.string.live_myself))
                1
            else if(roommateInfo.label == activity.getString(R.string.live_none))
                2
            else
                0
        }
        // Each field is copied only when non-blank, so blank values keep the layout's defaults.
        // The fields are filled even in modes 1 and 2, where they stay hidden.
        if(roommateInfo.sex != null && roommateInfo.sex!!.trim().length > 0){
            findViewById<BobbyBaseTextView>(R.id.tv_sex).text = roommateInfo.sex
        }
        if(roommateInfo.age != null && roommateInfo.age!!.trim().length > 0){
            findViewById<BobbyBaseTextView>(R.id.tv_age).text = roommateInfo.age
        }
        if(roommateInfo.constellation != null && roommateInfo.constellation!!.trim().length > 0){
            findViewById<BobbyBaseTextView>(R.id.tv_constellation).text = roommateInfo.constellation
        }
        if(roommateInfo.occupation != null && roommateInfo.occupation!!.trim().length > 0){
            findViewById<BobbyBaseEditText>(R.id.et_job).setText(roommateInfo.occupation)
        }
        initLayout()
    }
    /**
     * Implemented by the caller to receive the edited info once btn_ok is tapped.
     */
    interface OnClickBackListener{
        fun onClick(roommateInfo:MateRoomInfo?)
    }

}
