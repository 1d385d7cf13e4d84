/*
 * Screen for sending free-text feedback: the submit button stays greyed until the box holds text,
 * a weighted length filter caps the input, and a tap hands the text to the injected presenter. The
 * presenter's reply comes back through getFeedback, which shows a toast and closes the screen on
 * success. Page visits are reported to Baidu's StatService between onResume and onPause.
 */
package com.evleto.mvp.ui.feedback

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast

import com.baidu.mobstat.StatService
import com.evleto.mvp.AppComponent
import com.evleto.mvp.BaseActivity
import com.evleto.mvp.R
import com.evleto.mvp.api.FEEDBACK_LENGTH
import com.evleto.mvp.api.PAGE_FEEDBACK
import com.evleto.mvp.model.BaseEmpty
import com.evleto.mvp.utils.RequestUtil
import com.evleto.mvp.utils.ToastUtils

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_feedback.*

class FeedBackActivity :BaseActivity(),FeedbackDatas{


    @Inject
    lateinit var presenter: FeedbackPresenter


    // Success is detected only by the reply message containing OK or ok. A null message is treated
    // as a network failure, and any other message is shown to the user as it is.
    override fun getFeedback(emptyInfo: BaseEmpty) {
        if (emptyInfo.msg == null) {
            ToastUtils.show(getString(R.string.Network_error))
        } else if(emptyInfo.msg.contains("OK")||emptyInfo.msg.contains("ok")){
            ToastUtils.show(getString(R.string.submit_success))
            onBackPressed()
        }else{
            ToastUtils.show(""+emptyInfo.msg)
            
        }
    }
    override fun initViews() {
        setStatusColor(getDrawable(R.drawable.white_bg))
        btn_back.setOnClickListener {
            onBackPressed()
        }

        // 第一次弹出提交按钮为灰色
        btn_submit.setPress(true)
        // 设置输入文字限制长度
        setInputLengh(et_feedback, getString(R.string.feedback_max_tips), FEEDBACK_LENGTH)

        btn_submit.setOnClickListener {
            // isPress being true means greyed out, so an empty box sends nothing. Throws if
            // isPress is null; logged out it is sent without a token.
            if (!btn_submit.isPress!!) {
                presenter.getFeedback(token ?: "",RequestUtil.getFeedBack(et_feedback.text.toString()))
            }
        }

        // Keeps the button state in step with the text: any non-empty content, even only spaces,
        // enables submit, and clearing the box greys it again.
        et_feedback.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if ( s!= null &&s!!.length > 0) {
                    btn_submit.setPress(false)
                } else {
                    btn_submit.setPress(true)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }
    override fun attachLayoutId(): Int {
        return  R.layout.activity_feedback
    }
    // Builds the feedback component around this activity and fills presenter, so presenter can
    // only be used after this has run.
    override fun setUpComponent(appComponent: AppComponent) {
        DaggerFeedbackComponent.builder().appComponent(appComponent).feedbackModule(FeedbackModule(this)).build().inject(this)
    }
    // 此函数用来计算字符串长度，一个汉字为两个字节长度
    private fun setInputLengh(editText: EditText, tips: String, maxLength: Int) {
        val lengthfilter = object : InputFilter {
            // 原本输入框的最大长度
            internal val maxLen: Int

            init {
                maxLen = maxLength
            }

            // Counts characters below code 128 as 1 and all others as 2, first over the whole
            // current text dest and then over the incoming source, stopping as soon as the count
            // passes maxLen. For example, with maxLen 10, a dest of 8 ASCII letters and a source
            // of two Chinese characters, the count reaches 10 after the first character and 12
            // after the second, leaving i at 2, so only the first source character is returned.
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {

                var counter = 0    // 输入框内的字符长度

                var originalText: CharSequence = dest

                // 首先计算输入框的内容的字符长度
                var i = 0

                var c: Char

                while (counter <= maxLen && i < originalText.length) {

                    c = originalText[i]

                    if (c.toInt() < 128) {
                        counter++
                    } else {
                        counter += 2
                    }
                    i++
                }

                // 如果计算后的总长度已经大于限定值，则提示并返回截取的原内容
                if (counter > maxLen) {
                    Toast.makeText(applicationContext, tips, Toast.LENGTH_SHORT).show()
                    // By this point i has already moved past the character that pushed the count
                    // over, so i - 1 drops that character.
                    return originalText.subSequence(0, i - 1)   // 注意这里返回i-1

                }
                // 如果还没超出限制，那么就计算输入的字符串的总长度
                originalText = source
                i = 0

                while(true){
                    if(!(counter <= maxLen && i < originalText.length)){
                        break
                    }
                    c = originalText[i]
                    if (c.toInt() < 128) {
                        counter++
                    } else {
                        counter += 2
                    }
                    i++
                }
                // 如果计算的总长度大于限制值，只取一部分 字符串
                if (counter > maxLen) {
                    Toast.makeText(applicationContext, tips, Toast.LENGTH_SHORT).show()

                    return originalText.subSequence(0, i - 1)   // 注意这里返回i-1

                } else {

                    // 所有的字符长度都小于最大值，则返回输入的字符结果

                    return originalText.subSequence(0, i)

                }
            }
        }
        editText.setFilters(arrayOf(lengthfilter))
    }
    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause so that each visible span of the screen is recorded
        // under PAGE_FEEDBACK.
        StatService.onPageStart(getActivity(), PAGE_FEEDBACK)
    }

    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(getActivity(), PAGE_FEEDBACK)

    }

}
