/*
 * Pairs a title string with an int imgRes and an int flag. There are no checks, so unset values
 * stay null, 0 and 0.
 */
package com.evleto.mvp.model;

public class DetailTagInfo {
    private String title;
    private int imgRes;
    private int flag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
