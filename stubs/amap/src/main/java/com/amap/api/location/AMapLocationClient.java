// Stand-in for the AMap location SDK (not served by any registry): only the members this app calls. The located city is the JVM
// system property amap.location (e.g. -Damap.location=广州市); without it the fix is error 12. One fix is posted to the main looper per start.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            String city = System.getProperty("amap.location", "").trim();
            if (listener != null) listener.onLocationChanged(city.isEmpty()
                    ? new AMapLocation(12, "no location: system property amap.location is not set", "")
                    : new AMapLocation(0, "success", city));
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }
}
