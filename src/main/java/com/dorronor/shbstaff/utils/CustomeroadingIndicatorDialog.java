/*
 * Tracks a single static, non-cancelable progress dialog. Showing a new one first dismisses the
 * old one, so only the latest is held.
 */
package com.dorronor.shbstaff.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.dorronor.shbstaff.R;

/**
 * One shared loading dialog: showProgressDialog replaces the one showing, dismiss closes it.
 */
public class CustomeroadingIndicatorDialog {

    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.加载中));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // dismiss can throw IllegalArgumentException once the dialog's window is gone; the
            // exception is swallowed and the reference is still cleared.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                //  所在页面已关闭
            }
        }
        dialog = null;
    }
}
