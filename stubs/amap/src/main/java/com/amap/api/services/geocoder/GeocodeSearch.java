// Stand-in for the AMap search SDK (not served by any registry): only the members this app calls. Reverse geocoding answers with the
// business areas of the shipped places within the query radius, nearest first, posted to the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TreeMap<Double, String> near = new TreeMap<>();
                for (String[] r : PlaceList.rows()) {
                    if (PlaceList.point(r) == null) continue;
                    double d = PlaceList.metres(query.point, PlaceList.point(r));
                    if (d <= query.radius) near.put(d, r[PlaceList.AREA]);
                }
                List<BusinessArea> areas = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (String name : near.values()) {
                    if (!seen.contains(name)) {
                        seen.add(name);
                        areas.add(new BusinessArea(name));
                    }
                }
                if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(areas)), 1000);
            }
        });
    }
}
