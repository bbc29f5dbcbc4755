/*
 * Shows a long-duration Snackbar near the top of the screen whose body is an inflated custom
 * layout carrying a title and tip. The default bar is stripped of background, elevation and
 * padding so only that layout shows.
 */
package com.dorronor.shbstaff.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.dorronor.shbstaff.R;

public class SnackBarUtil {

    /**
     * 在页面顶部显示带标题和提示的通知
     */
    public static void show(Activity ct, View targetView, String title, String tip) {
        try {
            // The built-in text is empty because the inflated layout supplies all visible content.
            final Snackbar snackbar = Snackbar.make(
                    targetView, "", Snackbar.LENGTH_LONG);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                snackbar.getView().setElevation(0);
            }

            snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
            snackbar.getView().setPadding(0, 0, 0, 0);
            // The cast expects the Snackbar's root view to be a SnackbarLayout; otherwise the
            // exception is swallowed below.
            Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) snackbar.getView();

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            // Raw pixels, so the gap changes with screen density.
            p.topMargin = 80;
            snackbarView.setLayoutParams(p);

            final LayoutInflater li = LayoutInflater.from(ct);
            // A null root means the layout's own root layout parameters are dropped.
            final View view = li.inflate(R.layout.snack_bar_layout, null);
            TextView tvTitle = view.findViewById(R.id.snacl_bar_title);
            tvTitle.setText(title);
            TextView tvTip = view.findViewById(R.id.snacl_bar_tip);
            tvTip.setText(tip);
            snackbarView.addView(view);
            snackbar.show();
        } catch (Exception e) {
            // 显示失败时忽略
        }
    }
}
