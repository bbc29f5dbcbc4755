/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), written here because no registry
 * reachable from this project serves that library. It keeps only what the app calls.
 *
 * The real SDK registers the device with JPush's servers, which nothing here may reach, so no
 * registration id can exist: getRegistrationID always returns "". init and stopPush only record
 * whether push is stopped, and setDebugMode only records the flag.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private static volatile boolean debugMode;
    private static volatile boolean pushStopped = true;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        pushStopped = false;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }
}
