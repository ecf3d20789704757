/*
 * Shows one customer's profile and history. initViews attaches a header view to the transaction
 * list and requests the customer by the "open_id" intent extra. On success, initData fills the
 * header, count badges, card views and list from the same model. The adapter wraps comsumeList
 * itself, so rows appear by appending to that list and notifying. Separately, a GoogleApiClient
 * built in onCreate is connected and starts an App Indexing view in onStart, then ends it and
 * disconnects in onStop.
 */
package lorbedex.com.carclean.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.adapter.LD_CommonAdapter;
import lorbedex.com.carclean.model.CustomerCardModel;
import lorbedex.com.carclean.model.CustomerConsumeModel;
import lorbedex.com.carclean.model.CustomerDetailModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.util.LD_ViewHolder;
import lorbedex.com.carclean.util.LD_VolleyTool;
import lorbedex.com.carclean.widget.BadgeView;
import lorbedex.com.carclean.widget.LD_CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomDetailActivity extends BaseActivity {

    private ListView lvTrance;
    private LinearLayout llCards;
    private View headView;
    private LD_CircleImageView imageHead;
    private TextView tvName, tvXCK, tvYXQ, tvCL, tvKYSL, tvGQ, tvGJ, tvBanka;
    private RequestData<CustomerDetailModel> requestData;
    /**
     * Backing list shared with the adapter. It must stay the same instance, because the adapter is
     * given this reference once in initViews.
     */
    private List<CustomerConsumeModel> comsumeList = new ArrayList<>();
    private LD_CommonAdapter<CustomerConsumeModel> adapter;
    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient client;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customerdetail);
    }

    @Override
    protected void findViews() {
        lvTrance = findMyView(R.id.lvtransaction);
        headView = getLayoutInflater().inflate(R.layout.listview_headercustomer, null);
        imageHead = (LD_CircleImageView) headView.findViewById(R.id.customdetail_head);
        tvName = (TextView) headView.findViewById(R.id.customdetail_name);
        tvXCK = (TextView) headView.findViewById(R.id.customdetail_xck);
        tvYXQ = (TextView) headView.findViewById(R.id.customdetail_yhq);
        tvCL = (TextView) headView.findViewById(R.id.customdetail_cl);
        tvKYSL = (TextView) headView.findViewById(R.id.customdetail_kycs);
        tvGQ = (TextView) headView.findViewById(R.id.customdetail_gq);
        tvGJ = (TextView) headView.findViewById(R.id.customdetail_zcs);
        llCards = (LinearLayout) headView.findViewById(R.id.ll_mycarcard);
    }

    @Override
    protected void initViews() {
        initProgressView("请稍后");
        tv_title.setText("客户信息");
        // Each row shows the item name, time and description, and the vip marker is always hidden
        // here.
        adapter = new LD_CommonAdapter<CustomerConsumeModel>(this, comsumeList, R.layout.listitem_transaction) {
            @Override
            public void convert(LD_ViewHolder helper, CustomerConsumeModel item, int position) {
                TextView textTitle = helper.getView(R.id.item_title);

                textTitle.setText(item.getITEM_NAME());

                TextView tvMoney = helper.getView(R.id.item_money);
                TextView tvDate = helper.getView(R.id.item_date);
                tvDate.setText(item.getCREATE_TIME());

                TextView view = helper.getView(R.id.item_user);


                TextView tvType = helper.getView(R.id.item_type);
                tvType.setText(item.getITEM_DESC());

                // A "交易" description means AMOUNT is a usage count, and any other description
                // means a price. AMOUNT 3 shows as "3次" for such a row and as "￥3" for any other
                // row, including one with a null description.
                if (item.getITEM_DESC() != null && item.getITEM_DESC().equals("交易")) {
                    tvMoney.setText(item.getAMOUNT() + "次");
                } else {
                    tvMoney.setText("￥" + item.getAMOUNT());
                }

                TextView tvIsVip = helper.getView(R.id.item_isvip);
                tvIsVip.setVisibility(View.GONE);
            }

        };
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set. Adding it this way also makes the header scroll
        // with the rows.
        lvTrance.addHeaderView(headView);
        lvTrance.setAdapter(adapter);
        requestData();
    }


    /**
     * Appends rather than replaces: consume rows are added to comsumeList and card views to
     * llCards, so each call adds to what is already shown.
     */
    private void initData(CustomerDetailModel model) {
        comsumeList.addAll(model.getConsumeList());
        adapter.notifyDataSetChanged();
        LD_VolleyTool.requestImage(this, imageHead, model.getHEAD_PIC(), 0, 0);

        tvName.setText(model.getNICK_NAME());

        // The badges put the card count on the card label and the car count on the car label, each
        // pinned to the top right corner.
        BadgeView badgeViewXCK = new BadgeView(this);
        badgeViewXCK.setTargetView(tvXCK);
        badgeViewXCK.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badgeViewXCK.setBadgeCount(model.getCardList().size());

        BadgeView badgeViewCL = new BadgeView(this);
        badgeViewCL.setTargetView(tvCL);
        badgeViewCL.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badgeViewCL.setBadgeCount(model.getCarList().size());

        // Counts are joined with "" so that setText gets a CharSequence; a bare int would make
        // TextView treat it as a string resource id.
        tvKYSL.setText("" + model.getUSABLE_COUNT());
        tvGQ.setText("" + model.getTIMEOUT_COUNT());
        tvGJ.setText("" + model.getSURPLUS_COUNT());


        initCard(model);
    }

    /**
     * Inflates one card view per entry of getCardList and fills in the name, expiry, amount,
     * description, total uses and remaining uses. Each view is appended to llCards in list order,
     * and a null description prints as empty rather than "null".
     */
    private void initCard(CustomerDetailModel model) {
        for (int i = 0; i < model.getCardList().size(); i++) {
            CustomerCardModel cardModel = model.getCardList().get(i);
            View view = getLayoutInflater().inflate(R.layout.listitem_carcard, null);
            TextView tvCardName = (TextView) view.findViewById(R.id.cardName);
            tvCardName.setText(cardModel.getCARD_NAME());
            TextView tvCardDate = (TextView) view.findViewById(R.id.cardDate);
            tvCardDate.setText("有效期至:" + cardModel.getTERM_DATE());
            TextView tvTotalCount = (TextView) view.findViewById(R.id.carbusinessName);
            tvTotalCount.setText("金额:" + cardModel.getAMOUNT() + "元");
            TextView tvDesc = (TextView) view.findViewById(R.id.cardRemark);
            tvDesc.setText("说明:" + (cardModel.getCARD_DESC() == null ? "" : cardModel.getCARD_DESC()));
            TextView tvTotal = (TextView) view.findViewById(R.id.cardCarNumber);
            tvTotal.setText("总次数:" + cardModel.getTOTAL_COUNT());
            TextView tvRemain = (TextView) view.findViewById(R.id.cardTimes);
            tvRemain.setText("剩余次数:" + cardModel.getSURPLUS_COUNT());

            llCards.addView(view);
        }

    }


    @Override
    protected void viewClick(int viewId) {

    }

    @Override
    public void refreshData() {

    }

    /**
     * Shows the progress view before the query. Both callbacks dismiss it before handling the
     * result, and failures go to LD_Tools.checkErr.
     */
    private void requestData() {
        requestData = new RequestData<>();
        params.put("open_id", getIntent().getStringExtra("open_id"));
        progress.show();
        requestData.queryModel("Customer/getInfo", CustomerDetailModel.class, params, new RequestData.RequestDataModelListener<CustomerDetailModel>() {
            @Override
            public void onSuccess(CustomerDetailModel model) {
                progress.dismiss();
                initData(model);
            }

            @Override
            public void onFail(String err) {
                progress.dismiss();
                LD_Tools.checkErr(CustomDetailActivity.this, err);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here so it exists before onStart connects it; in the activity lifecycle, onStart
        // always follows onCreate.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds the App Indexing view action for this page.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("CustomDetail Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects before starting the indexing action, and onStop mirrors this by ending the
        // action before disconnecting.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

}
