/*
 * Shrinks its own window to a single pixel at the top-left and stays open until an EventBus event
 * tagged "finish_one_pixel" arrives. It registers on the bus in onCreate and unregisters in
 * onDestroy, so the bus stops delivering to the page once it is gone.
 */
package com.dorronor.shbstaff.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 锁屏时打开的 1 像素页面，亮屏时收到 "finish_one_pixel" 后关闭。
 */
public class LockScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // With gravity set to top-start, x and y are offsets from the top-left corner, and 0
        // places the window exactly there.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        EventBus.getDefault().register(this);
    }

    /**
     * The String's value is ignored. Any post with this tag closes the page.
     */
    @Subscriber(tag = "finish_one_pixel")
    private void finishOnePixel(String s) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
