/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), written here because no registry
 * reachable from this project serves that library. It keeps only what the app calls.
 *
 * The real SDK registers the device with JPush's servers, which nothing here may reach, so no
 * registration id can exist: getRegistrationID always returns "", and the other calls do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
    }
}
