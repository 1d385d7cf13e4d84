/*
 * Image entry with a sequence, url, label and type, all as strings, and MateHouseInfo keeps a list
 * of these. Because sequence is text, a string sort would put "10" before "2".
 */
package com.evleto.mvp.model;

public class UploadImageInfo {
    private String sequence;
    private String url;
    private String label;
    private String type;

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
