/*
 * Serializable profile with an id, chat id, nickname, picture, personal details, free-text
 * addition, label, address, price range, coordinates, a double weight and an int following. It
 * also carries lists of house entries and questionnaire answers. Serializing it needs every list
 * element to be serializable, and HouseInfoBean already is.
 */
package com.evleto.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MatesInfo implements Serializable {
    private String user_id;
    private String easemob_id;
    private String nickname;
    private String picture;
    /**
     * sex and age are ints that start at 0 here, while UserInfo starts them at -1.
     */
    private int sex;
    private int age;
    private String constellation;
    private String occupation;
    private String addition;
    /**
     * Typed Object. BaseActivity.setInfoData handles the same shape on UserInfo by joining a List
     * with commas and using toString for anything else.
     */
    private Object label;
    private String address;
    /**
     * Both price bounds are strings, so a range check such as "1500" to "3000" first needs
     * parsing.
     */
    private String low_price;
    private String high_price;
    private String lat;
    private String lng;
    /**
     * No range is enforced on weight in this class.
     */
    private double weight;
    /**
     * An int rather than a boolean, so any nonzero value passes a check written as != 0.
     */
    private int following;
    /**
     * Holds HouseInfoBean entries, each of which is itself Serializable.
     */
    private ArrayList<HouseInfoBean> house_info;
    private ArrayList<QuestionInfo> questionnaires_info;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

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

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLow_price() {
        return low_price;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public String getHigh_price() {
        return high_price;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public ArrayList<HouseInfoBean> getHouse_info() {
        return house_info;
    }

    public void setHouse_info(ArrayList<HouseInfoBean> house_info) {
        this.house_info = house_info;
    }

    public ArrayList<QuestionInfo> getQuestionnaires_info() {
        return questionnaires_info;
    }

    public void setQuestionnaires_info(ArrayList<QuestionInfo> questionnaires_info) {
        this.questionnaires_info = questionnaires_info;
    }
}
