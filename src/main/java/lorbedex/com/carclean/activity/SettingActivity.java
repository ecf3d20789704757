/*
 * Settings screen whose hooks are all empty: it sets no layout, finds no views, and ignores clicks
 * and refreshes.
 */
package lorbedex.com.carclean.activity;

import android.os.Bundle;

/**
 * 类描述：系统设置界面
 */
public class SettingActivity extends BaseActivity{
    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void viewClick(int viewId) {
    }
    @Override
    public void refreshData() {

    }
}
