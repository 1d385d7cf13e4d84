// Stand-in for the AMap search SDK (not served by any registry): only the members this app calls.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword, city;
    private String type;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getCityLimit() {
        return cityLimit;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
