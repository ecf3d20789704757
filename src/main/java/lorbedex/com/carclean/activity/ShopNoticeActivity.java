/*
 * Shows the shop's message list from "user/getMessageList". Each row shows a title, content and
 * date, plus an icon chosen by the message type. The list is fetched once from initViews.
 * refreshData is empty, so nothing reloads it later. This screen shows no progress dialog.
 */
package lorbedex.com.carclean.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.adapter.LD_CommonAdapter;
import lorbedex.com.carclean.model.ShopNoticeModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.util.LD_ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：个人消息列表
 */
public class ShopNoticeActivity extends BaseActivity {
    private ListView lvData;
    private LD_CommonAdapter<ShopNoticeModel> adapter;
    private RequestData<ShopNoticeModel> requestData;

    /**
     * The adapter holds this list; onSuccess clears and refills it in place.
     */
    private List<ShopNoticeModel> noticeModelList = new ArrayList<>();

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopnotice);
    }

    @Override
    protected void findViews() {
        lvData = findMyView(R.id.lvNotices);
    }

    @Override
    protected void initViews() {
        tv_title.setText("我的消息");

        // Built in initViews before requestData, so the adapter exists when onSuccess calls
        // notify.
        adapter = new LD_CommonAdapter<ShopNoticeModel>(this, noticeModelList,
                R.layout.listitem_noticeitem) {
            @Override
            public void convert(LD_ViewHolder helper, ShopNoticeModel item, int position) {
                TextView tvNoticeName = helper.getView(R.id.noticeitem_title);
                tvNoticeName.setText(item.getTITLE());

                TextView tvNoticeMessage = helper.getView(R.id.noticeitem_message);
                tvNoticeMessage.setText(item.getCONTENT());

                TextView tvNoticeTime = helper.getView(R.id.noticeitem_time);
                tvNoticeTime.setText(item.getDATE());

                ImageView imageView = helper.getView(R.id.noticeitem_image);

                // Types are matched exactly. "商家提现" gets the withdraw icon, "消费消息" gets the user
                // icon, and any other type falls through to the bonus icon. TYPE must be non-null,
                // because equals is called on it.
                if (item.getTYPE().equals("商家提现")) {
                    imageView.setImageResource(R.mipmap.notice_withdraw);
                } else if (item.getTYPE().equals("消费消息")) {
                    imageView.setImageResource(R.mipmap.notice_user);
                } else {
                    imageView.setImageResource(R.mipmap.notice_bonus);
                }
            }
        };
        lvData.setAdapter(adapter);
        addEmptyView(lvData);
        requestData();
    }

    @Override
    protected void viewClick(int viewId) {
    }

    /**
     * Empty, so a refresh request leaves the list as it is.
     */
    @Override
    public void refreshData() {

    }

    private void requestData() {
        // Clearing the shared params first means the request carries no keys left over from
        // earlier calls.
        this.params.clear();
        this.requestData = new RequestData<>();
        this.requestData.queryList("user/getMessageList", ShopNoticeModel.class, this.params,
                new RequestData.RequestDateListener<ShopNoticeModel>() {
                    @Override
                    public void onSuccess(List<ShopNoticeModel> list) {
                        // Errors only go to LD_Tools.checkErr. On failure the list keeps whatever
                        // it showed before.
                        noticeModelList.clear();
                        noticeModelList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String err) {
                        LD_Tools.checkErr(ShopNoticeActivity.this, err);
                    }
                });
    }
}
