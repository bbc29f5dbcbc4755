/*
 * Stand-in for AndroidUtilCode's NetworkUtils (com.blankj.utilcode.util), written here because
 * no registry reachable from this project serves that library. It keeps only what the app calls.
 *
 * The served library decides availability by pinging a fixed public address, which no run here
 * may do; this stand-in asks ConnectivityManager whether an active network is connected.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Gives the consumer, later on the main thread, whether an active network is connected. */
    @SuppressWarnings("deprecation")
    public static void isAvailableAsync(Utils.Consumer<Boolean> consumer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context app = Utils.getApp();
            if (app == null) {
                // The application is gone (a request failed after its process ended): no one to tell.
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            consumer.accept(info != null && info.isConnected());
        });
    }

    /** Opens the system's wireless settings. */
    public static void openWirelessSettings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
