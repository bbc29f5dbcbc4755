/*
 * Stand-in for XXPermissions (com.hjq.permissions), written here because no registry reachable
 * from this project serves that library. It keeps only what the app calls.
 *
 * with(context).permission(...).request(callback): permissions already granted are reported at
 * once through onGranted(all, true). The missing ones are asked of Android by a headless platform
 * Fragment, PermissionFragment, added to the activity's getFragmentManager() under
 * PermissionFragment.TAG ("com.hjq.permissions.PermissionFragment"); it calls requestPermissions
 * with PermissionFragment.REQUEST_CODE (1025), reports from onRequestPermissionsResult and then
 * removes itself. A test can answer the request with
 *   activity.getFragmentManager().findFragmentByTag(PermissionFragment.TAG)
 *           .onRequestPermissionsResult(PermissionFragment.REQUEST_CODE, permissions, results);
 * How the result is reported is described on PermissionFragment.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (!this.permissions.contains(p)) {
                this.permissions.add(p);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("No permission to request");
        }
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : permissions) {
                if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalStateException("Asking for permissions needs an Activity, got " + context);
        }
        PermissionFragment.start(activity, new ArrayList<>(permissions), missing, callback);
    }

    /** Opens the system page of this app's details, where the user can grant permissions. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
