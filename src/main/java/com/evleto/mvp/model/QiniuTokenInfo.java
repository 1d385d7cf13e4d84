/*
 * Holds a key and a token as plain strings, with getters and setters and no checks.
 */
package com.evleto.mvp.model;

public class QiniuTokenInfo {
    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
