/*
 * Shows the home screen. It runs a three-image carousel that a Handler advances on its own, loads
 * the home page figures from "user/getHomePageData", and draws them as the company header, a
 * customer-source bar chart and an income bar chart. The income chart can switch between day and
 * month figures. initViews builds the carousel and binds the views, then starts the request. Its
 * success callback stores mainModel and calls initData, which always draws the day view.
 * changeData then swaps views using isMonth. onResume and onPause start and stop the auto-advance
 * chain, and refreshData reloads the data without a progress dialog.
 */
package lorbedex.com.carclean.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.activity.BalanceActivity;
import lorbedex.com.carclean.activity.HistoryActivity;
import lorbedex.com.carclean.adapter.ImageAdapter;
import lorbedex.com.carclean.model.MainModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_AnimationUtil;
import lorbedex.com.carclean.util.LD_SystemUtils;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.util.ViewPagerScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 主页界面
 * 
 */
public class HomeFragment extends BaseFragment {

	/**
	 * These views are looked up once in initViews, and initData and changeData write the model's
	 * figures into them, so both depend on initViews having run first.
	 */
	private TextView tvCompanyName;
	private TextView tvCompanyRemain;
	private TextView tvBalance;
	private TextView tvIncomeTitle;
	private TextView tvIncome1;
	private TextView tvIncome2;
	private TextView tvIncome3;
	private TextView tvIncomeHead;
	private TextView tvTotalIncome;
	private TextView tvIncomeNotice;
	private TextView tvChange;
	private TextView tvHis;
	private TextView memberView0;
	private TextView memberView1;
	private TextView memberView2;
	private TextView memberView3;
	private TextView memberCount0;
	private TextView memberCount1;
	private TextView memberCount2;
	private TextView memberCount3;
	/**
	 * Bars of the income chart: initViewHeight sets their heights and the ANIMATION message
	 * animates them.
	 */
	private View vvIncome1;
	private View vvIncome2;
	private View vvIncome3;

	/**
	 * Null until the first request succeeds; changeData returns early while it is null, and a
	 * failed reload leaves the previous model in place.
	 */
	private MainModel mainModel;

	private ViewPager viewPager;
	private LinearLayout ll_Dots;
	/**
	 * The three carousel pages, filled in initViews and handed to ImageAdapter.
	 */
	private ArrayList<ImageView> views = new ArrayList<ImageView>();
	private ImageAdapter viewpageAdapter;
	/**
	 * Set from the display metrics in initViewPager and used only to size the pager.
	 */
	private int ScreenWidth = 0;
	/**
	 * Static, so it is shared by every instance of this fragment; the AUTOVIEWS handler schedules
	 * the next step only while it is true.
	 */
	public static boolean isShowing = true;
	/**
	 * Page selected last, read by setDots to reset that dot before the new one is highlighted.
	 */
	private int currentIndex = 0;

	/**
	 * Message codes for the handler: one carousel step, and the income-bar animation.
	 */
	private static final int AUTOVIEWS = 1;
	private static final int ANIMATION = 2;
	/**
	 * False while day figures are shown; onSuccess resets it because initData always draws the day
	 * view.
	 */
	private boolean isMonth;
	private RequestData<MainModel> requestData = new RequestData<MainModel>();
	
	/**
	 * Tells getMainData and its callbacks whether to show and dismiss the progress dialog;
	 * refreshData clears it, and both callbacks set it back to true.
	 */
	private boolean needShowProgress;
	

