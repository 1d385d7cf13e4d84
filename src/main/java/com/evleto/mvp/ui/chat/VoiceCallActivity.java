/*
 * Starts an outgoing call to the username in the Intent and shows the callee's nickname and a
 * calling status. The call is a voice call, or a video call when a subclass overrides isVideo.
 * Hanging up by the button or the back key ends the call, records a cancellation text tagged with
 * the call type in the local conversation, and closes the screen. If the call cannot be placed, a
 * toast is shown and the activity finishes.
 */
package com.evleto.mvp.ui.chat;

import android.widget.TextView;

import com.evleto.mvp.AppComponent;
import com.evleto.mvp.BaseActivity;
import com.evleto.mvp.R;
import com.evleto.mvp.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;

public class VoiceCallActivity extends BaseActivity {
    /**
     * Read from the username extra in initViews; hangUp uses it to find the conversation.
     */
    protected String username;

    @Override
    public int attachLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    public void setUpComponent(AppComponent appComponent) {
    }

    @Override
    public void initViews() {
        username = getIntent().getStringExtra("username");
        EaseUser user = EaseUserUtils.getUser(username);
        ((TextView) findViewById(R.id.tv_call_nick)).setText(user != null && user.getNickname() != null ? user.getNickname() : username);
        ((TextView) findViewById(R.id.tv_call_state)).setText(isVideo() ? "正在发起视频通话…" : "正在呼叫…");
        findViewById(R.id.btn_hangup_call).setOnClickListener(v -> hangUp());
        try {
            // A HyphenateException shows the not-connected toast and closes the screen without
            // writing a cancellation record.
            if (isVideo()) EMClient.getInstance().callManager().makeVideoCall(username);
            else EMClient.getInstance().callManager().makeVoiceCall(username);
        } catch (HyphenateException e) {
            ToastUtils.INSTANCE.show(getString(R.string.not_connect_to_server));
            finish();
        }
    }

    protected boolean isVideo() {
        return false;
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    private void hangUp() {
        EMClient.getInstance().callManager().endCall();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat, true);
        if (conversation != null) {
            EMMessage message = EMMessage.createTxtSendMessage("已取消", username);
            // ChatRowVoiceCall reads is_video_call to choose its icon; a voice call sets
            // is_voice_call instead, which that row does not check.
            message.setAttribute(isVideo() ? "is_video_call" : "is_voice_call", true);
            // Marked SUCCESS and inserted into the local conversation rather than sent to the
            // peer.
            message.setStatus(EMMessage.Status.SUCCESS);
            conversation.insertMessage(message);
        }
        finish();
    }
}
