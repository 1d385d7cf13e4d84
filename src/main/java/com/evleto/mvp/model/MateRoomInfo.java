/*
 * Describes one room or roommate entry: id, type, label, sex, age, constellation, occupation and
 * an int liveIn. Sex and age are strings here, unlike the int sex and age in UserInfo and
 * MatesInfo, so comparing values across those classes needs conversion.
 */
package com.evleto.mvp.model;

public class MateRoomInfo {
    private String id;
    private String type;
    private String label;
    private String sex;
    private String age;
    private String constellation;
    private String occupation;
    /**
     * The only numeric field, which stays 0 when unset.
     */
    private int liveIn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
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

    public int getLiveIn() {
        return liveIn;
    }

    public void setLiveIn(int liveIn) {
        this.liveIn = liveIn;
    }
}
