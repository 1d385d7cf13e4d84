/*
 * Parses JSON into the given reflective Type with a new Gson on each call; both methods behave
 * identically.
 */
package com.mimetro.httpreques.basemodel;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    public static <T> T parseJSON(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static <T> T parseJSONArray(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
