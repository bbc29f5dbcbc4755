/*
 * Stand-in for SettingsCompat (ezy.assist.compat), written here because no registry reachable
 * from this project serves that library. It keeps only what the app calls.
 */
package ezy.assist.compat;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class SettingsCompat {

    private SettingsCompat() {
    }

    /** Whether this app may draw over other apps; always so before Android 6.0 (API 23). */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
