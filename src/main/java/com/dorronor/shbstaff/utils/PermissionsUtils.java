/*
 * Checks whether the app may draw overlays, using SettingsCompat instead of calling the platform
 * directly.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;

import ezy.assist.compat.SettingsCompat;

public class PermissionsUtils {

    /**
     * 是否已允许悬浮窗
     */
    public static boolean canUseOverlays(Context context) {
        return SettingsCompat.canDrawOverlays(context);
    }
}
