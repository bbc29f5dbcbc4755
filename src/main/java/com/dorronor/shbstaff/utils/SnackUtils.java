package com.dorronor.shbstaff.utils;

import android.app.Activity;
import android.view.View;

/**
 * Shows a top notice through SnackBarUtil on the screen that holds the view.
 */
public class SnackUtils {

    public static void show(View view, String title, String tip) {
        SnackBarUtil.show((Activity) view.getContext(), view, title, tip);
    }
}
