// Stand-in for the AMap location SDK (not served by any registry): only the members this app calls; setters return void so Kotlin can assign them as properties.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn }

    private AMapLocationMode locationMode;
    private boolean onceLocation, onceLocationLatest, needAddress, mockEnable, locationCacheEnable;
    private long interval, httpTimeOut;

    /**
     * The purpose is ignored in this stub, unlike the AMap option, which keeps it.
     */
    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean b) {
        onceLocation = b;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    public void setOnceLocationLatest(boolean b) {
        onceLocationLatest = b;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long ms) {
        interval = ms;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean b) {
        needAddress = b;
    }

    public boolean isMockEnable() {
        return mockEnable;
    }

    public void setMockEnable(boolean b) {
        mockEnable = b;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    public void setHttpTimeOut(long ms) {
        httpTimeOut = ms;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public void setLocationCacheEnable(boolean b) {
        locationCacheEnable = b;
    }
}
