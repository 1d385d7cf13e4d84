/*
 * Holds an _id, a watermark string and an int rental_watermark_active value, each with a plain
 * getter and setter.
 */
package com.evleto.mvp.model;

public class WaterMarkInfo {
    private String _id;
    /**
     * Being an int, rental_watermark_active reads as 0 when never set, and this class gives no
     * meaning to any particular value.
     */
    private int rental_watermark_active;
    private String watermark;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getRental_watermark_active() {
        return rental_watermark_active;
    }

    public void setRental_watermark_active(int rental_watermark_active) {
        this.rental_watermark_active = rental_watermark_active;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }
}
