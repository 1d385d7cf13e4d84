/*
 * Builds Volley requests by reflection from a request class, then sends them on one lazily created
 * queue. makeRequest wraps the caller's callback in listeners that skip delivery when the context
 * is a finishing Activity. It then builds the request with a fixed constructor signature, applies
 * a timeout and retry policy, and queues it. Both nested request classes return the caller's
 * header and parameter maps to Volley.
 */
package net.evnovia;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.hyphenate.easeui.widget.BaseApplication;

import java.lang.reflect.Constructor;
import java.util.Map;

import net.NetError;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseNetApi {

    /**
     * Created on first use and then reused by every request from this instance.
     */
    private RequestQueue requestQueue;

    /**
     * The queue is built with the application context, so it does not hold the calling Activity.
     */
    private RequestQueue getRequestQueue(int maxDiskCacheBytes) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BaseApplication.getInstance(),
                    maxDiskCacheBytes);
        }
        return requestQueue;
    }
    protected RequestQueue getRequestQueue() {
        // Passes 1 as maxDiskCacheBytes to Volley's queue factory.
        return getRequestQueue(1);
    }

    /**
     * With a null callback both listeners stay null, so the request runs and its result is
     * dropped. The url is passed back to the callback as requestCode.
     */
    protected <T> void makeRequest(final Context context, Class<? extends Request> clazz, final String url, int method, Map<String, String> header, Map<String, String> params, final OnNetCallback<T> callback) {
        Response.ErrorListener errorListener = null;
        Response.Listener stringListener = null;
        if (callback != null) {
            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        LogUtil.e("error", "activity finish, not callback");
                    } else {
                        NetError netError = new NetError();
                        netError.transferVolleyError(error);
                        callback.onFail(url, netError);
                    }

                }
            };
            stringListener = new Response.Listener<T>() {

                @Override
                public void onResponse(T response) {
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        LogUtil.e("error", "activity finish, not callback");
                    } else {
                        callback.onSuccess(url, response);
                    }

                }
            };
        }

        // Image requests are rejected outright with an exception, before any reflection.
        if(clazz == ImageRequest.class){
            throw new IllegalArgumentException("please use imageloader");
        }

        Request request;
        try{
            // getConstructor needs an exact public match, so each request class must declare its
            // method parameter as Integer, not int. The nested classes do exactly that.
            Constructor<? extends Request> c= clazz.getConstructor(new Class[]{Integer.class, String.class, Response.Listener.class, Response.ErrorListener.class, Map.class, Map.class});
            if(method == Request.Method.GET){
                request = c.newInstance(new Object[]{Request.Method.GET, url, stringListener, errorListener, header, params});
            }
            else if(method == Request.Method.POST){
                request = c.newInstance(new Object[]{Request.Method.POST, url, stringListener, errorListener, header, params});
            }else{
                // All three branches pass the same method value. The first two only spell out the
                // constant.
                request = c.newInstance(new Object[]{method, url, stringListener, errorListener, header, params});
            }
        }catch(Exception e){
            // Reflection or constructor failures are logged and the method returns. The callback
            // is never called and nothing is queued.
            LogUtil.e("error", "error reflect, " + e.getMessage());
            e.printStackTrace();
            return;
        }

        // 设置请求超时时间
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                10000, // 超时时间
                method == Request.Method.GET ? 1 : 0,  // 最大重试次数; a timed-out POST may already have reached the server
                1.0f
        );

        // Timeout is 10000 ms with a backoff multiplier of 1.0. A GET gets one retry, so at most
        // two attempts; every other method gets one attempt.
        request.setRetryPolicy(retryPolicy);

        // Volley delivers the listener calls on the main thread once the request finishes.
        getRequestQueue().add(request);
    }



    public void stringRequest(Context context, String url, int method, Map<String, String> header, Map<String, String> params, OnNetCallback<String> callback) {
        makeRequest(context, StringRequestImpl.class, url, method, header, params, callback );
    }

    public void jsonArrayRequest(Context context, String url, int method, Map<String, String> header, Map<String, String> params, OnNetCallback<JSONArray> callback) {
        makeRequest(context, JsonArrayRequestImpl.class, url, method, header, params, callback );
    }

    /**
     * Volley uses getParams as the form-encoded body for methods that send one, such as POST, and
     * getHeaders for the request headers.
     */
    private static class StringRequestImpl extends StringRequest {
        private Map<String, String> header;
        private Map<String, String> params;

        public StringRequestImpl(Integer method, String url, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener, Map<String, String> header, Map<String, String> params) {
            super(method, url, listener, errorListener);
            this.header = header;
            this.params = params;
        }

        @Override
        protected Map<String, String> getParams()
                throws AuthFailureError {
            return params;
        }

        @Override
        public Map<String, String> getHeaders()
                throws AuthFailureError {
            return header;
        }
    }
    private static class JsonArrayRequestImpl extends JsonArrayRequest {
        private Map<String, String> params;
        private Map<String, String> header;

        public JsonArrayRequestImpl(Integer method, String url, Response.Listener<JSONArray> listener,
                                  Response.ErrorListener errorListener, Map<String, String> header, Map<String, String> params) {
            // The params become the JSON request body, so these requests send JSON rather than
            // form fields.
            super(method, url, new JSONObject(params), listener, errorListener);
            this.params = params;
            this.header = header;
        }

        @Override
        protected Map<String, String> getParams()
                throws AuthFailureError {
            return params;
        }

        @Override
        public Map<String, String> getHeaders()
                throws AuthFailureError {
            return header;
        }
    }

    /**
     * Only one of onSuccess or onFail fires per request. Neither fires when the context is a
     * finishing Activity or when building the request failed.
     */
    public interface OnNetCallback<T> {
        void onSuccess(String requestCode, T result);

        void onFail(String requestCode, NetError error);
    }
}
