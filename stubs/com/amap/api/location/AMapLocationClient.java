/*
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location), written here because no
 * registry reachable from this project serves that library. It keeps only what the app calls.
 *
 * The real client stands for a location device and AMap's location servers, which nothing here
 * may reach; this one takes the fix from Android's LocationManager instead. startLocation posts
 * one delivery to the main looper, so the listener is called later, as with the real client.
 * The delivery reads getLastKnownLocation for GPS_PROVIDER, then NETWORK_PROVIDER, and gives the
 * listener an AMapLocation with:
 *   0  and the fix's latitude/longitude when one exists;
 *   12 "缺少定位权限" when neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION is granted
 *      (or LocationManager throws SecurityException);
 *   4  "定位失败，没有可用的位置" when there is no fix.
 * stopLocation cancels a delivery that has not run yet.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class AMapLocationClient {

    private static final int ERROR_NO_FIX = 4;
    private static final int ERROR_NO_PERMISSION = 12;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable delivery = this::deliver;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(delivery);
        mainHandler.post(delivery);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(delivery);
    }

    private void deliver() {
        AMapLocationListener target = listener;
        if (target != null) {
            target.onLocationChanged(locate());
        }
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return new AMapLocation(ERROR_NO_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null) {
                        return new AMapLocation(fix);
                    }
                }
            } catch (SecurityException e) {
                return new AMapLocation(ERROR_NO_PERMISSION, "缺少定位权限");
            }
        }
        return new AMapLocation(ERROR_NO_FIX, "定位失败，没有可用的位置");
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
