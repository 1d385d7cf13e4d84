/*
 * Holds a token string and an easemob_id string, with plain getters and setters and no validation.
 */
package com.evleto.mvp.model;

public class LoginInfo {
    private String token;
    private String easemob_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEasemob_id() {
        return easemob_id;
    }

    public void setEasemob_id(String easemob_id) {
        this.easemob_id = easemob_id;
    }
}
