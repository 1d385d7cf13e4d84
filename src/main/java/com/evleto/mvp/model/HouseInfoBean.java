/*
 * Serializable record of a house. It holds location strings, a cover and a picture list, a
 * description, price as text, room counts, room_type, nearby subway entries and an untyped other
 * field. Both of its typed lists hold Serializable classes, SourcePicInfo and NearbySubwayInfo, so
 * the whole object can be serialized as long as other also holds something serializable. MatesInfo
 * keeps a list of these.
 */
package com.evleto.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseInfoBean implements Serializable {
    private String community;
    private String district;
    private String region;
    private String cover;
    /**
     * Each picture item carries an int type and a url.
     */
    private ArrayList<SourcePicInfo> picture;
    private String description;
    /**
     * Price is kept as a String, so any arithmetic first needs parsing.
     */
    private String price;
    /**
     * bedroom, lounge and toilet are plain counts that stay 0 when unset.
     */
    private int bedroom;
    private int lounge;
    private int toilet;
    private int room_type;
    private ArrayList<NearbySubwayInfo> nearby_subway;
    /**
     * Typed Object, so callers must check its runtime type before using it.
     */
    private Object other;

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public ArrayList<SourcePicInfo> getPicture() {
        return picture;
    }

    public void setPicture(ArrayList<SourcePicInfo> picture) {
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

    public ArrayList<NearbySubwayInfo> getNearby_subway() {
        return nearby_subway;
    }

    public void setNearby_subway(ArrayList<NearbySubwayInfo> nearby_subway) {
        this.nearby_subway = nearby_subway;
    }

    public Object getOther() {
        return other;
    }

    public void setOther(Object other) {
        this.other = other;
    }
}
