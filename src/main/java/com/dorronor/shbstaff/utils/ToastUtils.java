package com.dorronor.shbstaff.utils;

import com.dorronor.shbstaff.widget.BaseApplication;

/**
 * ToastUtil on the application context, for callers that hold no Context.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        ToastUtil.show(BaseApplication.getContext(), msg);
    }

    public static void showToast(int resId) {
        ToastUtil.show(BaseApplication.getContext(), resId);
    }
}
