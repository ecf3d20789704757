/*
 * Creates, updates or deletes a service entry identified by the "id" extra, where "-1" means a new
 * one. initViews prefills the name and price from the intent. Save validates both fields with
 * checkData before posting. Delete is offered only for an existing, non-main service, and only
 * after a confirmation dialog. On success, either request finishes the screen and then sends
 * refresh notices to ServiceActivity and CodeFragment.
 */
package lorbedex.com.carclean.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.controller.ConstansNotice;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_DialogUtil;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.widget.LD_EditText;

public class EditServiceActivity extends BaseActivity {

    private LD_EditText title, amount;
    private TextView tvSave;
    private RequestData requestData;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editservice);
    }

    @Override
    protected void findViews() {
        title = findMyView(R.id.editservice_name);
        amount = findMyView(R.id.editservice_amount);
        tvSave = findMyView(R.id.editservice_save);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // The header, name and price all come from intent extras, so the caller decides both the
        // title text and the prefilled values.
        tv_title.setText(getIntent().getStringExtra("title"));
        initProgressView("请稍后");
        title.setHintStr("请输入业务名称");
        amount.setHintStr("请输入业务价格");
        amount.setType(InputType.TYPE_CLASS_NUMBER);

        title.setString(getIntent().getStringExtra("servicetitle"));
        amount.setString(getIntent().getStringExtra("amount"));
        // The "id" extra must be present, because it is compared directly. An existing main
        // service keeps its name locked and gets no delete icon, while any other existing service
        // can be deleted.
        if (getIntent().getStringExtra("id").equals("-1")) {
            tvSave.setText("新增");
        } else {
            tvSave.setText("修改");
            if (getIntent().getBooleanExtra("isMain", false)) {
                title.setUnable();
                ib_person.setVisibility(View.GONE);
            } else {
                ib_person.setImageResource(R.mipmap.icon_delete);
                ib_person.setVisibility(View.VISIBLE);
                ib_person.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void viewClick(int viewId) {
        switch (viewId) {
            case R.id.editservice_save:
                if (checkData()) {
                    requestData();
                }
                break;
            case R.id.common_person:
                LD_DialogUtil.showDialog(this, "删除", "是否删除该项服务?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteData();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void refreshData() {

    }


    /**
     * Sends the id unchanged, so "-1" goes out for a new entry and any other id names that entry.
     * IS_ENABLED is always "Y" here.
     */
    private void requestData() {
        requestData = new RequestData();
        params.put("SERVICE_ID", getIntent().getStringExtra("id"));
        params.put("SERVICE_NAME", title.getContent());
        params.put("AMOUNT", amount.getContent());
        params.put("IS_ENABLED", "Y");
        progress.show();
        requestData.uploadData(0, "user/updateService", params, new RequestData.UploadDataListener() {
            @Override
            public void onSuccess() {
                progress.dismiss();
                // finish comes before the notices, but the callback still runs to its end, so both
                // refresh notices are sent.
                finish();
                ConstansNotice.noticeRefresh("ServiceActivity");
                ConstansNotice.noticeRefresh("CodeFragment");
            }

            @Override
            public void onFail(String err) {
                progress.dismiss();
                LD_Tools.checkErr(EditServiceActivity.this, err);
            }
        });
    }

    /**
     * Deletes by id alone through the delete endpoint; progress and error handling match
     * requestData.
     */
    private void deleteData() {
        requestData = new RequestData();
        params.put("SERVICE_ID", getIntent().getStringExtra("id"));
        progress.show();
        requestData.uploadData(0, "user/deleteService", params, new RequestData.UploadDataListener() {
            @Override
            public void onSuccess() {
                progress.dismiss();
                finish();
                ConstansNotice.noticeRefresh("ServiceActivity");
                ConstansNotice.noticeRefresh("CodeFragment");
            }

            @Override
            public void onFail(String err) {
                progress.dismiss();
                LD_Tools.checkErr(EditServiceActivity.this, err);
            }
        });
    }

    /**
     * The name is checked before the price, and the first empty one stops the check with its own
     * toast. For example, a filled name with an empty price shows the price prompt and returns
     * false.
     */
    private boolean checkData() {
        boolean result = false;
        if (title.getContent().equals("")) {
            showToast("请输入业务名称");
        } else if (amount.getContent().equals("")) {
            showToast("请输入业务价格");
        } else {
            result = true;
        }
        return result;
    }
}
