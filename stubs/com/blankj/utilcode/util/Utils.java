/*
 * Stand-in for AndroidUtilCode's Utils (com.blankj.utilcode.util), written here because no
 * registry reachable from this project serves that library. It keeps only what the app and the
 * NetworkUtils stand-in use.
 *
 * The app context is the one android.app.ActivityThread.currentApplication() returns (read by
 * reflection), as the app never calls the library's init.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private Utils() {
    }

    /** The app context, as described above; null while the process has no application. */
    static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public interface Consumer<T> {
        void accept(T t);
    }
}
