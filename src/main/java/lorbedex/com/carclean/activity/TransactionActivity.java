/*
 * Lists transaction records from the static list, which findViews hands to the adapter, so it must
 * be assigned before the activity starts. For each row, convert fills in the product name, ￥
 * amount, order date, user name and order type, and marks the customer as a member or a regular
 * user. No request is made here, and refreshData does nothing.
 */
package lorbedex.com.carclean.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.adapter.LD_CommonAdapter;
import lorbedex.com.carclean.model.TurnoverModel;
import lorbedex.com.carclean.util.LD_ViewHolder;

import java.util.List;

public class TransactionActivity extends BaseActivity {
	private ListView listView;
	private LD_CommonAdapter<TurnoverModel> adapter;
	/**
	 * Read only once, when findViews builds the adapter; assigning a new list later does not reach
	 * the displayed rows.
	 */
	public static List<TurnoverModel> list;


	@Override
	protected void setContentLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_transaction);
	}

	@Override
	protected void findViews() {

		listView = findMyView(R.id.lvData);
		adapter = new LD_CommonAdapter<TurnoverModel>(this, list, R.layout.listitem_transaction) {

			@Override
			public void convert(LD_ViewHolder helper, TurnoverModel item, int position) {
				// 记录标题
				TextView textTitle = helper.getView(R.id.item_title);
				textTitle.setText(item.getPRODUCT_NAME());
				// 记录发生金额
				TextView tvMoney = helper.getView(R.id.item_money);
				tvMoney.setText("￥" + item.getAMOUNT());
				// 日期
				TextView tvDate = helper.getView(R.id.item_date);
				tvDate.setText(item.getORDER_DATE());
				// 哪个用户
				TextView tvUser = helper.getView(R.id.item_user);
				tvUser.setText(item.getUSER_NAME());
				// 交易类型
				TextView tvType = helper.getView(R.id.item_type);
				tvType.setText(item.getORDER_TYPE());
				TextView tvisVip = helper.getView(R.id.item_isvip);
				// 是否VIP
				if (item.getIS_VIP() != null && !item.getIS_VIP().equals("N")) {
					tvisVip.setBackgroundResource(R.drawable.border_green_bg_white);
					tvisVip.setText("会员");
				} else {
					tvisVip.setBackgroundResource(R.drawable.border_grey_solid_white);
					tvisVip.setText("普通用户");
				}
			}
		};
		listView.setAdapter(adapter);
		addEmptyView(listView);
	}

	@Override
	protected void initViews() {
		tv_title.setText("交易记录");
	}

	@Override
	protected void viewClick(int viewId) {
	}

	@Override
	public void refreshData() {
		
	}
}
