/*
 * Converts dp and sp values to pixels using the device display metrics. It also shows error
 * messages in a centred custom toast, and when one of two signature-error strings arrives it
 * clears the stored credentials and restarts at LoginActivity.
 */
package lorbedex.com.carclean.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.activity.LoginActivity;
import lorbedex.com.carclean.netrequest.MyApplication;

public class LD_Tools {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5. A negative value such as -3dp gives -4.0, which
        // is -4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value can map to
        // different pixel counts.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static void checkErr(Activity activity, String err) {
        // Only these two exact strings trigger a logout. Any other text, including null, is just
        // shown.
        if ((err != null) && (err.equals("签名失败") || err.equals("签名错误"))) {
            showToast("签名失效，请重新登录", activity);
            Intent intent = new Intent(activity, LoginActivity.class);
            // CLEAR_TASK with NEW_TASK empties the back stack, so pressing back from login cannot
            // return to screens that required a session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The token, user name and password are removed and isLogin is set false before the
            // login screen starts.
            LD_PreferencesUtil.removeData("APP_TOKEN");
            LD_PreferencesUtil.removeData("userName");
            LD_PreferencesUtil.removeData("userPass");
            LD_PreferencesUtil.saveBooleanData("isLogin", false);
            activity.startActivity(intent);
        } else {
            showToast(err, activity);
        }
    }

    private static void showToast(String message, Activity activity) {
        // The view is inflated through the activity, while the Toast itself is built on the
        // application context.
        View v = activity.getLayoutInflater().inflate(R.layout.toastview, null);
        TextView notice = (TextView) v.findViewById(R.id.notice);
        notice.setText(message);
        Toast toast = new Toast(MyApplication.getInstance());
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
