/*
 * Base for the app's fragments: it inflates the layout a subclass names, calls initViews, and
 * registers the fragment with ConstansNotice under its simple class name, so a notice for that
 * name runs refreshData. It also gives subclasses a reused toast, a progress dialog and an
 * empty-list placeholder.
 */
package lorbedex.com.carclean.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.controller.ConstansNotice;
import lorbedex.com.carclean.controller.DataRefresh;
import lorbedex.com.carclean.util.LD_DialogUtil;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, DataRefresh {
	/** 加载运动状态 */
	protected Dialog progress;
	/** 下拉刷新 */
	protected static final int LOAD_REFRESH = 0;
	/** 加载更多 */
	protected static final int LOAD_MORE = 1;

	/** 初始化布局 */
	protected abstract void initViews(View contentView);

	protected Toast toast;
	/** 是否刷新 */
	protected boolean backRefresh;

	/** fragment中显示toast的唯一方法 */
	protected void showToast(String text) {
		// One Toast is reused, so a new message replaces the shown text instead of queuing another
		// toast.
		if (toast == null) {
			toast = Toast.makeText(getActivity().getApplicationContext(), text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	/**
	 * Call this before using progress, since the field stays null until then.
	 */
	protected void initProgress(String text) {
		progress = LD_DialogUtil.ProgressLoadingDialog(getActivity(), text);
	}

	/** 设置界面layout的id */
	protected abstract int setViewLayout();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(setViewLayout(), null);
		// The key is the simple class name, so a newer instance of the same class replaces this
		// one in the map.
		ConstansNotice.addListener(this.getClass().getSimpleName(), this);
		backRefresh = true;
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		// Removal is by class name, but only while the key still holds this instance, so a newer
		// instance of the same class stays registered.
		ConstansNotice.removeListener(this.getClass().getSimpleName(), this);
		super.onDestroy();
	}

	/**
	 * lv must already have a ViewGroup parent, because the hidden placeholder is added to that
	 * parent; ListView shows it only while the adapter is empty.
	 */
	protected void addEmptyView(ListView lv) {
		View vEmpty = getActivity().getLayoutInflater().inflate(R.layout.listview_empty, null);
		vEmpty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		vEmpty.setVisibility(View.GONE);
		((ViewGroup) lv.getParent()).addView(vEmpty);
		lv.setEmptyView(vEmpty);
	}

}
