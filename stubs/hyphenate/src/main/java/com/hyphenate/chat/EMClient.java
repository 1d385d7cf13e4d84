// Stand-in for the Hyphenate chat SDK (not served by any registry): only the members this app calls. An in-process chat service:
// accounts, and one store of conversations per user, live in static memory; a user id's first login registers it with its password.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    private static final Map<String, Map<String, EMConversation>> STORES = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMCallManager callManager = new EMCallManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    static Map<String, EMConversation> conversations(String user) {
        synchronized (STORES) {
            Map<String, EMConversation> m = STORES.get(user);
            if (m == null) STORES.put(user, m = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>()));
            return m;
        }
    }

    static EMConversation conversation(String user, String peer) {
        Map<String, EMConversation> m = conversations(user);
        synchronized (m) {
            EMConversation c = m.get(peer);
            if (c == null) m.put(peer, c = new EMConversation(peer));
            return c;
        }
    }

    /**
     * Ignores its arguments; the SDK needs this call before any other, this class does not.
     */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debug) {
    }

    /**
     * Calls back before returning, unlike the SDK's asynchronous login, and reports every failure
     * with code 202.
     */
    public void login(String user, String password, EMCallBack callback) {
        String error = null;
        synchronized (ACCOUNTS) {
            if (user == null || user.isEmpty() || password == null || password.isEmpty()) error = "empty user id or password";
            else if (currentUser != null && !currentUser.equals(user)) error = "user " + currentUser + " is logged in";
            else if (ACCOUNTS.containsKey(user) && !ACCOUNTS.get(user).equals(password)) error = "wrong password for " + user;
            else {
                ACCOUNTS.put(user, password);
                currentUser = user;
            }
        }
        if (error == null) {
            callback.onSuccess();
            chatManager.deliverPendingCmds(user);
        } else callback.onError(202, error);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    /**
     * True while a user is logged in; the SDK reports the live server connection.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
