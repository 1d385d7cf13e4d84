/*
 * Lazily created singleton that holds the application context and reports the signed-in chat user.
 * getContext returns null until init has run. init also registers a message listener that turns
 * withdraw command messages into a tip that replaces the withdrawn message in the sender's
 * conversation. Each init call adds one more listener.
 */
package com.evleto.mvp.ui.chat.utils;

import android.content.Context;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;

import java.util.List;

public class DemoHelper {
    private static DemoHelper instance;
    private Context appContext;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) instance = new DemoHelper();
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, not the one passed in, so an Activity given here is not
        // held.
        appContext = context.getApplicationContext();
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            public void onMessageReceived(List<EMMessage> messages) {}
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage m : messages) {
                    // Skips anything that is not a command body with the withdraw action.
                    if (!(m.getBody() instanceof EMCmdMessageBody) || !EaseConstant.CMD.WITHDRAW.equals(((EMCmdMessageBody) m.getBody()).action())) continue;
                    EMConversation c = EMClient.getInstance().chatManager().getConversation(m.getFrom(), EMConversation.EMConversationType.Chat, false);
                    String id = m.getStringAttribute(EaseConstant.CMD.MESSAGEID, null);
                    // Skips the message when the sender's conversation does not exist, since false
                    // means it is not created, or when the command carries no message id, or when
                    // that message is not found.
                    EMMessage old = c == null || id == null ? null : c.getMessage(id, false);
                    if (old == null) continue;
                    EMMessage tip = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                    tip.addBody(new EMTextMessageBody("对方撤回了一条消息"));
                    tip.setFrom(m.getFrom());
                    // Reusing the withdrawn message's id and time lets updateMessage replace it in
                    // place, keeping its position in the conversation.
                    tip.setMsgId(id);
                    tip.setMsgTime(old.getMsgTime());
                    tip.setAttribute(EaseConstant.MESSAGE_ATTR_IS_WITHDRAW, true);
                    c.updateMessage(tip);
                }
            }
            public void onMessageRead(List<EMMessage> messages) {}
            public void onMessageDelivered(List<EMMessage> messages) {}
            public void onMessageChanged(EMMessage message, Object change) {}
        });
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * DemoDBManager compares this value between calls to decide when to close the database.
     */
    public String getCurrentUsernName() {
        return EMClient.getInstance().getCurrentUser();
    }
}
