/*
 * Detail record with a cover, panorama list, price, community, nearby subway entries, district,
 * region, lease_mode and room counts. It shares several field names with HouseInfoBean but is a
 * separate class without Serializable, so values can only pass between the two by copying field by
 * field.
 */
package com.evleto.mvp.model;

import java.util.ArrayList;

public class SourceDetailInfo {
    private String cover;
    /**
     * Elements are typed Object, so each one needs a runtime type check before use.
     */
    private ArrayList<Object> panorama;
    /**
     * Price is text here, as it is in HouseInfoBean.
     */
    private String price;
    private String community;
    private ArrayList<NearbySubwayInfo> nearby_subway;
    private String district;
    private String region;
    /**
     * A free string with no allowed values enforced in this class.
     */
    private String lease_mode;
    /**
     * The room counts stay 0 when unset.
     */
    private int bedroom;
    private int lounge;
    private int toilet;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public ArrayList<Object> getPanorama() {
        return panorama;
    }

    public void setPanorama(ArrayList<Object> panorama) {
        this.panorama = panorama;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public ArrayList<NearbySubwayInfo> getNearby_subway() {
        return nearby_subway;
    }

    public void setNearby_subway(ArrayList<NearbySubwayInfo> nearby_subway) {
        this.nearby_subway = nearby_subway;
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

    public String getLease_mode() {
        return lease_mode;
    }

    public void setLease_mode(String lease_mode) {
        this.lease_mode = lease_mode;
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
}
