/*
 * Shows the shop's financial report. initViews sends one "user/getReportInfo" request, and its
 * success handler initData writes the summary figures into text views and builds nine column
 * charts through chartInit. The views filled there are looked up in findViews, so findViews must
 * have run before the response arrives. Two tabs switch between the day chart group and the month
 * chart group, and both groups are filled from the same response. getMaxValue sizes each chart's y
 * axis and getDay shortens the day labels.
 */
package lorbedex.com.carclean.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.model.ReportItemModel;
import lorbedex.com.carclean.model.ReportModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

public class StatementsActivity extends BaseActivity {
	private TextView tvStatics;
	private TextView tvDayTotal;
	private TextView tvDayCount;
	private TextView tvDayAmount;
	private TextView tvMonthTotal;
	private TextView tvMonthCount;
	private TextView tvMonthAmount;
	private TextView tvMonthNewusers;
	private TextView tvMonthTransCount;
	private TextView tvMonthBounds;
	/**
	 * Container of the three day charts; viewClick makes exactly one of this and llMonthCharts
	 * visible.
	 */
	private LinearLayout llDayCharts;
	private ColumnChartView chartViewDayTotal;
	private ColumnChartView chartViewDayCount;
	private ColumnChartView chartViewDayAmount;
	private LinearLayout llMonthCharts;
	private ColumnChartView chartViewMonthTotal;
	private ColumnChartView chartViewMonthCount;
	private ColumnChartView chartViewMonthAmount;
	private ColumnChartView chartViewMonthNewUser;
	private ColumnChartView chartViewMonthOnline;
	private ColumnChartView chartViewMonthRewards;
	/**
	 * Tab labels and their underline views: tvUse/vvUse belong to the day tab and tvUnUse/vvUnUse
	 * to the month tab, as viewClick shows.
	 */
	private TextView tvUse;
	private TextView tvUnUse;
	private View vvUse;
	private View vvUnUse;
	private RequestData<ReportModel> requestData;

