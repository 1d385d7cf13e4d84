/*
 * Shows a two-choice popup that asks whether the user is a professional landlord or apartment
 * operator, or an owner. initViews binds both buttons and styles the operator label. Either tap
 * dismisses the popup and then calls the matching method on the listener. The listener must be set
 * through setOnIdentitySelectListener before either button is tapped.
 */
package com.evleto.mvp.ui.popup

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import com.evleto.mvp.R
import com.evleto.mvp.views.BlodTextView
import com.loopeer.shadow.ShadowView

class LandlordPop(context: Context) : BasePop(context) {

    private lateinit var popOperator: TextView
    private lateinit var popOwner: TextView
    override fun attachLayoutId(): Int = R.layout.pop_landlord

    lateinit var layout: ShadowView
    lateinit var listener: OnIdentitySelectListener;
    override fun initViews(view: View) {
        layout = view.findViewById(R.id.layout_landlord)
        popOperator = view.findViewById<BlodTextView>(R.id.pop_operator)
        popOwner = view.findViewById<BlodTextView>(R.id.pop_owner)
        // Index 4 of this text is "或", just before the line break, so the 0.8 span shrinks only
        // that character.
        val string = SpannableString("职业房东或\n公寓运营方")

        // INCLUSIVE_EXCLUSIVE widens the span for text inserted at its start but not for text
        // inserted at its end.
        string.setSpan(RelativeSizeSpan(0.8f),4,5,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        popOperator.text = string
        popOperator.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                listener.onOperatorSelect()
            }
        })

        popOwner.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                listener.onOwnerSelect()
            }

        })
    }

    /**
     * Sets the popup's own width and height directly, unlike the other popups, which resize an
     * inner shadow layout.
     */
    fun setSize(width: Int, height: Int) {
        setWidth(width)
        setHeight(height)
    }

    fun setOnIdentitySelectListener(listener: OnIdentitySelectListener){
        this.listener = listener
    }

    /**
     * 返回选中项
     */
    interface OnIdentitySelectListener {
        fun onOwnerSelect()
        fun onOperatorSelect()
    }
}
