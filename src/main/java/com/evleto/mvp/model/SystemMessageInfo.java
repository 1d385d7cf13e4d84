/*
 * One message holding _id, title, content, time and url, all as strings. The underscore in _id
 * carries into the accessor names get_id and set_id, and time is text rather than a date type, so
 * ordering by time needs parsing.
 */
package com.evleto.mvp.model;

public class SystemMessageInfo {
    private String _id;
    private String title;
    private String content;
    private String time;
    private String url;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
