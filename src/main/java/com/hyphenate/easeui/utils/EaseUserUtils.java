/*
 * Process-wide in-memory cache of chat users keyed by username, backed by a concurrent map so it
 * can be read and written from several threads.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EaseUserUtils {
    private static final Map<String, EaseUser> USERS = new ConcurrentHashMap<>();

    public static EaseUser getUser(String username) {
        // A null username returns null instead of being looked up.
        return username == null ? null : USERS.get(username);
    }

    public static void setUser(String username, EaseUser user) {
        // Null names or users are silently ignored, and a later call with the same name replaces
        // the earlier entry.
        if (username != null && user != null) USERS.put(username, user);
    }
}
