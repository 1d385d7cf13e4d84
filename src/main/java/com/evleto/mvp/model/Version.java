/*
 * Plain mutable holder of three strings, entry_date, update_date and agreement. Each has a getter
 * and a setter that store and return the value unchanged, with no parsing or checks.
 */
package com.evleto.mvp.model;

public class Version {
    private String entry_date;
    private String update_date;
    private String agreement;

    public String getEntry_date() {
        return entry_date;
    }

    public void setEntry_date(String entry_date) {
        this.entry_date = entry_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }
}
