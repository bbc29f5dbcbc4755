/*
 * Stand-in for AMap's AMapLocationClientOption (com.amap.api.location), written here because no
 * registry reachable from this project serves that library. It keeps only what the app calls.
 * The stand-in client reads the fix from Android's LocationManager, so these settings are kept
 * but change nothing: every startLocation delivers one fix, as with setOnceLocationLatest(true).
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    /** The location modes; "Hight_Accuracy" is spelled as in the real library. */
    public enum AMapLocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocationLatest;
    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
