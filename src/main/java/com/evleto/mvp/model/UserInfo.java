/*
 * Profile held by BaseActivity: _id, nickname, picture, occupation, sex, age, constellation,
 * hometown, addition, label, house_id, state and three beizhu flags. BaseActivity.setInfoData
 * copies the nickname, picture, sex, age, constellation, hometown, occupation, addition and label
 * into preferences, turning null strings into "".
 */
package com.evleto.mvp.model;

public class UserInfo {
    private String _id;
    private String nickname;
    private String picture;
    private String occupation;
    /**
     * sex and age start at -1, not 0. A value left unset therefore stays -1, and setInfoData
     * stores that -1 in preferences.
     */
    private int sex = -1;
    private int age = -1;
    private String constellation;
    private String hometown;
    private String addition;
    /**
     * Typed Object. setInfoData writes a List as, for example, "a,b" and writes anything else
     * through toString.
     */
    private Object label;
    /**
     * house_id and state are not written to preferences by setInfoData.
     */
    private String house_id;
    private int state;
    /**
     * The beizhu flags start false and, like _id, are never copied by setInfoData.
     */
    private boolean beizhu_jys;
    private boolean beizhu_xx;
    private boolean beizhu_xnr;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public Object getLabel() {
        return label;
    }

    public void setLabel(Object label) {
        this.label = label;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * These boolean getters use the get prefix, not is.
     */
    public boolean getBeizhu_jys() {
        return beizhu_jys;
    }

    public void setBeizhu_jys(boolean beizhu_jys) {
        this.beizhu_jys = beizhu_jys;
    }

    public boolean getBeizhu_xx() {
        return beizhu_xx;
    }

    public void setBeizhu_xx(boolean beizhu_xx) {
        this.beizhu_xx = beizhu_xx;
    }

    public boolean getBeizhu_xnr() {
        return beizhu_xnr;
    }

    public void setBeizhu_xnr(boolean beizhu_xnr) {
        this.beizhu_xnr = beizhu_xnr;
    }
}
