/*
 * Carries a title and a filter_pattern string, each stored and returned unchanged through a plain
 * getter and setter, with no checks or defaults.
 */
package com.evleto.mvp.model;

public class LabelBean {
    private String filter_pattern   ;
    private String title   ;

    public String getFilter_pattern() {
        return filter_pattern;
    }

    public void setFilter_pattern(String filter_pattern) {
        this.filter_pattern = filter_pattern;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
