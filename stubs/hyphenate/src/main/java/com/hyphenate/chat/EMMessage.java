// Stand-in for the Hyphenate chat SDK (not served by any registry): only the members this app calls. A message whose sender is
// set with setFrom is sent as that user (how a test plays the peer); otherwise it is sent as the logged-in user.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, CREATE }

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);
    private final Type type;
    final Map<String, Object> attributes = new HashMap<>();
    String msgId = String.valueOf(SEQ.incrementAndGet()), from, to;
    long msgTime = System.currentTimeMillis();
    ChatType chatType = ChatType.Chat;
    Direct direct = Direct.SEND;
    Status status = Status.CREATE;
    EMMessageBody body;
    boolean unread, acked;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type);
        m.direct = Direct.RECEIVE;
        m.to = EMClient.getInstance().getCurrentUser();
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String toUser) {
        EMMessage m = createSendMessage(Type.TXT);
        m.addBody(new EMTextMessageBody(content));
        m.to = toUser;
        return m;
    }

    /**
     * timeLength is dropped here, whereas the SDK keeps it in the video body, where getDuration
     * reports it.
     */
    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String toUser) {
        EMMessage m = createSendMessage(Type.VIDEO);
        m.addBody(new EMVideoMessageBody(videoPath, thumbPath));
        m.to = toUser;
        return m;
    }

    public static EMMessage createFileSendMessage(String filePath, String toUser) {
        EMMessage m = createSendMessage(Type.FILE);
        m.addBody(new EMNormalFileMessageBody(new File(filePath)));
        m.to = toUser;
        return m;
    }

    EMMessage receivedCopy() {
        EMMessage r = new EMMessage(type);
        r.attributes.putAll(attributes);
        r.msgId = msgId;
        r.from = from;
        r.to = to;
        r.msgTime = msgTime;
        r.chatType = chatType;
        r.body = body;
        r.direct = Direct.RECEIVE;
        r.status = Status.SUCCESS;
        r.unread = true;
        return r;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Direct direct() {
        return direct;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object v = attributes.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object v = attributes.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object v = attributes.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v instanceof String) return (String) v;
        throw new HyphenateException("no string attribute " + key);
    }

    /**
     * Only a string attribute holding JSON text is parsed here; the SDK also returns arrays stored
     * with its setAttribute(String, JSONArray), which this stub does not have.
     */
    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        try {
            if (v instanceof String) return new JSONArray((String) v);
        } catch (JSONException ignored) {
        }
        throw new HyphenateException("no JSON array attribute " + key);
    }
}
