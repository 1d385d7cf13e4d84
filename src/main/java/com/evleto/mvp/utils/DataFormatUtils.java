/*
 * Maps profile codes to display strings from resources and back. Each code table is an array whose
 * positions line up with a string resource array, and the reverse lookups compare against the same
 * localized strings. It also rounds a match weight to stars and resolves a picture Uri to a file
 * path.
 */
package com.evleto.mvp.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evleto.mvp.R;

/**
 * Codes of the profile and their texts. Sex: 0 man, 1 woman, 2 either, other unfilled. Age: the decade
 * label's number (70, 75, ... 95, 0 for "00"), -1 unfilled. Constellation: "1".."12" from Aries to Pisces.
 * Price: 0..8100 a month, 8100 meaning no upper limit.
 */
public class DataFormatUtils {

    public static final String point = "·";

    private static final int PRICE_NO_LIMIT = 8100;
    private static final int[] AGES = {70, 75, 80, 85, 90, 95, 0};
    private static final int[] AGE_RES = {R.string.age70, R.string.age75, R.string.age80, R.string.age85,
            R.string.age90, R.string.age95, R.string.age00};
    private static final int[] CONS_RES = {R.string.Aries, R.string.Taurus, R.string.Gemini, R.string.Cancer,
            R.string.Leo, R.string.Virgo, R.string.Libra, R.string.Scorpio, R.string.Sagittarius,
            R.string.Capricornus, R.string.Aquarius, R.string.Pisces};
    private static final int[] SEX_RES = {R.string.man, R.string.woman, R.string.unlimit};

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Bad or missing bounds fall back to 0 and no limit. For example, "0" to "8100" gives the
     * unlimited text, "1500" to "8100" gives 1500, the unit and 以上, and "1500" to "3000" gives
     * 1500-3000 followed by the unit.
     */
    public static String formatPrice(Context context, String low, String high) {
        int l = toInt(low, 0);
        int h = toInt(high, PRICE_NO_LIMIT);
        String unit = context.getString(R.string.rmb_month);
        if (h >= PRICE_NO_LIMIT) {
            return l <= 0 ? context.getString(R.string.unlimit) : l + unit + "以上";
        }
        return l + "-" + h + unit;
    }

    /**
     * A linear search of AGES, whose positions match AGE_RES. A value of 0 maps to the 00 label,
     * and any value not in the table, such as -1 or 72, maps to the unfilled text.
     */
    public static String getAge(Context context, int age) {
        for (int i = 0; i < AGES.length; i++) {
            if (AGES[i] == age) return context.getString(AGE_RES[i]);
        }
        return context.getString(R.string.unfill);
    }

    /**
     * Keeps only the label's digits and parses them, so digits 9 and 0 give 90, 00 gives 0, and a
     * null or digit-free label gives -1. It reads the text rather than searching AGE_RES.
     */
    public static int getAgeInt(String label) {
        String digits = label == null ? "" : label.replaceAll("\\D", "");
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }

    public static String getSex(Context context, int sex) {
        return context.getString(sex >= 0 && sex < SEX_RES.length ? SEX_RES[sex] : R.string.unfill);
    }

    public static int getSexUp(Context context, String label) {
        for (int i = 0; i < SEX_RES.length; i++) {
            if (context.getString(SEX_RES[i]).equals(label)) return i;
        }
        return -1;
    }

    /**
     * Codes are 1-based: "1" picks CONS_RES[0] and "12" the last entry. Null, non-numeric, 0 and
     * 13 all show the unfilled text.
     */
    public static String getConstellation(Context context, String code) {
        int i = code == null ? 0 : toInt(code, 0);
        return context.getString(i >= 1 && i <= CONS_RES.length ? CONS_RES[i - 1] : R.string.unfill);
    }

    public static int getConstellationInt(Context context, String label) {
        for (int i = 0; i < CONS_RES.length; i++) {
            if (context.getString(CONS_RES[i]).equals(label)) return i + 1;
        }
        return 0;
    }

    /**
     * The match weight (0..100) as a rating of 0 to 5 stars in half-star steps.
     */
    public static float getStarRange(double weight) {
        // Divides by 10, rounds to whole half-stars, then halves. A weight of 73 gives 7.3, which
        // rounds to 7 and so 3.5 stars; 76 gives 4 stars. Results are clamped to 0..5.
        float stars = Math.round(weight / 10) / 2f;
        return Math.max(0f, Math.min(5f, stars));
    }

    /**
     * A file Uri already holds the path. Other Uris are queried for the media DATA column; with no
     * cursor the Uri's own path is returned, and an empty cursor gives null.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, column, null, null, null);
        if (cursor == null) return uri.getPath();
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
