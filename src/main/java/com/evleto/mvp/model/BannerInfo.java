/*
 * Holds one banner's picture string, behind plain accessors.
 */
package com.evleto.mvp.model;

public class BannerInfo {
    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
