/*
 * Static helpers for screen transitions and one view animation; the activity helpers only pick
 * enter and exit animation resources.
 */
package lorbedex.com.carclean.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import lorbedex.com.carclean.R;

/**
 * @类说明: 动画工具类
 */
public class LD_AnimationUtil {

    /**
     * 界面从右边进入
     */
    public static void activityRightIn(Activity activity) {
        // overridePendingTransition applies to the transition just started, so call these helpers
        // right after startActivity or finish.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 界面从右边退出
     */
    public static void activityRightOut(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 界面缩放进入
     */
    public static void ActivityScaleIn(Activity activity) {
        activity.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    /**
     * 控件从底部向上长到当前高度
     */
    public static void viewHeightUp(View view) {
        // Height scales from 0 to full while width stays at 1. The pivot at 100% of the view's own
        // height keeps the bottom edge fixed, so the view grows upward over 500 ms.
        ScaleAnimation animation = new ScaleAnimation(1f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(500);
        view.startAnimation(animation);
    }
}
