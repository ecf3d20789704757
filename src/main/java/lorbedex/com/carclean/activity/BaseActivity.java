/*
 * Provides the shared skeleton for the app's screens. onCreate registers the activity with
 * ActivityManager and ConstansNotice, then calls setContentLayout, initStatus, initCommon,
 * findViews and initViews in that order; onDestroy removes both registrations. Header views are
 * found by fixed ids, and clicks go through onClick, where the back button finishes the screen and
 * other ids reach the subclass's viewClick. Helpers add a reused toast, slide animations, a
 * swipe-to-close gesture and a list empty view.
 */
package lorbedex.com.carclean.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.controller.ActivityManager;
import lorbedex.com.carclean.controller.ConstansNotice;
import lorbedex.com.carclean.controller.DataRefresh;
import lorbedex.com.carclean.netrequest.MyApplication;
import lorbedex.com.carclean.util.LD_AnimationUtil;
import lorbedex.com.carclean.util.LD_DialogUtil;
import lorbedex.com.carclean.util.LD_SystemUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, DataRefresh {

    protected static final int LOAD_REFRESH = 0;
    protected static final int LOAD_MORE = 1;
    protected TextView tv_title;
    protected ImageButton iv_back;
    protected ImageButton ib_person;
    protected Map<String, Object> params = new HashMap<>();
    protected Dialog progress;
    protected Toast toast;
    protected View statusView;
    /**
     * Hold the touch-down position, then are overwritten with the drag distance on release.
     */
    protected float startX;
    protected float startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered under the simple class name, and onDestroy removes it by the
        // same key unless a newer instance of the class has taken the key over.
        ActivityManager.addActivity(this);
        ConstansNotice.addListener(getClass().getSimpleName(), this);
        // Content must be set first: the following hooks call findViewById, and initViews comes
        // last so the views it uses have already been found.
        setContentLayout(savedInstanceState);
        initStatus();
        initCommon();
        findViews();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(this);
        ConstansNotice.removeListener(getClass().getSimpleName(), this);
    }

    /**
     * 初始化界面-布局文件
     */
    protected abstract void setContentLayout(Bundle savedInstanceState);

    /**
     * 初始化statusBar
     */
    protected void initStatus() {
        // The status bar is made translucent only from KitKat on; a layout with a statusView gets
        // it sized to the status bar height as a spacer, while other layouts get only the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusView = findViewById(R.id.statusView);
            if (statusView != null) {
                statusView.getLayoutParams().height = LD_SystemUtils.getStatusBarHeight(this);
                statusView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * find控件
     */
    protected abstract void findViews();

    /**
     * 查找内部布局控件
     */
    protected <T extends View> T findMyView(int id) {

        // Unchecked cast: a view of the wrong type surfaces as ClassCastException where the result
        // is assigned, not here.
        return (T) findViewById(id);
    }

    /**
     * 设置监听
     */
    protected void setOnClick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 初始化common数据
     */
    protected void initCommon() {
        // Header views are optional and are null when the layout lacks them, and setOnClick
        // ignores null. tv_title is not checked, so subclasses that set a title need common_title
        // in their layout.
        iv_back = (ImageButton) findViewById(R.id.common_back);
        if (iv_back != null)
            iv_back.setImageDrawable(getResources().getDrawable(R.mipmap.comment_back));
        setOnClick(iv_back);
        tv_title = (TextView) findViewById(R.id.common_title);
        ib_person = (ImageButton) findViewById(R.id.common_person);
        // The person button is hidden by default; INVISIBLE keeps its space in the header.
        if (ib_person != null)
            ib_person.setVisibility(View.INVISIBLE);
    }

    /**
     * 数据初始化
     */
    protected abstract void initViews();

    /**
     * 创建带文本的进度框
     */
    protected void initProgressView(String text) {
        progress = LD_DialogUtil.ProgressLoadingDialog(this, text);
    }

    /**
     * 控件监听实现以后的方法
     */
    protected abstract void viewClick(int id);

    @Override
    public void onClick(View v) {
        // Subclasses register listeners with this and handle their ids in viewClick; common_back
        // never reaches viewClick.
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            default:
                viewClick(v.getId());
                break;
        }
    }

    /**
     * 弹出Toast
     *
     * @param msg 提示语
     */
    protected void showToast(String msg) {
        // One Toast per activity: the first call inflates the layout and builds it on the
        // application context, and later calls only replace the text before showing it again.
        if (toast == null) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.toastview, null);
            TextView tv = (TextView) layout.findViewById(R.id.notice);
            tv.setText(msg);
            toast = new Toast(MyApplication.getInstance());
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            TextView tv = (TextView) toast.getView().findViewById(R.id.notice);
            tv.setText(msg);
        }
        toast.show();
    }

    /**
     * 开启动画显示界面
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        LD_AnimationUtil.activityRightIn(this);
    }

    @Override
    public void finish() {
        super.finish();
        LD_AnimationUtil.activityRightOut(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the header back button exists, its click finishes the screen through onClick;
            // the key event is still passed on to super.onKeyDown.
            if (iv_back != null)
                iv_back.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void needBackScroll(int layoutID) {
        findViewById(layoutID).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = motionEvent.getX();
                        startY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("X", motionEvent.getX() + "");
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the fields become drag deltas. The screen closes when the
                        // vertical delta is under ten times the horizontal one and the rightward
                        // drag exceeds a fifth of the screen width. On a 1080-pixel screen, moving
                        // from x 100 to 400 with 50 pixels of vertical drift gives 300 > 216 and
                        // closes; a leftward drag is negative and never closes.
                        startX = motionEvent.getX() - startX;
                        startY = motionEvent.getY() - startY;
                        if (Math.abs(startY) < Math.abs(startX) * 10 && startX > LD_SystemUtils.getScreenWidth(BaseActivity.this) / 5) {
                            finish();
                        }
                        break;
                }
                // Returning true claims the gesture, so MOVE and UP events keep arriving after
                // DOWN.
                return true;
            }
        });
    }

    protected void addEmptyView(ListView listView) {
        View emptyView = getLayoutInflater().inflate(R.layout.listview_empty, null);
        ViewGroup.LayoutParams emptyParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(emptyParams);
        // Starts hidden and is added to the list's parent, so the list must already be attached to
        // a ViewGroup; setEmptyView then lets the ListView show it only while the adapter is
        // empty.
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }
}
