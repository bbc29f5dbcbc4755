/*
 * Static helpers for the app version, the update prompt, signing out, crash logging, round bitmaps
 * and small conversions. Helpers that take no Context use BaseApplication's context. goLogin
 * clears both the in-memory and the stored token before starting the login screen in a fresh task.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Utils {

    /**
     * 当前应用的版本名
     */
    public static String getVersion() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string rather than null.
            return "";
        }
    }

    /**
     * 新版本提示；isForce 为 "1" 时只能更新，不能跳过
     */
    public static void showUpdateDialog(final Context context, String remark, final String download, String isForce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.发现新版本)
                .setMessage(remark)
                .setPositiveButton(R.string.立即更新, (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download))));
        // A forced update cannot be dismissed with back or an outside tap and has no skip button;
        // the positive button still closes the dialog after opening the link.
        if ("1".equals(isForce)) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton(R.string.以后再说, null);
        }
        builder.show();
    }

    /**
     * 登录失效：清除 token，回到登录页
     */
    public static void goLogin(Context context) {
        // Clears both the static and the stored token, so neither can be sent again.
        Api.TOKEN = "";
        Hawk.delete("token");
        Intent intent = new Intent(context, NewLoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so back cannot
        // return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Appends the stack trace to crash.log in the app's files folder.
     */
    public static void saveCrashInfo2File(Throwable ex) {
        Log.e("crash", "", ex);
        File file = new File(BaseApplication.getContext().getFilesDir(), "crash.log");
        // Append mode keeps earlier traces, and try-with-resources closes the writer even if
        // printing fails.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把图片裁成圆形
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // Uses a square of the shorter side: 200x120 gives 120x120 with a circle of radius 60. The
        // shader is anchored at the bitmap's top-left, so the crop comes from that corner, not the
        // centre.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * 0 for null or anything that is not a whole number
     */
    public static int parseInt(String s) {
        try {
            // "12" gives 12; null, " 12" and "1.5" all throw here and so give 0.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel: 3 dip at density 1.5 is 4.5 + 0.5, which gives
        // 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 移动数据是否打开；arg 不使用
     */
    public static boolean getMobileDataState(Context context, Object[] arg) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reports false below Android O or without a TelephonyManager; short-circuiting means
        // isDataEnabled is only called from O up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && tm != null && tm.isDataEnabled();
    }
}
