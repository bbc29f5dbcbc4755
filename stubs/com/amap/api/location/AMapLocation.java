/*
 * Stand-in for AMap's AMapLocation (com.amap.api.location), written here because no registry
 * reachable from this project serves that library. It keeps only what the app calls; latitude
 * and longitude come from android.location.Location.
 *
 * Error codes the stand-in client gives: 0 = a fix was found; 4 = no fix available
 * ("定位失败，没有可用的位置"); 12 = location permission missing ("缺少定位权限").
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;

    /** A successful result carrying the given fix. */
    AMapLocation(Location fix) {
        super(fix);
        this.errorCode = 0;
        this.errorInfo = "success";
    }

    /** A failed result with no position. */
    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
