/*
 * Chat input bar: a text field, a send button, and an extend menu that starts hidden. The more
 * button shows or hides the extend menu. The send button passes the typed text to the single
 * registered listener, and items added through registerExtendMenuItem report their id to their own
 * click listener.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class EaseChatInputMenu extends LinearLayout {
    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    protected final EditText editText;
    protected final LinearLayout extendMenuContainer;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
        editText = findViewById(R.id.et_sendmessage);
        extendMenuContainer = findViewById(R.id.extend_menu_container);
        findViewById(R.id.btn_more).setOnClickListener(v -> extendMenuContainer.setVisibility(extendMenuContainer.getVisibility() == VISIBLE ? GONE : VISIBLE));
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            String text = editText.getText().toString();
            // Whitespace-only text, or having no listener, does nothing and leaves the text in the
            // field.
            if (text.trim().isEmpty() || listener == null) return;
            // The field is cleared before the callback; the text passed on is the untrimmed
            // original.
            editText.setText("");
            listener.onSendMessage(text);
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Each item is a centred label with its icon above it, added with weight 1 and zero width, so
     * all items share the row width equally.
     */
    public void registerExtendMenuItem(int nameRes, int drawableRes, final int itemId, final EaseChatExtendMenuItemClickListener l) {
        TextView item = new TextView(getContext());
        item.setText(nameRes);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setOnClickListener(v -> {
            if (l != null) l.onClick(itemId, v);
        });
        extendMenuContainer.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void hideExtendMenuContainer() {
        extendMenuContainer.setVisibility(GONE);
    }

    public void insertText(String text) {
        // The selection start is -1 when the field has no cursor, so it is clamped to 0 and the
        // text goes in at the start.
        editText.getText().insert(Math.max(editText.getSelectionStart(), 0), text);
    }

    /**
     * Returns true when the extend menu was already hidden, meaning the caller may carry on with
     * its own back handling.
     */
    public boolean onBackPressed() {
        if (extendMenuContainer.getVisibility() != VISIBLE) return true;
        hideExtendMenuContainer();
        return false;
    }
}
