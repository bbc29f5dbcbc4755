package com.dorronor.shbstaff.widget;

import android.app.Application;
import android.content.Context;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.orhanobut.hawk.Hawk;

/**
 * Opens Hawk and restores the token and the alert switches that an earlier run kept there.
 */
public class BaseApplication extends Application {

    public static Context context;
    /**
     * WebView user agent with the app's suffix, read once by SplashActivity.
     */
    public static String useAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Hawk.init(this).build();
        Api.TOKEN = Hawk.get("token", "");
        Global.vibrator = Hawk.get("vibrator", false);
        Global.speech = Hawk.get("speech", false);
    }

    public static Context getContext() {
        return context;
    }
}
