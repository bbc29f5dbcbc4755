/*
 * Static registry of open activities. Callers add and remove activities, and finishAll finishes
 * every one that is not already finishing.
 */
package com.dorronor.shbstaff.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so that signing out can close them all.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy, so removeActivity calls made while activities finish cannot disturb
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, so finished activities are no longer referenced.
        activities.clear();
    }
}
