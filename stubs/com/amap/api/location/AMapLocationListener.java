/*
 * Stand-in for AMap's AMapLocationListener (com.amap.api.location), written here because no
 * registry reachable from this project serves that library.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
