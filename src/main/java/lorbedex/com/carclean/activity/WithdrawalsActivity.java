/*
 * Lists withdrawal records from the static list, which findViews passes to the adapter, so it must
 * be set before the activity starts. Each row shows the amount in its title, the state text and
 * the order date, and the state's border color depends on whether the withdrawal is finished.
 */
package lorbedex.com.carclean.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.adapter.LD_CommonAdapter;
import lorbedex.com.carclean.model.WithdrawalsModel;
import lorbedex.com.carclean.util.LD_ViewHolder;

import java.util.List;

public class WithdrawalsActivity extends BaseActivity {
	private ListView listView;
	private LD_CommonAdapter<WithdrawalsModel> adapter;
	public static List<WithdrawalsModel> list;

	@Override
	protected void setContentLayout(Bundle savedInstanceState) {
		// Same screen layout as TransactionActivity; only the row layout and the bound fields
		// differ.
		setContentView(R.layout.activity_transaction);
	}

	@Override
	protected void findViews() {
		listView = findMyView(R.id.lvData);
		adapter = new LD_CommonAdapter<WithdrawalsModel>(this, list, R.layout.listitem_withdrawls) {

			@Override
			public void convert(LD_ViewHolder helper, WithdrawalsModel item, int position) {
				// 记录标题
				TextView textTitle = helper.getView(R.id.item_title);
				textTitle.setText("提现" + item.getAMOUNT() + "元");
				// 状态
				TextView tvStatus = helper.getView(R.id.item_status);
				tvStatus.setText(item.getSTATE());
				// 日期
				TextView tvDate = helper.getView(R.id.item_date);
				tvDate.setText(item.getORDER_DATE());
				// Only the exact state "已完成" gets the red border; any other state, or null, gets
				// grey.
				if (item.getSTATE() != null && item.getSTATE().equals("已完成")) {
					tvStatus.setBackgroundResource(R.drawable.border_red_solid_white);
				} else {
					tvStatus.setBackgroundResource(R.drawable.border_grey_solid_white);
				}
			}
		};
		listView.setAdapter(adapter);
		addEmptyView(listView);
	}

	@Override
	protected void initViews() {
		tv_title.setText("提现记录");
	}

	@Override
	protected void viewClick(int viewId) {
	}

	@Override
	public void refreshData() {
	}
}
