// Stand-in for the AMap search SDK (not served by any registry): the place list (resource amap/places.tsv) its searches read.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PlaceList {
    public static final int NAME = 0, DISTRICT = 1, AREA = 2, ADDRESS = 3, LAT = 4, LON = 5, CITY = 6, TYPE = 7;
    private static List<String[]> rows;

    public static synchronized List<String[]> rows() {
        if (rows == null) {
            rows = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PlaceList.class.getClassLoader().getResourceAsStream("amap/places.tsv"), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.startsWith("#") && !line.trim().isEmpty()) rows.add(line.split("\t"));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return rows;
    }

    // A keyword suggestion (no lat/lon in the list) has no point, as with the real service.
    public static LatLonPoint point(String[] row) {
        return row[LAT].isEmpty() ? null : new LatLonPoint(Double.parseDouble(row[LAT]), Double.parseDouble(row[LON]));
    }

    public static double metres(LatLonPoint a, LatLonPoint b) {
        double p1 = Math.toRadians(a.getLatitude()), p2 = Math.toRadians(b.getLatitude());
        double dp = p2 - p1, dl = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dp / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
