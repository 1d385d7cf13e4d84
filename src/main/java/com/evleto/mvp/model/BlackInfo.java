/*
 * Plain holder for one entry's easemob_id, nickname and picture. Its getters and setters keep the
 * snake_case field names, and none of them check their values.
 */
package com.evleto.mvp.model;

public class BlackInfo {
    private String easemob_id;
    private String nickname;
    private String picture;

    public String getEasemob_id() {
        return easemob_id;
    }

    public void setEasemob_id(String easemob_id) {
        this.easemob_id = easemob_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
