/*
 * Shows a phone-and-verification-code login dialog and reports the user's input to an onLoginBack
 * listener. onCreate sizes the window, wires the click handlers and installs two text watchers.
 * The watchers keep the login button and the get-code background in step with the input: login is
 * set to setPress(false) only when the phone has at least 11 characters and the code is non-empty.
 * The public startCount method, which nothing in this class calls, runs a countdown; isCount
 * blocks new code requests until it finishes. Statistics events are logged before each listener
 * call and when the page starts and ends.
 */
package com.evleto.mvp.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.annotation.StyleRes
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.baidu.mobstat.StatService
import com.evleto.mvp.R
import com.evleto.mvp.aop.ClickStatistics
import com.evleto.mvp.api.CLICK_AGREEMENT_ID
import com.evleto.mvp.api.CLICK_AGREEMENT_LABEL
import com.evleto.mvp.api.CLICK_LOGIN_CODE_ID
import com.evleto.mvp.api.CLICK_LOGIN_CODE_LABEL
import com.evleto.mvp.api.CLICK_LOGIN_LOGIN_ID
import com.evleto.mvp.api.CLICK_LOGIN_LOGIN_LABEL
import com.evleto.mvp.api.LOGIN_COUNT
import com.evleto.mvp.api.LOGIN_COUNT_STEP
import com.evleto.mvp.api.MILLIS_TO_SECOND
import com.evleto.mvp.api.PAGE_LOGIN
import com.evleto.mvp.ui.agreement.AgreementActivity
import com.evleto.mvp.utils.ToastUtils
import com.evleto.mvp.views.AutoButtonLayout
import com.evleto.mvp.views.BlodEditText
import com.evleto.mvp.views.BlodTextView

/*
 * 登录Dialog
 */
class LoginDialog : Dialog, View.OnClickListener {

    /**
     * True while the countdown runs. While it is true, taps on get-code are ignored and the phone
     * watcher keeps that button grey. Only startCount sets it, and only the timer's onFinish
     * clears it.
     */
    private var isCount: Boolean = false

    /**
     * Only the three-argument constructor assigns this. With the other constructors, a get-code or
     * login tap throws UninitializedPropertyAccessException unless the listener is assigned first.
     */
    lateinit var listener: onLoginBack

    constructor(context: Context) : super(context)

    constructor(context: Context, @StyleRes themeResId: Int,listener:onLoginBack) : super(context, themeResId){
        this.listener = listener
    }

    protected constructor(
            context: Context,
            cancelable: Boolean,
            cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    @ClickStatistics(name = "show" ,value = "login")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_login)

        setCanceledOnTouchOutside(true)

        // The window attributes are edited after setContentView and assigned back below, so the
        // new size and gravity take effect.
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Clearing the decor view's padding lets the MATCH_PARENT width reach the window edges.
        window.decorView.setPadding(0, 0, 0, 0)

        window.attributes = layoutParams

        findViewById<AutoButtonLayout>(R.id.btn_login).setOnClickListener(this)
        findViewById<BlodTextView>(R.id.tv_getCode).setOnClickListener(this)
        // Sets the starting look before any input: get-code is grey and login uses setPress(true),
        // the same state the watchers choose for incomplete input.
        findViewById<BlodTextView>(R.id.tv_getCode).setBackgroundResource(R.drawable.shape_corner4_ffb2b2b2)
        findViewById<AutoButtonLayout>(R.id.btn_login).setPress(true)
        initTextListener()

