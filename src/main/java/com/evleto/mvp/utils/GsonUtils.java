/*
 * Serializes an object to JSON with a fresh default Gson, using the given type so that generic
 * types are written correctly.
 */
package com.evleto.mvp.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    public static String toJson(Object src, Type type) {
        return new Gson().toJson(src, type);
    }
}
