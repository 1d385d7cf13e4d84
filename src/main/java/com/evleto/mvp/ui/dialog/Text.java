/*
 * Builds an OkHttp client with a 30-second connect timeout inside a private method.
 */
package com.evleto.mvp.ui.dialog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Text {
    private void test(){
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).build();
    }
}
