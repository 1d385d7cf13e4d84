/*
 * Serializable subway entry of a line, a station name and an int time. HouseInfoBean and
 * SourceDetailInfo keep lists of these, and HouseInfoBean's serialization depends on this class
 * staying Serializable.
 */
package com.evleto.mvp.model;

import java.io.Serializable;

public class NearbySubwayInfo implements Serializable {
    private String line;
    private String name;
    private int time;

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
