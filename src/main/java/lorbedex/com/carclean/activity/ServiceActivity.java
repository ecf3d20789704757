/*
 * Lists the services of one service_type taken from the launching Intent, loaded from
 * "user/getServiceList". The isConsumed extra picks the mode. In normal mode a tap opens
 * EditServiceActivity to edit that service. In consumed mode a tap opens QRCodeActivity with the
 * service's name, amount and QR value. The header add button, which creates a new service, appears
 * only for type "02" outside consumed mode.
 */
package lorbedex.com.carclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.adapter.LD_CommonAdapter;
import lorbedex.com.carclean.model.ServiceModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.util.LD_ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：业务列表
 */
public class ServiceActivity extends BaseActivity {
    private ListView lvServices;

    private RequestData<ServiceModel> requestData;

    private LD_CommonAdapter<ServiceModel> adapter;
    /**
     * Owned by the adapter; it is refilled in place, never replaced.
     */
    private List<ServiceModel> dataList = new ArrayList<>();

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service);
    }

    @Override
    protected void findViews() {
        lvServices = findMyView(R.id.lvServices);
        // The adapter is built and attached here, before initViews starts the first request, so
        // onSuccess can always notify it.
        adapter = new LD_CommonAdapter<ServiceModel>(this, dataList,
                R.layout.listitem_service) {
            @Override
            public void convert(LD_ViewHolder helper, ServiceModel item, int position) {
                TextView tvTitle = helper.getView(R.id.serviceitem_title);
                tvTitle.setText(item.getSERVICE_NAME());

                TextView tvAmount = helper.getView(R.id.serviceitem_amount);
                tvAmount.setText("￥" + item.getAMOUNT());
            }
        };
        lvServices.setAdapter(adapter);
        addEmptyView(lvServices);
    }

    @Override
    protected void initViews() {
        initProgressView("请稍后");
        tv_title.setText(getIntent().getStringExtra("title"));

        // The launching Intent must carry service_type, because equals is called on it directly.
        // The add button appears only for type "02" when isConsumed is false or absent.
        if (getIntent().getStringExtra("service_type").equals("02") && !getIntent().getBooleanExtra("isConsumed", false)) {
            ib_person.setImageResource(R.mipmap.icon_add);
            ib_person.setVisibility(View.VISIBLE);
            ib_person.setOnClickListener(this);
        }

        lvServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isConsumed defaults to false, so an Intent without it opens the editor.
                if (!getIntent().getBooleanExtra("isConsumed", false)) {
                    Intent intent = new Intent(ServiceActivity.this, EditServiceActivity.class);
                    intent.putExtra("title", "业务修改");
                    intent.putExtra("servicetitle", dataList.get(position).getSERVICE_NAME());
                    // isMain is true only for type "01", so type "02" services are edited as
                    // non-main.
                    intent.putExtra("isMain", getIntent().getStringExtra("service_type").equals("01"));
                    intent.putExtra("amount", dataList.get(position).getAMOUNT());
                    intent.putExtra("id", dataList.get(position).getSERVICE_ID());
                    startActivity(intent);
                } else {
                    ServiceModel model = dataList.get(position);
                    Intent intent = new Intent(ServiceActivity.this, QRCodeActivity.class);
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
    protected void viewClick(int viewId) {
        switch (viewId) {
            case R.id.common_person:
                // A new service starts with an empty name and amount, isMain false, and id "-1".
                Intent intent = new Intent(this, EditServiceActivity.class);
                intent.putExtra("title", "新增业务");
                intent.putExtra("servicetitle", "");
                intent.putExtra("isMain", false);
                intent.putExtra("amount", "");
                intent.putExtra("id", "-1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshData() {
        requestData();
    }

    private void requestData() {
        this.requestData = new RequestData<>();
        progress.show();
        // params is shared from the base class. Putting service_type again on every call
        // overwrites the old value rather than adding a second one.
        this.params.put("service_type", getIntent().getStringExtra("service_type"));
        this.requestData.queryList("user/getServiceList", ServiceModel.class, this.params,
                new RequestData.RequestDateListener<ServiceModel>() {
                    @Override
                    public void onSuccess(List<ServiceModel> list) {
                        progress.dismiss();
                        dataList.clear();
                        dataList.addAll(list);
                        // The list is refilled in place, so a notify is all it takes for the
                        // ListView to redraw.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String err) {
                        progress.dismiss();
                        LD_Tools.checkErr(ServiceActivity.this, err);
                    }
                });
    }
}