        // The agreement text logs its own event, then opens AgreementActivity from the dialog's
        // context.
        findViewById<BlodTextView>(R.id.user_text).setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                StatService.onEvent(context,CLICK_AGREEMENT_ID, CLICK_AGREEMENT_LABEL)
                val intent =  Intent()
                intent.setClass(context, AgreementActivity::class.java)
                context.startActivity(intent)
            }

        })

    }

    override fun onStart() {
        super.onStart()
        // Paired with onPageEnd in onStop, so each showing of the dialog is counted as one
        // PAGE_LOGIN visit.
        StatService.onPageStart(context, PAGE_LOGIN)
    }

    override fun onStop() {
        super.onStop()
        StatService.onPageEnd(context, PAGE_LOGIN)
    }

    interface onLoginBack {
        fun getCode(phone:String)
        fun getInfo(phone:String,code:String)
    }

    override fun onClick(v: View?) {
        // The non-null assertion throws if a null view is ever passed.
        when (v!!.id) {
            R.id.tv_getCode -> {
                // Only the length is checked, not the characters. For example, a 10-character
                // entry is rejected with a toast, while any 11 characters pass.
                if (findViewById<BlodEditText>(R.id.et_phone).text.length < 11) {
                    ToastUtils.show(context.getString(R.string.input_error_phone))
                    return
                }

                // During a countdown the tap does nothing and shows no message.
                if (!isCount)
                    getCode()
            }

            R.id.btn_login -> {
                if (findViewById<BlodEditText>(R.id.et_phone).text.length < 11) {
                    ToastUtils.show(context.getString(R.string.input_error_phone))
                    return
                }

                if (findViewById<BlodEditText>(R.id.et_password).text.length == 0) {
                    ToastUtils.show(context.getString(R.string.input_message_code))
                    return
                }
                getLogin()
            }
        }
    }

    private fun initTextListener() {
        findViewById<BlodEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Each watcher reads the other field and applies the same rule, so the login state
                // is correct whichever field is typed last.
                if (s.length >= 11 &&
                        findViewById<BlodEditText>(R.id.et_password).text.length > 0)
                    findViewById<AutoButtonLayout>(R.id.btn_login).setPress(false)
                else
                    findViewById<AutoButtonLayout>(R.id.btn_login).setPress(true)
                // While counting, the button stays grey no matter how long the phone number is.
                // Otherwise it turns blue only from 11 characters.
                if (isCount)
                    findViewById<BlodTextView>(R.id.tv_getCode).setBackgroundResource(R.drawable.shape_corner4_ffb2b2b2)
                else {
                    if (s.length < 11) {
                        findViewById<BlodTextView>(R.id.tv_getCode).setBackgroundResource(R.drawable.shape_corner4_ffb2b2b2)
                    } else {
                        findViewById<BlodTextView>(R.id.tv_getCode).setBackgroundResource(R.drawable.shape_corner4_ff2e9de8)
                    }
                }
            }
        })

        findViewById<BlodEditText>(R.id.et_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (findViewById<BlodEditText>(R.id.et_password).text.length > 0 &&
                        findViewById<BlodEditText>(R.id.et_phone).text.length >= 11)
                    findViewById<AutoButtonLayout>(R.id.btn_login).setPress(false)
                else
                    findViewById<AutoButtonLayout>(R.id.btn_login).setPress(true)
            }

        })
    }

    /**
     * Marks the countdown as running and greys get-code. It then starts a CountDownTimer lasting
     * LOGIN_COUNT milliseconds that ticks every LOGIN_COUNT_STEP milliseconds.
     */
    fun startCount() {
        if (!isCount) {
            isCount = true
            findViewById<BlodTextView>(R.id.tv_getCode).setBackgroundResource(R.drawable.shape_corner4_ffb2b2b2)
        }

        val count = object : CountDownTimer(
                LOGIN_COUNT,
                LOGIN_COUNT_STEP
        ) {
            override fun onFinish() {
                // When the timer ends, it restores the background using the same 11-character rule
                // as the phone watcher, resets the label and only then clears isCount.
                if (findViewById<BlodEditText>(R.id.et_phone).text.length < 11) {
                    findViewById<BlodTextView>(R.id.tv_getCode).setBackgroundResource(R.drawable.shape_corner4_ffb2b2b2)
                } else {
                    findViewById<BlodTextView>(R.id.tv_getCode).setBackgroundResource(R.drawable.shape_corner4_ff2e9de8)
                }
                findViewById<BlodTextView>(R.id.tv_getCode).setText(R.string.get_password_code)
                isCount = false
            }

            override fun onTick(millisUntilFinished: Long) {
                Log.e("into", millisUntilFinished.toString() + "")

                // The remaining time is divided as a double so that ceil rounds a partial second
                // up. For example, a quotient of 4.2 displays 5, and any positive remainder shows
                // at least 1.
                val second =  (millisUntilFinished.toDouble() / MILLIS_TO_SECOND)
                findViewById<BlodTextView>(R.id.tv_getCode).text =
                        String.format(context.getString(R.string.reget_password_code_with_second),
                                Math.ceil(second).toInt().toString() + "")
            }

        }
        count.start()
    }

    /**
     * Passes the raw field text, with no trimming, as the phone and code to getInfo.
     */
    private fun getLogin() {
        StatService.onEvent(context,CLICK_LOGIN_LOGIN_ID, CLICK_LOGIN_LOGIN_LABEL)
        listener.getInfo(findViewById<BlodEditText>(R.id.et_phone).text.toString(),
                        findViewById<BlodEditText>(R.id.et_password).text.toString())
    }

    /**
     * Sends only the phone text. Starting the countdown is left to startCount.
     */
    private fun getCode() {
        StatService.onEvent(context,CLICK_LOGIN_CODE_ID, CLICK_LOGIN_CODE_LABEL)
        listener.getCode(findViewById<BlodEditText>(R.id.et_phone).text.toString())
    }
}
