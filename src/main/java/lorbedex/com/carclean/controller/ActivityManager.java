package lorbedex.com.carclean.controller;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有存活的Activity
 */
public class ActivityManager {

    private static List<Activity> activities = new ArrayList<Activity>();

    /**
     * 添加Activity
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除Activity
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public static void finishActivities() {
        // finish() does not run onDestroy at once, so removeActivity does not change the list
        // while it is walked here.
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
