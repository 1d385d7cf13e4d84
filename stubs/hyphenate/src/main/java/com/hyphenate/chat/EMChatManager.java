// Stand-in for the Hyphenate chat SDK (not served by any registry): only the members this app calls. A one-to-one message lands in
// the recipient's conversation as an unread received copy (cmd messages are not stored) and, when the recipient is the user logged
// in, reaches the message listeners at once on the sending thread; a cmd message for another user reaches them when that user logs in.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<EMMessage>> pendingCmds = new HashMap<>();

    /**
     * A no-op: conversations live in memory here, whereas the SDK loads them from its local
     * database.
     */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        String me = EMClient.getInstance().getCurrentUser();
        return me == null ? new LinkedHashMap<String, EMConversation>() : EMClient.conversations(me);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) return null;
        return createIfNotExists ? EMClient.conversation(me, id) : EMClient.conversations(me).get(id);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Finishes before returning, with status SUCCESS or FAIL, whereas the SDK sends in the
     * background and reports through the message's status callback.
     */
    public void sendMessage(EMMessage message) {
        if (message.from == null) message.from = EMClient.getInstance().getCurrentUser();
        if (message.from == null || message.to == null) {
            message.status = EMMessage.Status.FAIL;
            return;
        }
        message.status = EMMessage.Status.SUCCESS;
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        if (!cmd) EMClient.conversation(message.from, message.to).insertMessage(message);
        if (message.chatType != EMMessage.ChatType.Chat) return;
        EMMessage received = message.receivedCopy();
        if (!cmd) EMClient.conversation(message.to, message.from).insertMessage(received);
        if (!message.to.equals(EMClient.getInstance().getCurrentUser())) {
            if (cmd) synchronized (pendingCmds) {
                if (!pendingCmds.containsKey(message.to)) pendingCmds.put(message.to, new ArrayList<EMMessage>());
                pendingCmds.get(message.to).add(received);
            }
            return;
        }
        List<EMMessage> list = new ArrayList<>(Collections.singletonList(received));
        for (EMMessageListener l : listeners) {
            if (cmd) l.onCmdMessageReceived(list);
            else l.onMessageReceived(list);
        }
    }

    void deliverPendingCmds(String user) {
        List<EMMessage> list;
        synchronized (pendingCmds) {
            list = pendingCmds.remove(user);
        }
        if (list != null) for (EMMessageListener l : listeners) l.onCmdMessageReceived(list);
    }

    /**
     * Only flags the matching copies as acked; the SDK sends a read acknowledgement to the server.
     */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) throw new HyphenateException("not logged in");
        for (EMConversation c : new EMConversation[]{EMClient.conversations(me).get(to), EMClient.conversations(to).get(me)}) {
            EMMessage m = c == null ? null : c.find(msgId);
            if (m != null) m.acked = true;
        }
    }

    /**
     * Copies the whole file first, then reports progress once at 100; the SDK reports progress
     * during the download.
     */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        try {
            URLConnection c = (remoteUrl.contains("://") ? new URL(remoteUrl) : new File(remoteUrl).toURI().toURL()).openConnection();
            if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(localPath)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        } catch (IOException e) {
            callback.onError(400, String.valueOf(e.getMessage()));
            return;
        }
        callback.onProgress(100, "");
        callback.onSuccess();
    }
}
