/*
 * Home screen with four tabs in a RadioGroup; each checked button sets the title and shows one of
 * four fragments created once in findViews. changeFragment adds a fragment on its first visit and
 * afterwards only shows or hides it, so fragments stay alive between tab switches. curFragment
 * records the visible index so that selecting the current tab starts no transaction. The home tab
 * is shown when the views are initialised, and the back key needs two presses within two seconds
 * to close every activity and kill the process.
 */
package lorbedex.com.carclean.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.controller.ActivityManager;
import lorbedex.com.carclean.fragment.CodeFragment;
import lorbedex.com.carclean.fragment.HomeFragment;
import lorbedex.com.carclean.fragment.MineFragment;
import lorbedex.com.carclean.fragment.UserFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private HomeFragment fragmentHome;
    private UserFragment fragmentUser;
    private CodeFragment fragmentCode;
    private MineFragment fragmentMine;
    private RadioGroup group;
    /**
     * These indices must match the order in which initFragment adds fragments to the list;
     * changing one without the other shows the wrong tab.
     */
    private static int FRAGMENT_HOME = 0;
    private static int FRAGMENT_USER = 1;
    private static int FRAGMENT_CODE = 2;
    private static int FRAGMENT_MINE = 3;
    /**
     * Starts at -1, which matches no index, so the first changeFragment call always runs.
     */
    private int curFragment = -1;
    private long currentTimeMillis = 0L;
    private List<Fragment> fragments;


    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void findViews() {
        // The fragment list must exist before initViews calls changeFragment, which reads it.
        initFragment();
    }

    private void initFragment(){
        fragmentHome = new HomeFragment();
        fragmentUser = new UserFragment();
        fragmentCode = new CodeFragment();
        fragmentMine = new MineFragment();
        fragments = new ArrayList<>();
        fragments.add(fragmentHome);
        fragments.add(fragmentUser);
        fragments.add(fragmentCode);
        fragments.add(fragmentMine);
    }

    @Override
    protected void initViews() {
        // Hides the back arrow on this screen.
        iv_back.setVisibility(View.GONE);
        group = (RadioGroup) findViewById(R.id.homepage);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id matching none of the cases leaves both title and fragment
                // unchanged.
                switch (checkedId) {
                    case R.id.home_home:
                        tv_title.setText("首页");
                        changeFragment(FRAGMENT_HOME);
                        break;
                    case R.id.home_user:
                        tv_title.setText("客户");
                        changeFragment(FRAGMENT_USER);
                        break;
                    case R.id.home_code:
                        tv_title.setText("交易");
                        changeFragment(FRAGMENT_CODE);
                        break;
                    case R.id.home_min:
                        tv_title.setText("设置");
                        changeFragment(FRAGMENT_MINE);
                        break;

                }
            }
        });
        tv_title.setText("首页");
        changeFragment(FRAGMENT_HOME);
    }

    private void changeFragment(int changeFragment) {
        // Selecting the tab that is already visible does nothing.
        if (changeFragment != curFragment) {
            Log.i("tab",""+changeFragment);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Example: going from 0 to 2 for the first time hides home, adds the code fragment to
            // fragmentsview, and skips user and mine because they were never added.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (i == changeFragment) {
                    if (fragment.isAdded())
                        fragmentTransaction.show(fragment);
                    else
                        fragmentTransaction.add(R.id.fragmentsview, fragment);
                    curFragment = i;
                } else {
                    if (fragment.isAdded())
                        fragmentTransaction.hide(fragment);
                }
            }
            // commitAllowingStateLoss lets the commit run even after state has been saved; the tab
            // change may then be lost if the activity is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void viewClick(int viewId) {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same timing as the login screen: presses more than 2000 ms apart only show the toast
            // and reset the timestamp.
            if (System.currentTimeMillis() - 2000 > currentTimeMillis) {
                showToast("再按一次退出应用");
                currentTimeMillis = System.currentTimeMillis();
            } else {
                ActivityManager.finishActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        return false;
    }
}
