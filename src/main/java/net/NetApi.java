/*
 * Lazily created singleton that turns a URL plus optional headers and parameters into a string
 * request. It fills each missing map with an empty TreeMap and then delegates to stringRequest in
 * BaseNetApi.
 */
package net;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import net.evnovia.BaseNetApi;

public class NetApi extends BaseNetApi {
    private static volatile NetApi instance;
    public NetApi() {
    }
    /**
     * Double-checked locking. The volatile field makes the instance built inside the lock visible
     * to other threads, and the second null check stops two threads from each creating one.
     */
    public static NetApi getInstance()
    {
        if(instance == null){
            synchronized(NetApi.class){
                if (instance == null) {
                    instance = new NetApi();
                }
            }
        }
        return instance;
    }

    public void request(Context context, String url, int method, Map<String, String> head, Map<String, String> params, OnNetCallback<String> callback){
        stringRequest(context, url, method, head, params, callback);
    }

    public void requestNoParam(Context context, String url, int method, Map<String, String> head, OnNetCallback<String> callback){
        // An empty map instead of null, so getParams in the request subclass never returns null.
        Map<String, String> params = new TreeMap<String, String>();
        stringRequest(context, url, method, head, params, callback);
    }

    /**
     * Goes through the six-argument request, which ends in the same stringRequest call.
     */
    public void requestNoHeader(Context context, String url, int method, Map<String, String> params, OnNetCallback<String> callback){
        Map<String, String> head = new TreeMap<String, String>();
        request(context, url, method, head,params, callback);
    }

    /**
     * Sends no headers and no parameters, for example a plain GET of the url.
     */
    public void request(Context context, String url, int method, OnNetCallback<String> callback){
        Map<String, String> params = new TreeMap<String, String>();
        Map<String, String> head = new TreeMap<String, String>();
        request(context, url, method, head,params, callback);
    }


}
