/*
 * Plain holder for one user's profile values (name, id, nickname, head image, remark, mobile),
 * each read and written through a matching getter and setter. It has no constructor arguments and
 * no checks, so any field stays null until set and any value, including null or empty, is
 * accepted.
 */
package com.hyphenate.easeui.db;

public class KKUser {
    private String name;
    private String userId;
    private String nickname;
    private String headImg;
    private String remark;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
