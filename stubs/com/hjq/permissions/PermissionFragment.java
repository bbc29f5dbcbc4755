/*
 * Part of the stand-in for XXPermissions (com.hjq.permissions), written here because no registry
 * reachable from this project serves that library.
 *
 * A headless platform Fragment that asks Android for the missing permissions with
 * requestPermissions(missing, REQUEST_CODE) and receives the answer in onRequestPermissionsResult,
 * so the activity need not forward it. It is found under TAG in activity.getFragmentManager().
 *
 * Reporting: a requested permission counts as granted when it was granted before the request or
 * its result is PERMISSION_GRANTED; any other one (also one missing from the result, as when the
 * request was cancelled) counts as denied. No denial: onGranted(granted, true). Otherwise:
 * onGranted(granted, false) when some were granted, then onDenied(denied, never), where never is
 * true when the activity's shouldShowRequestPermissionRationale is false for some denied one.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    /** The tag this fragment is added under. */
    public static final String TAG = "com.hjq.permissions.PermissionFragment";
    /** The request code passed to requestPermissions. */
    public static final int REQUEST_CODE = 1025;

    private List<String> requested;
    private List<String> missing;
    private OnPermissionCallback callback;

    static void start(Activity activity, List<String> requested, List<String> missing,
                      OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.requested = requested;
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        try {
            // Run now so the fragment can be found at once; otherwise it runs on the next loop turn.
            activity.getFragmentManager().executePendingTransactions();
        } catch (IllegalStateException alreadyRunningTransactions) {
            // Called from inside a fragment transaction: the commit above still runs after it.
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system after the request that made it is gone: nothing to report to.
            remove();
            return;
        }
        // Kept across configuration changes so the answer still reaches the callback.
        setRetainInstance(true);
        requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        OnPermissionCallback callback = this.callback;
        this.callback = null;
        Activity activity = getActivity();
        remove();

        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : requested) {
            boolean ok = !missing.contains(p);
            for (int i = 0; !ok && i < permissions.length && i < grantResults.length; i++) {
                ok = p.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
            (ok ? granted : denied).add(p);
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        boolean never = false;
        for (String p : denied) {
            if (activity != null && !activity.shouldShowRequestPermissionRationale(p)) {
                never = true;
            }
        }
        callback.onDenied(denied, never);
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
