/*
 * Starts system settings screens and the home screen from an activity. The settings intents
 * address this app through a "package:" URI built from its own package name, so each screen opens
 * on this app's entry.
 */
package com.dorronor.shbstaff.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screens that the main screen sends the rider to.
 */
public class JumpToUtils {

    public static void jumpToAppSettingsDetails(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * Opens the draw-over-other-apps permission page for this package.
     */
    public static void jumpToOverlaysSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * Shows the system prompt that asks to exempt this package from battery optimization.
     */
    public static void ignoreBatteryOptimize(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * 回到桌面，应用留在后台
     */
    public static void jumpToHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the launcher come forward in its own task while this app's stack stays in
        // the background.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
