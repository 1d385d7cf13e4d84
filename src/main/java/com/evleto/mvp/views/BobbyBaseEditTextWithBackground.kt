/*
 * An edit text that starts focused with its cursor and soft keyboard hidden, shows the keyboard on
 * click and the cursor on touch down. A text watcher saves the text and cursor end before each
 * change. When a change of two or more chars passes containsEmoji, it puts the saved text back,
 * shows a toast and sets resetText so the change caused by its own setText is ignored. The cursor
 * drawable is set into TextView by reflection.
 */
package com.evleto.mvp.views

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.evleto.mvp.MyApplication
import com.evleto.mvp.R

open class BobbyBaseEditTextWithBackground : AppCompatEditText {
    private var mContext: Context ?= null
    private var editText: EditText ?= null
    /**
     * Saved by beforeTextChanged; onTextChanged uses it to locate the new input and to roll the
     * text back.
     */
    private var inputAfterText: String ?= null
    /**
     * True only while the watcher's own setText runs, so that change is neither saved nor checked;
     * the next onTextChanged clears it.
     */
    private var resetText: Boolean = false
    private var cursorPos = 0
    /**
     * Holds a drawable resource id. Only the two-argument constructor reads it from attributes,
     * and that read must come before init, which applies the value.
     */
    var cursorColor:Int = R.drawable.edit_cursor

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        cursorColor = context.obtainStyledAttributes(attrs, R.styleable.BobbyBaseEditText).run {
            getResourceId(R.styleable.BobbyBaseEditText_cursorDrawable,R.drawable.edit_cursor).also {
                this.recycle()
            }
        }
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        mContext = context
        includeFontPadding = false
        editText = this
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        findFocus()
        isCursorVisible = false
        var imm = MyApplication.app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken,0)
        setOnClickListener {
            var imm = MyApplication.app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText,0)
        }
        setOnTouchListener(OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                isCursorVisible = true
            }
            // Returning false lets normal touch handling, including the click listener, still run.
            false
        })
        // Swap the cursor drawable through the hidden TextView field
        try{
            // If the field can't be found or set, the exception is swallowed and the default
            // cursor stays.
            var f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.isAccessible = true
            f.set(this,cursorColor)
        }catch (e:Exception){}

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (!resetText) {
                    cursorPos = selectionEnd
                    inputAfterText = s.toString()
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    if (!resetText) {
                        // Example: a two-char surrogate pair typed with the cursor at 3 gives
                        // count 2 and checks s[3, 5). Single-char edits are never checked.
                        if (count >= 2) {// an emoji takes at least two chars
                            val input = s.subSequence(cursorPos, cursorPos + count)
                            if (containsEmoji(input.toString())) {
                                // Set before setText so the nested watcher calls it triggers are
                                // skipped; the nested onTextChanged then clears the flag.
                                resetText = true
                                Toast.makeText(mContext,"\u6682\u4e0d\u652f\u6301\u8f93\u5165Emoji\u8868\u60c5\u7b26\u53f7",Toast.LENGTH_SHORT).show()
                                // restore the text as it was before the emoji was entered
                                setText(inputAfterText)
                                val text = text
                                // move the cursor to the end
                                if (text is Spannable) {
                                    Selection.setSelection(text, text.length)
                                }

                            }
                        }
                    } else {
                        resetText = false
                    }
                } catch (e: Exception) {
                }

            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }


    /**
     * Returns true when none of the characters in [source] is an ordinary text character.
     */
     fun containsEmoji(source: String): Boolean {
        // Returns true only when no char is accepted by isEmojiCharacter, and also for an empty
        // string. Example: a surrogate pair, both chars in 0xD800–0xDFFF, gives true, while "a"
        // followed by a surrogate gives false at 'a' (0x61).
        var len = source.length
        var destination = ArrayList<Char>()
        for (i in 0..len - 1){
            destination.add(source[i])
        }
        if (destination.isNotEmpty()) {
            for (codePoint in destination) {
                if (isEmojiCharacter(codePoint)) return false
            }
        }
        return true
    }


    /**
     * Returns true for ordinary text characters; anything else is treated as part of an emoji.
     */
    private fun isEmojiCharacter(codePoint: Char): Boolean {
        // Accepts 0x0, tab, line feed, carriage return, 0x20–0xD7FF and 0xE000–0xFFFD. Surrogates
        // and the other controls below 0x20 fall outside every range.
        return codePoint == 0x0.toChar() || codePoint == 0x9.toChar() || codePoint == 0xA.toChar()
                || codePoint == 0xD.toChar() || codePoint in 0x20.toChar()..0xD7FF.toChar() || codePoint in 0xE000.toChar()..0xFFFD.toChar() || codePoint.toInt() in 0x10000..0x10FFFF
    }
}
