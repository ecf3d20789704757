/*
 * Loads the user's consumption history from user/getUserHistory as soon as the screen is set up
 * and lists each record with member name, consume date, description and a VIP badge. dataList is
 * shared between the adapter and the request callback: a successful load replaces its contents in
 * place and notifies the adapter. A failed load only dismisses the progress dialog and hands the
 * error to LD_Tools.checkErr.
 */
package lorbedex.com.carclean.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.adapter.LD_CommonAdapter;
import lorbedex.com.carclean.model.HistoryItemModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.util.LD_ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */

public class HistoryActivity extends BaseActivity{
    private ListView listView;

    /**
     * This same list instance is given to the adapter, so it must be changed in place rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<HistoryItemModel> dataList = new ArrayList<>();
    private LD_CommonAdapter<HistoryItemModel> adapter;

    private RequestData<HistoryItemModel> requestData;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history);
    }

    @Override
    protected void findViews() {
        listView = findMyView(R.id.lvhitory);
        // convert fills one row's views from the record at that position each time the adapter
        // binds a row.
        adapter = new LD_CommonAdapter<HistoryItemModel>(HistoryActivity.this, dataList, R.layout.listitem_historyitem) {
            @Override
            public void convert(LD_ViewHolder helper, HistoryItemModel item, int position) {
                TextView textTitle = helper.getView(R.id.his_name);
                textTitle.setText(item.getMEMBER_NAME());
                TextView tvDate = helper.getView(R.id.his_time);
                tvDate.setText(item.getCONSUME_DATE());
                TextView tvItem = helper.getView(R.id.his_item);
                tvItem.setText(item.getCONSUME_DESC());
                TextView tvisVip = helper.getView(R.id.his_isvip);
                // A null IS_VIP and "N" both give the grey "普通用户" badge; any other value, such as
                // "Y", gives the green "会员" badge.
                if (item.getIS_VIP()==null){
                    tvisVip.setBackgroundResource(R.drawable.border_grey_solid_white);
                    tvisVip.setText("普通用户");
                }else {
                    if (item.getIS_VIP().equals("N")){
                        tvisVip.setBackgroundResource(R.drawable.border_grey_solid_white);
                        tvisVip.setText("普通用户");
                    }else{
                        tvisVip.setBackgroundResource(R.drawable.border_green_bg_white);
                        tvisVip.setText("会员");
                    }
                }
            }
        };

        listView.setAdapter(adapter);
        addEmptyView(listView);
    }

    @Override
    protected void initViews() {
        initProgressView("请稍后");
        tv_title.setText("历史记录");
        // The request is sent from initViews, after findViews has set up the adapter that the
        // success callback notifies.
        requestData();
    }

    @Override
    protected void viewClick(int viewId) {

    }

    @Override
    public void refreshData() {

    }

    private void requestData() {
        requestData = new RequestData();
        progress.show();
        requestData.queryList("user/getUserHistory",
                HistoryItemModel.class,
                params,
                new RequestData.RequestDateListener<HistoryItemModel>() {
                    @Override
                    public void onSuccess(List<HistoryItemModel> list) {
                        progress.dismiss();
                        // Clearing before adding replaces the rows, so loading again does not
                        // duplicate records.
                        dataList.clear();
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String err) {
                        progress.dismiss();
                        // On failure dataList is left unchanged, so any rows already shown stay
                        // visible.
                        LD_Tools.checkErr(HistoryActivity.this, err);
                    }
                });
    }
}
