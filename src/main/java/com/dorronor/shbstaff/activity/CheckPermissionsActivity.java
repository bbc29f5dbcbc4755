/*
 * Registers the screen with ActivityCollector once super.onCreate has run and removes it in
 * onDestroy, as BaseActivity does, but without the initView and initData steps. It keeps the
 * coarse and fine location permission names for its subclasses.
 */
package com.dorronor.shbstaff.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.shbstaff.model.ActivityCollector;

/**
 * Base of the main screen, which checks location itself before it sets anything up.
 */
public class CheckPermissionsActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * 定位需要的权限
     */
    protected String[] locatyionP = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
