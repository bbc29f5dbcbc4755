package com.dorronor.shbstaff;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import backend.StaffBackend;

/**
 * Every test runs the app against a fresh backend stand-in, pointed at through the base URL
 * setting, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StaffBackend backend;

    /**
     * ButterKnife drops clicks until a runnable posted by the last click runs; a test that ends
     * before it runs would leave clicks off for the next test.
     */
    @Before
    public void startBackend() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        backend = StaffBackend.start();
        System.setProperty(HttpUtils.BASE_URL_PROPERTY, backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(HttpUtils.BASE_URL_PROPERTY);
    }

    /**
     * Signs the seeded rider in and keeps the token as NewLoginActivity does.
     */
    protected void signIn() {
        Api.TOKEN = "";
        HttpUtils.httpRequest("staff/entry/login", "{\"mobile\":\"13800000000\",\"passwd\":\"123456\"}", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                Api.TOKEN = response.data.token;
                Hawk.put("token", Api.TOKEN);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                fail(msg);
            }
        });
        waitFor(() -> !Api.TOKEN.isEmpty());
    }

    /**
     * Runs the main looper until the condition holds: answers of the backend arrive there.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * MainActivity as a device starts it: GPS on, location allowed, and the connectivity
     * broadcast that the system keeps sticky.
     */
    protected static ActivityController<MainActivity> startMain(Intent intent) {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
