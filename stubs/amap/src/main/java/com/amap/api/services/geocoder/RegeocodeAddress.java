// Stand-in for the AMap search SDK (not served by any registry): only the members this app calls.
package com.amap.api.services.geocoder;

import java.util.List;

public class RegeocodeAddress {
    private final List<BusinessArea> businessAreas;

    RegeocodeAddress(List<BusinessArea> businessAreas) {
        this.businessAreas = businessAreas;
    }

    public List<BusinessArea> getBusinessAreas() {
        return businessAreas;
    }
}
