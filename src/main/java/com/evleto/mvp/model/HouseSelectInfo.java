/*
 * Holds one selectable item: a url, a type string, an int state and two flags, dragEnable and
 * dropEnable.
 */
package com.evleto.mvp.model;

public class HouseSelectInfo {
    private String url;
    private String type;
    private int state;
    /**
     * Both flags start false and use the is prefix in their getters, isDragEnable and
     * isDropEnable.
     */
    private boolean dragEnable;
    private boolean dropEnable;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isDragEnable() {
        return dragEnable;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public boolean isDropEnable() {
        return dropEnable;
    }

    public void setDropEnable(boolean dropEnable) {
        this.dropEnable = dropEnable;
    }
}
