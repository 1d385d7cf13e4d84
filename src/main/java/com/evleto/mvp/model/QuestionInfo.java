/*
 * Serializable record of seventeen string answers tied to a user. Each field is stored and
 * returned unchanged through its own getter and setter, none is validated or defaulted, and so
 * every value reads as null until it is set.
 */
package com.evleto.mvp.model;

import java.io.Serializable;

public class QuestionInfo implements Serializable {

    /**
     * Every field is a String, including ones that read like yes/no answers or times, so this
     * class never parses or compares them; any format a caller supplies is kept as is.
     */
    private String addition;
    private String business_trip;
    private String company;
    private String cook;
    private String degree;
    private String education;
    private String feed_pet;
    /**
     * go_home_time, sleep_time and work_time are plain strings rather than time types, so ordering
     * or arithmetic on them has to happen in the calling code.
     */
    private String go_home_time;
    private String major;
    private String membership;
    private String share_room;
    private String sleep_time;
    private String smoke;
    /**
     * user_id and _id are separate values, and nothing here checks that they agree or that either
     * one is present.
     */
    private String user_id;
    private String visitation;
    private String work_time;
    private String _id;

    /**
     * The accessor names copy the field names, underscores included, so callers use get_id and
     * set_id rather than getId and setId.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getBusiness_trip() {
        return business_trip;
    }

    public void setBusiness_trip(String business_trip) {
        this.business_trip = business_trip;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCook() {
        return cook;
    }

    public void setCook(String cook) {
        this.cook = cook;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getFeed_pet() {
        return feed_pet;
    }

    public void setFeed_pet(String feed_pet) {
        this.feed_pet = feed_pet;
    }

    public String getGo_home_time() {
        return go_home_time;
    }

    /**
     * Like every setter here, this overwrites the previous value without checks, so passing null
     * clears the answer.
     */
    public void setGo_home_time(String go_home_time) {
        this.go_home_time = go_home_time;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMembership() {
        return membership;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public String getShare_room() {
        return share_room;
    }

    public void setShare_room(String share_room) {
        this.share_room = share_room;
    }

    public String getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(String sleep_time) {
        this.sleep_time = sleep_time;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVisitation() {
        return visitation;
    }

    public void setVisitation(String visitation) {
        this.visitation = visitation;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }
}
