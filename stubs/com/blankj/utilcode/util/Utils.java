/*
 * Stand-in for AndroidUtilCode's Utils (com.blankj.utilcode.util), written here because no
 * registry reachable from this project serves that library. It keeps only what the app and the
 * NetworkUtils stand-in use.
 *
 * The app context is the Application given to init, or, when init was never called, the one
 * android.app.ActivityThread.currentApplication() returns (read by reflection).
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static volatile Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    /** The app context, as described above. */
    static Application getApp() {
        Application current = app;
        if (current != null) {
            return current;
        }
        try {
            current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No Application: call Utils.init first", e);
        }
        if (current == null) {
            throw new IllegalStateException("No Application: call Utils.init first");
        }
        return current;
    }

    public interface Consumer<T> {
        void accept(T t);
    }
}
