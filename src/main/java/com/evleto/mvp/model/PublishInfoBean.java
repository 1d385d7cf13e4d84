/*
 * Holds a nullable Integer state, so an absent value differs from 0.
 */
package com.evleto.mvp.model;

public class PublishInfoBean {
    private Integer state;

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
