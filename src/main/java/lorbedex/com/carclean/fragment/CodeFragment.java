/*
 * Shows a grid of service tiles, each leading to a payment QR code or to a service list. initViews
 * builds the adapter and the click handler, then requests user/getServiceInfo. A successful reply
 * is stored, and initData rebuilds dataList from its main list plus four fixed tiles before the
 * grid redraws. Click routing and tile styling depend on that fixed layout and on the tile names.
 */
package lorbedex.com.carclean.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.activity.QRCodeActivity;
import lorbedex.com.carclean.activity.ServiceActivity;
import lorbedex.com.carclean.adapter.LD_CommonAdapter;
import lorbedex.com.carclean.model.ServiceInfoModel;
import lorbedex.com.carclean.model.ServiceModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.util.LD_ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 *业务码显示界面
 */
public class CodeFragment extends BaseFragment {

	GridView gridView;
	LD_CommonAdapter<ServiceModel> adapter;
	private ServiceInfoModel serviceInfoModel;
	/**
	 * The adapter shares this list, so it must be changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<ServiceModel> dataList = new ArrayList<>();

	@Override
	protected int setViewLayout() {
		return R.layout.fragment_code;
	}
	@Override
	protected void initViews(View contentView) {

		// The dialog must exist before requestData, at the end of this method, shows it.
		initProgress("请稍后");
		gridView = (GridView) contentView.findViewById(R.id.fragmenttrans_gride);

		adapter = new LD_CommonAdapter<ServiceModel>(getActivity(), dataList, R.layout.griditem_trans) {
			@Override
			public void convert(LD_ViewHolder helper, ServiceModel item, int position) {
				TextView tvGridName = helper.getView(R.id.gridename);
				tvGridName.setText(item.getSERVICE_NAME());
				tvGridName.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(getImageResource(item.getSERVICE_NAME())), null, null);
				helper.getConvertView().setBackgroundResource(getBackgroudResource(item.getSERVICE_NAME()));
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow initData. Anything below the main list size is a server
				// service. Position size is the other-swipe tile, which opens ServiceActivity with
				// type 02. Positions size+1 to size+3 are the POS, card and package tiles, whose
				// QR codes come from the reply. With 6 main services, positions 6 to 9 are those
				// four tiles. Tiles exist only after a successful reply, so serviceInfoModel is
				// set before any click.
				if (position < serviceInfoModel.getMainList().size()) {
					ServiceModel model = dataList.get(position);
					Intent intent = new Intent(getActivity(), QRCodeActivity.class);
					intent.putExtra("title", model.getSERVICE_NAME());
					intent.putExtra("amount", model.getAMOUNT());
					intent.putExtra("qrcode", model.getSERVICE_QR());
					startActivity(intent);
				} else if (position == serviceInfoModel.getMainList().size()) {
					Intent intent = new Intent(getActivity(), ServiceActivity.class);
					intent.putExtra("service_type", "02");
					intent.putExtra("title", "其他业务");
					intent.putExtra("isConsumed", true);
					startActivity(intent);
				} else if (position == serviceInfoModel.getMainList().size() + 1) {
					ServiceModel model = dataList.get(position);
					Intent intent = new Intent(getActivity(), QRCodeActivity.class);
					intent.putExtra("title", model.getSERVICE_NAME());
					intent.putExtra("amount", model.getAMOUNT());
					intent.putExtra("qrcode", model.getSERVICE_QR());
					startActivity(intent);
				} else if (position == serviceInfoModel.getMainList().size() + 2) {
					ServiceModel model = dataList.get(position);
					Intent intent = new Intent(getActivity(), QRCodeActivity.class);
					intent.putExtra("title", model.getSERVICE_NAME());
					intent.putExtra("amount", model.getAMOUNT());
					intent.putExtra("qrcode", model.getSERVICE_QR());
					startActivity(intent);
				} else if (position == serviceInfoModel.getMainList().size() + 3) {
					ServiceModel model = dataList.get(position);
					Intent intent = new Intent(getActivity(), QRCodeActivity.class);
					intent.putExtra("title", model.getSERVICE_NAME());
					intent.putExtra("amount", model.getAMOUNT());
					intent.putExtra("qrcode", model.getSERVICE_QR());
					startActivity(intent);
				}
			}
		});
		requestData();
	}

	@Override
	public void onClick(View view) {

	}

	private RequestData<ServiceInfoModel> requestData;

	// 发起请求
	private void requestData() {
		// A new RequestData is made on each call, including each refresh; the progress dialog is
		// dismissed on both success and failure.
		requestData = new RequestData<>();
		progress.show();
		requestData.queryModel("user/getServiceInfo", ServiceInfoModel.class, new HashMap<String, Object>(), new RequestData.RequestDataModelListener<ServiceInfoModel>() {

			@Override
			public void onSuccess(ServiceInfoModel model) {
				progress.dismiss();
				// The model is stored before initData, which reads it, and initData runs before
				// notifyDataSetChanged so the grid redraws with the new list.
				serviceInfoModel = model;
				initData();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(String err) {
				progress.dismiss();
				// On failure, dataList and serviceInfoModel keep their previous contents, so the
				// grid stays as it was.
				LD_Tools.checkErr(getActivity(), err);
			}
		});
	}

	private void initData() {
		// Clearing first stops repeated refreshes from stacking duplicate tiles; the four fixed
		// tiles must stay in this order to match the click positions.
		dataList.clear();
		dataList.addAll(serviceInfoModel.getMainList());
		ServiceModel itemOther = new ServiceModel();
		itemOther.setSERVICE_NAME("其他刷卡");
		dataList.add(itemOther);
		ServiceModel itemPOS = new ServiceModel();
		itemPOS.setSERVICE_NAME("移动POS");
		itemPOS.setSERVICE_QR(serviceInfoModel.getPosQR());
		dataList.add(itemPOS);
		ServiceModel itemGetCard = new ServiceModel();
		itemGetCard.setSERVICE_NAME("办卡");
		itemGetCard.setSERVICE_QR(serviceInfoModel.getBusinessCardQR());
		dataList.add(itemGetCard);
		ServiceModel itemUpdate = new ServiceModel();
		itemUpdate.setSERVICE_NAME("套餐支付");
		itemUpdate.setSERVICE_QR(serviceInfoModel.getSwingCardQR());
		dataList.add(itemUpdate);
	}

	/**
	 * Any unmatched name, including the package-payment tile and any new server service, falls
	 * back to icon_trans_tihuan; title must be non-null.
	 */
	private int getImageResource(String title) {
		return title.equals("打蜡") ? R.mipmap.icon_trans_dala
				: title.equals("洗小车") ? R.mipmap.icon_trans_xiaoche
				: title.equals("洗大车") ? R.mipmap.icon_trans_dache
				: title.equals("洗中车") ? R.mipmap.icon_trans_zhongche
				: title.equals("镀膜") ? R.mipmap.icon_trans_dumo
				: title.equals("补胎") ? R.mipmap.icon_trans_butai
				: title.equals("其他刷卡") ? R.mipmap.icon_trans_other
				: title.equals("移动POS") ? R.mipmap.icon_trans_pos
				: title.equals("办卡") ? R.mipmap.icon_trans_banka :
				R.mipmap.icon_trans_tihuan;
	}

	/**
	 * Main services and the other-swipe tile get the normal background, POS gets sky blue, and
	 * every other name gets light orange.
	 */
	private int getBackgroudResource(String title) {
		return title.equals("打蜡") ||
				title.equals("洗小车") ||
				title.equals("洗大车") ||
				title.equals("洗中车") ||
				title.equals("镀膜") ||
				title.equals("补胎")
				|| title.equals("其他刷卡") ? R.drawable.btn_normal_bg
				: title.equals("移动POS") ? R.drawable.btn_skyblue_bg
						: title.equals("办卡") ? R.drawable.btn_lightorange_bg :
						R.drawable.btn_lightorange_bg;
	}

	/**
	 * Runs when ConstansNotice.noticeRefresh is given this class's simple name.
	 */
	@Override
	public void refreshData() {
		requestData();
	}

}
