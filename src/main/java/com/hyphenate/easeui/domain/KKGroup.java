/*
 * Holds one group's details as a Serializable bean mapped by Gson. Each field is filled from the
 * JSON name in its @SerializedName, or from its own name in the case of num. The constructors
 * build a partial group from whatever ids the caller already has. Every field carries @Expose, so
 * the mapping still works when Gson is set to require that annotation.
 */
package com.hyphenate.easeui.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 群信息实体类
 */
public class KKGroup implements Serializable {
    /**
     * @Expose 表示在序列化和反序列化的时候，如果为true则为已暴露，
     * @SerializedName (解析字段名)替换为我们指定的名称
     */
    @Expose
    @SerializedName("group_id")
    private String groupId;

    @Expose
    @SerializedName("hx_group_id")
    private String hxGroupId;//环信群号

    @Expose
    @SerializedName("qr_code")
    private String qrCode;//群二维码


    @Expose
    @SerializedName("group_head_image")
    private String groupHeadImage;//群头像

    @Expose
    @SerializedName("group_nickname")
    private String groupNickname;//群昵称

    @Expose
    private int num;//群成员个数

    /**
     * Starts as an empty list, so a freshly built object returns a non-null list. A JSON null for
     * this field, or setGroupUserArr(null), can still leave it null.
     */
    @Expose
    @SerializedName("group_userArr")
    private ArrayList<GroupUser> groupUserArr = new ArrayList<>();//群成员

    @Expose
    @SerializedName("group_announcement")
    private String groupAnnouncement;//群公告

    public KKGroup() {
    }

    /**
     * Fills only the hx group id; every other field keeps its default, so num is 0 and the member
     * list is empty.
     */
    public KKGroup(String hxGroupId) {
        this.hxGroupId = hxGroupId;
    }

    public KKGroup(String hxGroupId, String groupId, String groupHeadImage, String qrCode) {
        this.groupHeadImage = groupHeadImage;
        this.groupId = groupId;
        this.hxGroupId = hxGroupId;
        this.qrCode = qrCode;
    }

    /**
     * The first parameter is the hx group id and the second is groupId, so swapping them silently
     * stores each value in the other field.
     */
    public KKGroup(String hxGroupId, String groupId, String groupHeadImage, String qrCode,String groupNickname) {
        this.groupHeadImage = groupHeadImage;
        this.groupId = groupId;
        this.hxGroupId = hxGroupId;
        this.qrCode = qrCode;
        this.groupNickname = groupNickname;
    }

    public ArrayList<GroupUser> getGroupUserArr() {
        return groupUserArr;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up in this group.
     */
    public void setGroupUserArr(ArrayList<GroupUser> groupUserArr) {
        this.groupUserArr = groupUserArr;
    }

    public String getGroupAnnouncement() {
        return groupAnnouncement;
    }
    public void setGroupAnnouncement(String groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }


    public String getGroupHeadImage() {
        return groupHeadImage;
    }

    public void setGroupHeadImage(String groupHeadImage) {
        this.groupHeadImage = groupHeadImage;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHxGroupId() {
        return hxGroupId;
    }

    public void setHxGroupId(String hxGroupId) {
        this.hxGroupId = hxGroupId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
