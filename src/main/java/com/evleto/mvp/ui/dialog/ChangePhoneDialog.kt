/*
 * Dialog for changing the account phone number: it shows the stored number masked, collects a new
 * number and a code, and passes them to the onClickBack listener. Tapping the code button asks the
 * listener for a code. The countdown starts only when the caller separately invokes startCount,
 * which sets isCount to lock the code button until the timer ends. Text watchers on both fields
 * keep btn_change_b.isPress and the code button's background in step with how complete the input
 * is.
 */
package com.evleto.mvp.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import android.support.annotation.StyleRes
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.evleto.mvp.R
import com.evleto.mvp.api.LOGIN_COUNT
import com.evleto.mvp.api.LOGIN_COUNT_STEP
import com.evleto.mvp.api.MILLIS_TO_SECOND
import com.evleto.mvp.utils.Constant
import com.evleto.mvp.utils.PreferencesUtils
import com.evleto.mvp.utils.ToastUtils
import kotlinx.android.synthetic.main.dialog_change_phone.*

class ChangePhoneDialog : BaseDialog, View.OnClickListener {
    lateinit var listener: onClickBack
    // True while a countdown runs; it stops repeat code requests and keeps the code button grey
    // whatever is typed.
    private var isCount = false

    constructor(context: Context, @StyleRes themeResId: Int, listener: onClickBack) : super(context, themeResId) {
        this.listener = listener
    }

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
    }


    override fun attachLayoutId(): Int = R.layout.dialog_change_phone

    override fun initViews() {
        setCanceledOnTouchOutside(true)
        // The window is stretched to full width and centred, and decor padding is cleared so the
        // layout reaches the screen edges.
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = layoutParams
        btn_change_b.setOnClickListener(this)
        tv_getCode.setOnClickListener(this)
        tv_getCode.setBackgroundResource(R.drawable.shape_corner4_ffb2b2b2)
        // Starts true because both fields are empty; the watchers flip it to false only when the
        // input is complete.
        btn_change_b.isPress = true
        initTextListener()
        // Shows the stored phone through formatPhone, so only part of the current number is
        // visible.
        current_phone.text = formatPhone(PreferencesUtils.getString(context, Constant.PHONE)!!)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_getCode -> {
                // Only the length is checked, so any 11 or more characters pass, digits or not.
                if (et_phone.text.length < 11) {
                    ToastUtils.show(context.getString(R.string.input_error_phone))
                    return
                } else if (!isCount) {
                    getCode()
                }
            }
            R.id.btn_change_b -> {
                // The same 11-character rule applies here, and a code of any non-empty length is
                // accepted.
                if (et_phone.text.length < 11) {
                    ToastUtils.show(context.getString(R.string.input_error_phone))
                    return
                } else if (et_password.text.length == 0) {
                    ToastUtils.show(context.getString(R.string.input_message_code))
                    return
                }
                getLogin()
            }
        }
    }

    private fun initTextListener() {
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Either watcher can complete the input, so this rule is repeated in the code
                // field's watcher, which checks the phone field too.
                if (s.length >= 11 && et_password.text.length > 0) {
                    btn_change_b.isPress = false
                } else {
                    btn_change_b.isPress = true
                }
                // The code button turns blue only when no countdown runs and the number has at
                // least 11 characters.
                if (isCount) {
                    tv_getCode.setBackgroundResource(R.drawable.shape_corner4_ffb2b2b2)
                } else if (s.length < 11) {
                    tv_getCode.setBackgroundResource(R.drawable.shape_corner4_ffb2b2b2)
                } else {
                    tv_getCode.setBackgroundResource(R.drawable.shape_corner4_ff2e9de8)
                }
            }
        })
        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (et_password.text.length > 0 && et_phone.text.length >= 11) {
                    btn_change_b.isPress = false
                } else {
                    btn_change_b.isPress = true
                }
            }
        })
    }

    // Each call starts a CountDownTimer of LOGIN_COUNT ms that ticks every LOGIN_COUNT_STEP ms.
    fun startCount() {
        if (!isCount) {
            isCount = true
            tv_getCode.setBackgroundResource(R.drawable.shape_corner4_ffb2b2b2)
        }
        val timer = object : CountDownTimer(LOGIN_COUNT, LOGIN_COUNT_STEP) {

            override fun onFinish() {
                // At the end the colour is recomputed from the current phone length, since the
                // number may have changed during the countdown.
                if (et_phone.text.length < 11) {
                    tv_getCode.setBackgroundResource(R.drawable.shape_corner4_ffb2b2b2)
                } else {
                    tv_getCode.setBackgroundResource(R.drawable.shape_corner4_ff2e9de8)
                }
                tv_getCode.setText(R.string.get_password_code)
                isCount = false
            }

            override fun onTick(millisUntilFinished: Long) {
                Log.e("into", millisUntilFinished.toString() + "")
                // Long division drops the remainder before ceil runs, so the shown seconds are
                // rounded down.
                val second = millisUntilFinished / MILLIS_TO_SECOND
                tv_getCode.text = String.format(context.getString(
                        R.string.reget_password_code_with_second),
                        Math.ceil(second.toDouble()).toInt().toString() + "")
            }
        }
        timer.start()
    }

    private fun getLogin() {
        listener.getInfo(et_phone.text.toString(), et_password.text.toString())
    }

    private fun getCode() {
        listener.getCode(et_phone.text.toString())
    }

    // The caller gets the new phone and code through getInfo, or just the phone through getCode.
    interface onClickBack {
        fun getInfo(phone: String, code: String)
        fun getCode(phone: String)
    }


    // Keeps the first three and last three digits and masks the middle
    private fun formatPhone(phone: String): String {
        // An empty number is returned unchanged. Otherwise, for example, "12345678901" becomes
        // "123****901".
        if (phone.length > 0) {
            return StringBuilder().append(phone.substring(0, 3)).append("****").append(phone.substring(8, 11)).toString()
        }
        return phone
    }

}
