/*
 * Application subclass that exposes itself through the static getInstance once onCreate has run,
 * and tracks the most recently resumed activity in curActivity through lifecycle callbacks. Only
 * the resume callback does anything.
 */
package lorbedex.com.carclean.netrequest;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用入口，保存应用实例和当前显示的Activity
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static MyApplication instance;
    /**
     * 当前显示的Activity，推送通知点击后打开它的类
     */
    public static Activity curActivity;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Nothing clears this on pause or destroy, so between activities it still names
                // the last one resumed.
                curActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
