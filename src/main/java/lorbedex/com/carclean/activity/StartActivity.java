/*
 * Splash screen that opens LoginActivity two seconds after initViews, using a Handler message. It
 * also takes over the back key: a first press shows a toast, and a second press within two seconds
 * finishes every activity through ActivityManager and kills the process.
 */
package lorbedex.com.carclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.controller.ActivityManager;
import lorbedex.com.carclean.util.LD_AnimationUtil;

/**
 * 类描述：启动页
 */

public class StartActivity extends BaseActivity {
    /**
     * The message's content is ignored; any message received opens the login screen with the
     * scale-in animation. StartActivity itself is not finished here.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Intent intent=new Intent(StartActivity.this,LoginActivity.class);
            startActivity(intent);
            LD_AnimationUtil.ActivityScaleIn(StartActivity.this);
            return false;
        }
    });

    @Override
    public void refreshData() {

    }
    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start);
    }
    @Override
    protected void findViews() {
    }
    @Override
    protected void initViews() {
        // The delay is 2000 ms and the message's what value is 0; the callback ignores the value.
        handler.sendEmptyMessageDelayed(0,2000);
    }
    @Override
    protected void viewClick(int viewId) {
    }
    /**
     * Time of the last back press that showed the toast; 0 means no press yet, so the first press
     * always shows it.
     */
    private long currentTimeMillis=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //keyCode分别代表按下的键值
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Say the toast was shown at t=10000. A press at 11500 is within 2000 ms, so the app
            // exits; a press at 12500 is past the window, so it shows the toast again and resets
            // the time.
            if((System.currentTimeMillis()-2000)>currentTimeMillis){
                showToast("再按一次退出应用");
                currentTimeMillis=System.currentTimeMillis();
            }else {
                ActivityManager.finishActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return false;
        }
        // Neither branch calls super, so the base class's own key handling is skipped for every
        // key.
        return false;
    }
}