	@Override
	protected void setContentLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_statements);
	}

	@Override
	protected void findViews() {
		tvStatics = findMyView(R.id.statement_statics);
		tvDayTotal = findMyView(R.id.statementday_total);
		tvDayCount = findMyView(R.id.statementday_count);
		tvDayAmount = findMyView(R.id.statementday_amount);
		tvMonthTotal = findMyView(R.id.statementmonth_total);
		tvMonthCount = findMyView(R.id.statementmouth_count);
		tvMonthAmount = findMyView(R.id.statementmouth_amount);
		tvMonthNewusers = findMyView(R.id.statementmouth_newusers);
		tvMonthTransCount = findMyView(R.id.statementmouth_transcount);
		tvMonthBounds = findMyView(R.id.statementmouth_bouns);
		llDayCharts = findMyView(R.id.statement_chartDay);
		chartViewDayTotal = findMyView(R.id.chartViewDayOnline);
		chartViewDayCount = findMyView(R.id.chartViewDayCount);
		chartViewDayAmount = findMyView(R.id.chartViewDayAmount);
		llMonthCharts = findMyView(R.id.statement_chartMonth);
		chartViewMonthTotal = findMyView(R.id.chartViewMonthOnline);
		chartViewMonthCount = findMyView(R.id.chartViewMonthCount);
		chartViewMonthAmount = findMyView(R.id.chartViewMonthAmount);
		chartViewMonthNewUser = findMyView(R.id.chartViewMonthNewUsers);
		chartViewMonthOnline = findMyView(R.id.chartViewMonthOnlineCount);
		chartViewMonthRewards = findMyView(R.id.chartViewMonthRewards);

		tvUse = findMyView(R.id.carmanagelist_tvuse);
		tvUnUse = findMyView(R.id.carmanagelist_tvunuse);
		vvUse = findMyView(R.id.carmanagelist_vvuse);
		vvUnUse = findMyView(R.id.carmanagelist_vvunuse);
		// Both tab labels use this activity as their click listener; viewClick holds the handling
		// for each id.
		tvUse.setOnClickListener(this);
		tvUnUse.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		// Called before requestData, which shows progress and relies on the callbacks to dismiss
		// it.
		initProgressView("请稍后");
		tv_title.setText("财务报表");
		requestData();
	}

	@Override
	protected void viewClick(int viewId) {
		// Selecting a tab paints its label and underline in mainColor, resets the other tab to
		// littleblack text on a white underline, and shows only that tab's chart group.
		switch (viewId) {
		case R.id.carmanagelist_tvuse:
			vvUnUse.setBackgroundColor(getResources().getColor(R.color.white));
			vvUse.setBackgroundColor(getResources().getColor(R.color.mainColor));
			tvUse.setTextColor(getResources().getColor(R.color.mainColor));
			tvUnUse.setTextColor(getResources().getColor(R.color.littleblack));
			llDayCharts.setVisibility(View.VISIBLE);
			llMonthCharts.setVisibility(View.GONE);
			break;
		case R.id.carmanagelist_tvunuse:
			tvUse.setTextColor(getResources().getColor(R.color.littleblack));
			tvUnUse.setTextColor(getResources().getColor(R.color.mainColor));
			vvUnUse.setBackgroundColor(getResources().getColor(R.color.mainColor));
			vvUse.setBackgroundColor(getResources().getColor(R.color.white));
			llDayCharts.setVisibility(View.GONE);
			llMonthCharts.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void refreshData() {

	}

	private void requestData() {
		// The progress view stays up until one of the two callbacks dismisses it.
		progress.show();
		requestData = new RequestData<ReportModel>();
		// The response is parsed into a ReportModel; on failure the error text is passed to
		// LD_Tools.checkErr together with this activity.
		requestData.queryModel("user/getReportInfo", ReportModel.class, params, new RequestData.RequestDataModelListener<ReportModel>() {

			@Override
			public void onSuccess(ReportModel dataModel) {
				progress.dismiss();
				initData(dataModel);
			}

			@Override
			public void onFail(String err) {
				progress.dismiss();
				LD_Tools.checkErr(StatementsActivity.this, err);
			}
		});
	}

	private void initData(ReportModel dataModel) {
		// Money figures get a ￥ prefix; counts are turned into a String by concatenation so
		// setText receives text.
		tvStatics.setText("本店客户数:" + dataModel.getTotalCustomerCount() + ",当前总余额:￥" + dataModel.getTotalBalanceAmount());
		tvDayTotal.setText("￥" + dataModel.getDayAmount());
		tvDayCount.setText(dataModel.getDayCount() + "");
		tvDayAmount.setText("￥" + dataModel.getDayTurnover());
		tvMonthTotal.setText("￥" + dataModel.getMonthAmount());
		tvMonthCount.setText(dataModel.getMonthCount() + "");
		tvMonthAmount.setText("￥" + dataModel.getMonthTurnover());
		tvMonthNewusers.setText(dataModel.getMonthCustomerCount() + "");
		tvMonthTransCount.setText(dataModel.getMonthOnlineCount() + "");
		tvMonthBounds.setText("￥" + dataModel.getMonthRewardAmount());
		// Day charts (isMonth false) get x labels shortened by getDay; month charts show the item
		// names unchanged.
		chartInit(chartViewDayTotal, dataModel.getDayAmountHistory(), false);// 日充值额
		chartInit(chartViewDayCount, dataModel.getDayCountHistory(), false);// 日交易笔数
		chartInit(chartViewDayAmount, dataModel.getDayTurnoverHistory(), false);// 日交营业额
		chartInit(chartViewMonthTotal, dataModel.getMonthAmountHistory(), true);// 月充值额
		chartInit(chartViewMonthCount, dataModel.getMonthCountHistory(), true);// 月交易笔数
		chartInit(chartViewMonthAmount, dataModel.getMonthTurnoverHistory(), true);// 月营业额
		chartInit(chartViewMonthNewUser, dataModel.getMonthCustomerCountHistory(), true);// 月新用户数
		chartInit(chartViewMonthOnline, dataModel.getMonthOnlineCountHistory(), true);// 月线上交易笔数
		chartInit(chartViewMonthRewards, dataModel.getMonthRewardAmountHistory(), true);// 月红包发放额
	}

	/**
	 * Turns one history list into a single-series column chart: one bar per item in list order, x
	 * label from the item name, y axis from 0 up to the largest amount. An empty list returns at
	 * once and leaves the chart as it was; dataList must not be null.
	 */
	private void chartInit(ColumnChartView columnChart, List<ReportItemModel> dataList, boolean isMonth) {
		if (dataList.size() == 0)
			return;
		// With one subcolumn per column, the inner loop adds exactly one bar value per item.
		int numSubcolumns = 1;
		int numColumns = dataList.size();
		// x轴上每个柱条的标签
		List<AxisValue> axisValues = new ArrayList<AxisValue>();
		// 解析出来的点包装为Column
		List<Column> columns = new ArrayList<Column>();
		List<SubcolumnValue> values;
		// 从后台得到的点，包装
		for (int i = 0; i < numColumns; ++i) {
			values = new ArrayList<SubcolumnValue>();
			for (int j = 0; j < numSubcolumns; ++j) {
				SubcolumnValue subcolumnValue = new SubcolumnValue();
				subcolumnValue.setValue((float) dataList.get(i).getAmount());
				subcolumnValue.setColor(getResources().getColor(R.color.mainColor));
				values.add(subcolumnValue);
			}
			if (isMonth) {
				// AxisValue(i) ties the label to column index i, so the labels line up with the
				// bars added in the same pass.
				axisValues.add(new AxisValue(i).setLabel(dataList.get(i).getItemName()));
			} else {
				axisValues.add(new AxisValue(i).setLabel(getDay(dataList.get(i).getItemName())));
			}
			// setHasLabels(true) draws each bar's value as a label.
			columns.add(new Column(values).setHasLabels(true));
		}
		float maxValue = (float) getMaxValue(dataList);
		// All-zero amounts give a maximum of 0; using the item count instead keeps the axis range
		// from collapsing.
		if (maxValue == 0) {
			maxValue = dataList.size();
		}
		// The tick step is max/count unless the max is below the count, in which case it is 1. For
		// example, 5 items with max 200 give ticks every 40 from 0 to 200; max 3 over 5 items
		// gives step 1; all zeros over 5 items become max 5 with step 1.
		Axis axisY = Axis.generateAxisFromRange(0, maxValue, maxValue < dataList.size() ? 1 : maxValue / dataList.size()).setHasLines(true);
		// 完整的数据
		ColumnChartData columnData = new ColumnChartData(columns);
		// 设置x轴和y轴
		columnData.setAxisXBottom(new Axis(axisValues).setHasLines(true).setTextColor(Color.BLACK));
		// setMaxLabelChars(4) reserves room for four characters in each y label.
		columnData.setAxisYLeft(axisY.setHasLines(true).setTextColor(Color.BLACK).setMaxLabelChars(4));
		columnData.setValueLabelsTextColor(getResources().getColor(R.color.littleblack));
		// Auto background must be off, or the transparent color set next would not apply.
		columnData.setValueLabelBackgroundAuto(false);
		columnData.setValueLabelBackgroundColor(getResources().getColor(R.color.transparent));// 数值标签背景设为透明
		columnChart.setColumnChartData(columnData);
		// The viewport is taken from the chart's maximum, its bottom pinned at 0 and its top
		// raised to 1.2 × max, leaving 20% headroom above the tallest bar for its label; max 200
		// gives a top of 240. Setting both the maximum and the current viewport opens the chart on
		// the full range, and disabling zoom keeps it there.
		Viewport v = columnChart.getMaximumViewport();
		v.bottom = 0;
		v.top = (float) (maxValue * 1.2);
		columnChart.setMaximumViewport(v);
		columnChart.setCurrentViewport(v);
		columnChart.setZoomEnabled(false);// 禁止缩放
	}

	/**
	 * Largest amount in the list, never below 0 because the search starts at 0; an empty list
	 * gives 0.
	 */
	private double getMaxValue(List<ReportItemModel> dataList) {
		double maxValue = 0;
		for (int i = 0; i < dataList.size(); i++) {
			if (maxValue <= dataList.get(i).getAmount()) {
				maxValue = dataList.get(i).getAmount();
			}
		}
		return maxValue;
	}

	/**
	 * Reformats a yyyy/MM/dd string to MM-dd for the day axis labels. If parsing fails, the first
	 * four characters are dropped and the rest is returned as is.
	 */
	private String getDay(String dateString) {
		String time = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		try {
			Date date = sdf.parse(dateString);
			// The same formatter is switched to the output pattern after parsing, so it serves
			// both directions.
			sdf.applyPattern("MM-dd");
			time = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			time = dateString.substring(4, dateString.length());
		}
		return time;
	}
}
