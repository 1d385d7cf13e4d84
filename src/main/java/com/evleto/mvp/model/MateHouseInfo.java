/*
 * House record with a state, community, cover and picture list, description, price, room counts,
 * room_type, coordinates, roommate_sex and a list of MateRoomInfo entries in other. Unlike
 * HouseInfoBean, it is not Serializable, its pictures are UploadImageInfo, and other is typed. Its
 * lat, lng and roommate_sex are strings, so any numeric use or comparison needs converting first.
 */
package com.evleto.mvp.model;

import java.util.ArrayList;

public class MateHouseInfo {
    /**
     * Here state is a String, while UserInfo and HouseSelectInfo hold state as an int.
     */
    private String state;
    private String community;
    private String cover;
    /**
     * Each picture item carries sequence, url, label and type, all as strings.
     */
    private ArrayList<UploadImageInfo> picture;
    private String description;
    private String price;
    private int bedroom;
    private int lounge;
    private int toilet;
    private int room_type;
    /**
     * Coordinates are text, so they must be parsed before any distance or map math.
     */
    private String lat;
    private String lng;
    private String roommate_sex;
    /**
     * Lists MateRoomInfo entries, each with its own id, type and liveIn count.
     */
    private ArrayList<MateRoomInfo> other;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public ArrayList<UploadImageInfo> getPicture() {
        return picture;
    }

    public void setPicture(ArrayList<UploadImageInfo> picture) {
        this.picture = picture;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getBedroom() {
        return bedroom;
    }

    public void setBedroom(int bedroom) {
        this.bedroom = bedroom;
    }

    public int getLounge() {
        return lounge;
    }

    public void setLounge(int lounge) {
        this.lounge = lounge;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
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

    public String getRoommate_sex() {
        return roommate_sex;
    }

    public void setRoommate_sex(String roommate_sex) {
        this.roommate_sex = roommate_sex;
    }

    public ArrayList<MateRoomInfo> getOther() {
        return other;
    }

    public void setOther(ArrayList<MateRoomInfo> other) {
        this.other = other;
    }
}
