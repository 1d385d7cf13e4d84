/*
 * Chat row for call records. It adds one TextView to the bubble, shows the message's text body in
 * it, and places a camcorder or phone icon to the left of the text.
 */
package com.evleto.mvp.ui.chat;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evleto.mvp.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ChatRowVoiceCall extends EaseChatRow {
    private TextView contentView;

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView(ViewGroup bubble) {
        contentView = new TextView(getContext());
        contentView.setCompoundDrawablePadding(8);
        bubble.addView(contentView);
    }

    @Override
    protected void onSetUpView() {
        // The body is cast to EMTextMessageBody without a check, so only text messages may use
        // this row.
        contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
        // A missing attribute counts as false and gives the phone icon. VoiceCallActivity.hangUp
        // sets is_video_call only for video calls.
        int icon = message.getBooleanAttribute("is_video_call", false) ? R.mipmap.btn_chat_camcorder : R.mipmap.btn_chat_phone;
        contentView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }
}
