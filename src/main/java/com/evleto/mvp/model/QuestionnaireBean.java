/*
 * Holds six questionnaire answers: share_room, go_home_time, work_time, visitation, feed_pet and
 * smoke. Every one is a String, so whatever format the values use is kept as text, and any parsing
 * or comparison must happen in the caller.
 */
package com.evleto.mvp.model;

public class QuestionnaireBean {
    private String share_room;
    /**
     * The two time answers are text, not time types.
     */
    private String go_home_time;
    private String work_time;
    private String visitation;
    private String feed_pet;
    private String smoke;

    public String getShare_room() {
        return share_room;
    }

    public void setShare_room(String share_room) {
        this.share_room = share_room;
    }

    public String getGo_home_time() {
        return go_home_time;
    }

    public void setGo_home_time(String go_home_time) {
        this.go_home_time = go_home_time;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getVisitation() {
        return visitation;
    }

    public void setVisitation(String visitation) {
        this.visitation = visitation;
    }

    public String getFeed_pet() {
        return feed_pet;
    }

    public void setFeed_pet(String feed_pet) {
        this.feed_pet = feed_pet;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }
}