	/**
	 * Built with no Looper argument, so it handles messages on the Looper of the thread that
	 * constructs the fragment, where the view updates below run.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTOVIEWS:
				// Moves one page forward; setDots reduces the position mod 3, so pages past the
				// third still map to one of the three dots.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				// Each AUTOVIEWS message re-posts itself every 4000 ms, so each message sent
				// starts its own chain; the chain ends once isShowing is false or the message is
				// removed.
				if (isShowing) {
					handler.sendEmptyMessageDelayed(AUTOVIEWS, 4000);
				}
				break;
			case ANIMATION:
				// Run as a separate message after changeData has set the new bar heights.
				LD_AnimationUtil.viewHeightUp(vvIncome1);
				LD_AnimationUtil.viewHeightUp(vvIncome2);
				LD_AnimationUtil.viewHeightUp(vvIncome3);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected int setViewLayout() {
		return R.layout.fragment_home;
	}
	
	@Override
	protected void initViews(View view) {
		// The first load shows the progress dialog.
		needShowProgress = true;
		initProgress("请稍后");
		ll_Dots = (LinearLayout) view.findViewById(R.id.ll_Dots);

		// Each pass builds one carousel page and its dot. The images are looked up by name in
		// mipmap, as bash_01, bash_02 and bash_03.
		for (int i = 0; i < 3; i++) {
			ImageView image = new ImageView(getActivity());
			image.setMaxWidth(LD_SystemUtils.getScreenWidth(getActivity()));
			image.setAdjustViewBounds(true);
			String imageName = "bash_0" + (i + 1);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			int resId = getResources().getIdentifier(imageName, "mipmap", getActivity().getPackageName());
			image.setImageResource(resId);
			views.add(image);

			ImageView imageDot = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The same small padding is used as the margin on all four sides of each dot.
			params.setMargins((int) getResources().getDimension(R.dimen.commonSmallPadding), (int) getResources()
					.getDimension(R.dimen.commonSmallPadding), (int) getResources().getDimension(
					R.dimen.commonSmallPadding), (int) getResources().getDimension(R.dimen.commonSmallPadding));
			imageDot.setLayoutParams(params);
			imageDot.setImageResource(R.mipmap.dot_normal);
			ll_Dots.addView(imageDot);
		}
		// Must come before setAdapter, because initViewPager is what assigns viewPager.
		initViewPager(view);
		viewpageAdapter = new ImageAdapter(views);
		viewPager.setAdapter(viewpageAdapter);
		// A second AUTOVIEWS send after the one in initViewPager; onResume removes pending ones
		// before it sends its own.
		handler.sendEmptyMessage(AUTOVIEWS);

		tvCompanyName = (TextView) view.findViewById(R.id.first_name);
		tvCompanyRemain = (TextView) view.findViewById(R.id.first_remain);

		tvBalance = (TextView) view.findViewById(R.id.first_banlance);
		tvBalance.setOnClickListener(this);

		tvIncomeTitle = (TextView) view.findViewById(R.id.first_income_title);
		tvChange = (TextView) view.findViewById(R.id.first_changedata);
		tvChange.setOnClickListener(this);

		tvIncome1 = (TextView) view.findViewById(R.id.first_value1);
		vvIncome1 = view.findViewById(R.id.first_height1);

		tvIncome2 = (TextView) view.findViewById(R.id.first_value2);
		vvIncome2 = view.findViewById(R.id.first_height2);

		tvIncome3 = (TextView) view.findViewById(R.id.first_value3);
		vvIncome3 = view.findViewById(R.id.first_height3);

		tvIncomeHead = (TextView) view.findViewById(R.id.first_income_head);
		tvTotalIncome = (TextView) view.findViewById(R.id.first_total_income);
		tvIncomeNotice = (TextView) view.findViewById(R.id.first_income_notice);

		tvHis = (TextView) view.findViewById(R.id.first_customerhis);
		tvHis.setOnClickListener(this);

		memberView0 = (TextView) view.findViewById(R.id.memberview0);
		memberView1 = (TextView) view.findViewById(R.id.memberview1);
		memberView2 = (TextView) view.findViewById(R.id.memberview2);
		memberView3 = (TextView) view.findViewById(R.id.memberview3);
		memberCount0 = (TextView) view.findViewById(R.id.membercount0);
		memberCount1 = (TextView) view.findViewById(R.id.membercount1);
		memberCount2 = (TextView) view.findViewById(R.id.membercount2);
		memberCount3 = (TextView) view.findViewById(R.id.membercount3);
		// Called last, so every view the callbacks write to is already bound.
		getMainData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_banlance:
			Intent intent = new Intent(getActivity(), BalanceActivity.class);
			startActivity(intent);
			break;

		case R.id.first_changedata:
			changeData();
			break;
		case R.id.first_customerhis:
			Intent intentHis = new Intent(getActivity(), HistoryActivity.class);
			startActivity(intentHis);
			break;

		default:
			break;
		}
	}

	/**
	 * Toggles the income chart. Starting from the day view (isMonth false), the first tap draws
	 * the month figures, relabels the button to switch back to the day view, and sets isMonth to
	 * true; the next tap reverses this.
	 */
	private void changeData() {
		// nothing to switch until the home data has been loaded
		if (mainModel == null) {
			return;
		}
		if (isMonth) {
			isMonth = false;
			initViewHeight(mainModel.getTurnoverAmount(), mainModel.getCommissionAmount(),
					mainModel.getBonusAmount(), vvIncome1, vvIncome2, vvIncome3, tvIncome1, tvIncome2, tvIncome3);
			tvIncomeTitle.setText("当日营收");
			tvIncomeHead.setText("当日收入");
			tvChange.setText("切换月视图");
			tvIncomeNotice.setText("本日交易次数" + mainModel.getTurnoverCount() + "次，共计"
					+ mainModel.getTurnoverAmount() + "元");
			// The total shown is the sum of the three day amounts, the same three values drawn as
			// bars.
			tvTotalIncome.setText("￥" + (mainModel.getTurnoverAmount() + mainModel.getCommissionAmount() + mainModel.getBonusAmount()));
		} else {
			initViewHeight(mainModel.getTurnoverMonthAmount(), mainModel.getCommissionMonthAmount(),
					mainModel.getBonusMonthAmount(), vvIncome1, vvIncome2, vvIncome3, tvIncome1, tvIncome2, tvIncome3);
			tvIncomeTitle.setText("当月营收");
			tvIncomeHead.setText("当月收入");
			tvChange.setText("切换日视图");
			tvIncomeNotice.setText("当月交易次数" + mainModel.getTurnoverMonthCount() + "次，共计"
					+ mainModel.getTurnoverMonthAmount() + "元");
			// Month total, built the same way from the three month amounts.
			tvTotalIncome.setText("￥" + (mainModel.getTurnoverMonthAmount() + mainModel.getCommissionMonthAmount() + mainModel.getBonusMonthAmount()));
			isMonth = true;
		}
		// Queued rather than run inline, so the animation runs on a later pass of the message
		// loop, after the new layout params are set.
		handler.sendEmptyMessage(ANIMATION);
	}

