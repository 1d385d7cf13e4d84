package net;

import com.android.volley.VolleyError;

// A failed Volley request: the HTTP status (-1 without a response) and the message.
public class NetError {
    public int errorCode;
    public String errorMsg;

    public void transferVolleyError(VolleyError error) {
        errorCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        errorMsg = error == null ? null : error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return "NetError{errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
