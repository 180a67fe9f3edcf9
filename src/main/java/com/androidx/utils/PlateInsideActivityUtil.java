package com.androidx.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活的 Activity 列表, 由 Application 的 ActivityLifecycleCallbacks 维护
 */
public class PlateInsideActivityUtil {

    private static final PlateInsideActivityUtil INSTANCE = new PlateInsideActivityUtil();

    /**
     * Not synchronized. Lifecycle callbacks run on the main thread, so use this list only there.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static PlateInsideActivityUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    //最上层的 Activity, 没有时为 null
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    //关闭所有 Activity
    public void popAllActivity() {
        // Iterates a copy so removeActivity calls during the loop cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, so later removeActivity calls for these activities find nothing.
        activities.clear();
    }
}