	@Override
	public void onResume() {
		super.onResume();
		isShowing = true;
		// Removing first keeps a single chain running when the fragment resumes more than once.
		handler.removeMessages(AUTOVIEWS);
		handler.sendEmptyMessage(AUTOVIEWS);
	}

	@Override
	public void onPause() {
		super.onPause();
		isShowing = false;
		// Pending steps are dropped, and isShowing stops any chain already in flight from
		// re-posting.
		handler.removeMessages(AUTOVIEWS);
	}

	private void initViewPager(View v) {
		viewPager = (ViewPager) v.findViewById(R.id.main_view);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ScreenWidth = dm.widthPixels;
		// The pager is 2/5 of the screen width tall, e.g. 1080 px wide gives 432 px.
		viewPager.getLayoutParams().height = 2 * ScreenWidth / 5;

		// Returns false so the pager still receives and handles the swipe itself.
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Touching or dragging cancels the pending auto-advance. Lifting the finger, or a
				// parent taking the gesture over, restarts it after 3000 ms.
				case MotionEvent.ACTION_DOWN:
					Log.i("EVENT", "DOWN:" + event.getX() + ":" + event.getY());
					handler.removeMessages(AUTOVIEWS);
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					Log.i("EVENT", "UP:" + event.getX() + ":" + event.getY());
					handler.sendEmptyMessageDelayed(AUTOVIEWS, 3000);
					break;

				case MotionEvent.ACTION_MOVE:
					Log.i("EVENT", "MOVE:" + event.getX() + ":" + event.getY());
					handler.removeMessages(AUTOVIEWS);
					break;

				default:
					break;
				}
				return false;
			}
		});

		ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
		// The pager's scroller gets a 1500 ms scroll duration.
		scroller.setScrollDuration(1500);
		scroller.initViewPagerScroll(viewPager);
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// setDots reads the old currentIndex, so it must run before currentIndex is
				// updated.
				setDots(position);
				currentIndex = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		handler.sendEmptyMessage(AUTOVIEWS);
	}

	/**
	 * Going from position 2 to 3, for example, resets dot 2 to normal and selects dot 0 (3 % 3).
	 */
	private void setDots(int position) {
		((ImageView) ll_Dots.getChildAt(currentIndex % 3)).setImageResource(R.mipmap.dot_normal);
		((ImageView) ll_Dots.getChildAt(position % 3)).setImageResource(R.mipmap.dot_select);
	}

	private void getMainData() {
		if(needShowProgress){
			progress.show();
		}
		// The request sends an empty parameter map.
		Map<String, Object> params = new HashMap<String, Object>();
		requestData.queryModel("user/getHomePageData", MainModel.class, params, new RequestData.RequestDataModelListener<MainModel>() {

			@Override
			public void onSuccess(MainModel model) {
				// Stored before initData, which reads every figure from this field.
				mainModel = model;
				if(needShowProgress){
					progress.dismiss();
				}
				isMonth = false;
				needShowProgress = true;
				initData();
			}

			@Override
			public void onFail(String err) {
				if(needShowProgress){
					progress.dismiss();
				}
				needShowProgress = true;
				// No view or field other than needShowProgress changes here, so the screen keeps
				// the last loaded data.
				LD_Tools.checkErr(getActivity(), err);
			}

		});

	}

	/**
	 * Fills the company header and balance, the customer-source bars, and the day view of the
	 * income chart.
	 */
	private void initData() {
		tvCompanyName.setText(mainModel.getBUSINESS_NAME());
		tvCompanyRemain.setText("￥" + mainModel.getBalanceAmount());
		initViewWidth(mainModel.getPlatformCardCount(), mainModel.getOrdinaryCount(), mainModel.getMemberCount(),
				mainModel.getChangeCount(), memberView0, memberView1, memberView2, memberView3, memberCount0,
				memberCount1, memberCount2, memberCount3);

		initViewHeight(mainModel.getTurnoverAmount(), mainModel.getCommissionAmount(),
				mainModel.getBonusAmount(), vvIncome1, vvIncome2, vvIncome3, tvIncome1, tvIncome2, tvIncome3);
		tvIncomeTitle.setText("当日营收");
		tvIncomeHead.setText("当日收入");
		tvChange.setText("切换月视图");
		tvIncomeNotice.setText("本日交易次数" + mainModel.getTurnoverCount() + "次，共计" + mainModel.getTurnoverAmount() + "元");
		tvTotalIncome.setText("￥" + (mainModel.getTurnoverAmount() + mainModel.getCommissionAmount() + mainModel.getBonusAmount()));
	}

	/**
	 * 初始化营收柱状图
	 * 
	 * @param turnover
	 * @param commission
	 * @param bonus
	 */
	private void initViewHeight(double turnover, double commission, double bonus, View heightView1, View heightView2,
			View heightView3, TextView valueView1, TextView valueView2, TextView valueView3) {

		valueView1.setText(turnover + "");
		valueView2.setText(commission + "");
		valueView3.setText("" + bonus);

		// The largest of the three amounts gets a bar of 75 dp, converted to px, and the others
		// are scaled in proportion. For example, turnover 200, commission 50 and bonus 0 give
		// heights of max, max/4 and 0. The blocks are not else-if, so on a tie more than one runs,
		// and each sets the same heights. When all three are 0 the first block matches and every
		// bar is set to 0.
		double maxValue = LD_Tools.dip2px(getActivity(), 75);
		if (turnover >= commission && turnover >= bonus) {
			ViewGroup.LayoutParams params1 = heightView1.getLayoutParams();
			ViewGroup.LayoutParams params2 = heightView2.getLayoutParams();
			ViewGroup.LayoutParams params3 = heightView3.getLayoutParams();
			params1.height = (int) (turnover == 0 ? 0 : maxValue);
			params2.height = (int) (turnover == 0 ? 0 : (commission / turnover) * maxValue);
			params3.height = (int) (turnover == 0 ? 0 : (bonus / turnover) * maxValue);

			heightView1.setLayoutParams(params1);
			heightView2.setLayoutParams(params2);
			heightView3.setLayoutParams(params3);
		}
		if (commission >= turnover && commission >= bonus) {
			ViewGroup.LayoutParams params1 = heightView1.getLayoutParams();
			ViewGroup.LayoutParams params2 = heightView2.getLayoutParams();
			ViewGroup.LayoutParams params3 = heightView3.getLayoutParams();
			params1.height = (int) (commission == 0 ? 0 : (turnover / commission) * maxValue);
			params2.height = (int) (commission == 0 ? 0 : maxValue);
			params3.height = (int) (commission == 0 ? 0 : (bonus / commission) * maxValue);
			heightView1.setLayoutParams(params1);
			heightView2.setLayoutParams(params2);
			heightView3.setLayoutParams(params3);
		}
		if (bonus >= turnover && bonus >= commission) {
			ViewGroup.LayoutParams params1 = heightView1.getLayoutParams();
			ViewGroup.LayoutParams params2 = heightView2.getLayoutParams();
			ViewGroup.LayoutParams params3 = heightView3.getLayoutParams();
			params1.height = (int) (bonus == 0 ? 0 : (turnover / bonus) * maxValue);
			params2.height = (int) (bonus == 0 ? 0 : (commission / bonus) * maxValue);
			params3.height = (int) (bonus == 0 ? 0 : maxValue);
			heightView1.setLayoutParams(params1);
			heightView2.setLayoutParams(params2);
			heightView3.setLayoutParams(params3);
		}
	}

	/**
	 * 初始化顾客来源条形图
	 * 
	 * @param platformCount
	 * @param ordinaryCount
	 * @param memberCount
	 * @param changeCount
	 */
	private void initViewWidth(double platformCount, double ordinaryCount, double memberCount, double changeCount,
			TextView view0, TextView view1, TextView view2, TextView view3, TextView countView0, TextView countView1,
			TextView countView2, TextView countView3) {

		// Counts are cut to int for the labels, while the widths below use the unrounded values.
		countView0.setText((int) platformCount + "");
		countView1.setText((int) ordinaryCount + "");
		countView2.setText((int) memberCount + "");
		countView3.setText((int) changeCount + "");

		// The longest bar is half the screen width, and the other bars are scaled against it.
		double maxValue = LD_SystemUtils.getScreenWidth(getActivity()) / 2;
		// The first three branches need a strict lead over platformCount, so a tie with
		// platformCount falls through to the else branch, which scales against platformCount. For
		// example, platform 0, ordinary 10, member 5 and change 5 take this branch and give widths
		// of 0, max, max/2 and max/2.
		if (ordinaryCount >= memberCount && ordinaryCount >= changeCount && ordinaryCount > platformCount) {
			ViewGroup.LayoutParams params0 = view0.getLayoutParams();
			ViewGroup.LayoutParams params1 = view1.getLayoutParams();
			ViewGroup.LayoutParams params2 = view2.getLayoutParams();
			ViewGroup.LayoutParams params3 = view3.getLayoutParams();
			
			params0.width = (int) (ordinaryCount == 0 ? 0 : (platformCount / ordinaryCount) * maxValue);
			params1.width = (int) (ordinaryCount == 0 ? 0 : maxValue);
			params2.width = (int) (ordinaryCount == 0 ? 0 : (memberCount / ordinaryCount) * maxValue);
			params3.width = (int) (ordinaryCount == 0 ? 0 : (changeCount / ordinaryCount) * maxValue);
			
			view0.setLayoutParams(params0);
			view1.setLayoutParams(params1);
			view2.setLayoutParams(params2);
			view3.setLayoutParams(params3);
		} else if (memberCount >= ordinaryCount && memberCount >= changeCount && memberCount > platformCount) {
			ViewGroup.LayoutParams params0 = view0.getLayoutParams();
			ViewGroup.LayoutParams params1 = view1.getLayoutParams();
			ViewGroup.LayoutParams params2 = view2.getLayoutParams();
			ViewGroup.LayoutParams params3 = view3.getLayoutParams();
			
			params0.width = (int) (memberCount == 0 ? 0 : (platformCount / memberCount) * maxValue);
			params1.width = (int) (memberCount == 0 ? 0 : (ordinaryCount / memberCount) * maxValue);
			params2.width = (int) (memberCount == 0 ? 0 : maxValue);
			params3.width = (int) (memberCount == 0 ? 0 : (changeCount / memberCount) * maxValue);
			
			view0.setLayoutParams(params0);
			view1.setLayoutParams(params1);
			view2.setLayoutParams(params2);
			view3.setLayoutParams(params3);
		} else if (changeCount >= ordinaryCount && changeCount >= memberCount && changeCount > platformCount) {
			ViewGroup.LayoutParams params0 = view0.getLayoutParams();
			ViewGroup.LayoutParams params1 = view1.getLayoutParams();
			ViewGroup.LayoutParams params2 = view2.getLayoutParams();
			ViewGroup.LayoutParams params3 = view3.getLayoutParams();
			
			params0.width = (int) (changeCount == 0 ? 0 : (platformCount / changeCount) * maxValue);
			params1.width = (int) (changeCount == 0 ? 0 : (ordinaryCount / changeCount) * maxValue);
			params2.width = (int) (changeCount == 0 ? 0 : (memberCount / changeCount) * maxValue);
			params3.width = (int) (changeCount == 0 ? 0 : maxValue);
			
			view0.setLayoutParams(params0);
			view1.setLayoutParams(params1);
			view2.setLayoutParams(params2);
			view3.setLayoutParams(params3);
		} else {
			ViewGroup.LayoutParams params0 = view0.getLayoutParams();
			ViewGroup.LayoutParams params1 = view1.getLayoutParams();
			ViewGroup.LayoutParams params2 = view2.getLayoutParams();
			ViewGroup.LayoutParams params3 = view3.getLayoutParams();
			
			// platformCount / platformCount is 1, so this bar gets the full width.
			params0.width = (int) (platformCount == 0 ? 0 : (platformCount / platformCount) * maxValue);
			params1.width = (int) (platformCount == 0 ? 0 : (ordinaryCount / platformCount) * maxValue);
			params2.width = (int) (platformCount == 0 ? 0 : (memberCount / platformCount) * maxValue);
			params3.width = (int) (platformCount == 0 ? 0 : (changeCount / platformCount) * maxValue);
			
			view0.setLayoutParams(params0);
			view1.setLayoutParams(params1);
			view2.setLayoutParams(params2);
			view3.setLayoutParams(params3);
		}

	}
	
	/**
	 * Reloads the data without the progress dialog; whichever callback runs sets needShowProgress
	 * back to true for later loads.
	 */
	@Override
	public void refreshData() {
		needShowProgress = false;
		getMainData();
	}
}
