/*
 * Shows the shop account's contact details, fetched as one model from "user/getuserinfo".
 * requestData stores the result in userModel and initData copies its fields into the text views.
 * The edit button passes those same values as extras to EditShopMessageActivity. refreshData
 * reloads everything, so details changed elsewhere appear once it is called.
 */
package lorbedex.com.carclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.model.ShopUserModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_Tools;

import java.util.HashMap;

/**
 * 类描述：商家信息界面
 */
public class ShopMessageActivity extends BaseActivity {
    private RequestData<ShopUserModel> requestData;
    /**
     * Stays null until the first successful load. Any code that reads it must handle the null
     * case, as the edit click does.
     */
    private ShopUserModel userModel;
    private TextView tvShopShopName;
    private TextView tvShopPhone;
    private TextView tvShopEmal;
    private TextView tvShopAccount;
    private TextView tvShopName;
    private TextView tvShopEdit;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopmessage);
    }

    @Override
    protected void findViews() {
        tvShopShopName = findMyView(R.id.shopshopname);
        tvShopName = findMyView(R.id.shopmessage_name);
        tvShopAccount = findMyView(R.id.shopmessage_account);
        tvShopEmal = findMyView(R.id.shopmessage_email);
        tvShopPhone = findMyView(R.id.shopmessage_phone);

        tvShopEdit = findMyView(R.id.shopmessage_edit);
        tvShopEdit.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        tv_title.setText("商家信息");
        initProgressView("请稍后");
        requestData();
    }

    @Override
    protected void viewClick(int viewId) {
        switch (viewId) {
            case R.id.shopmessage_edit:
                // Before the first load succeeds there is nothing to edit, so the click is ignored
                // instead of sending null extras.
                if (userModel == null) {
                    break;
                }
                Intent intent = new Intent(this, EditShopMessageActivity.class);
                intent.putExtra("phone", userModel.getLINK_TEL());
                intent.putExtra("email", userModel.getLINK_EMAIL());
                intent.putExtra("name", userModel.getLINK_MAN());
                intent.putExtra("account", userModel.getBUSINESS_ACCOUNT());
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
        // Sends a fresh empty map rather than the shared params, so keys left by other requests
        // are never included.
        requestData.queryModel("user/getuserinfo", ShopUserModel.class, new HashMap<>(),
                new RequestData.RequestDataModelListener<ShopUserModel>() {
                    @Override
                    public void onSuccess(ShopUserModel model) {
                        progress.dismiss();
                        // Stored before initData runs, because initData and the edit click both
                        // read this field.
                        userModel = model;
                        initData();
                    }

                    @Override
                    public void onFail(String err) {
                        progress.dismiss();
                        LD_Tools.checkErr(ShopMessageActivity.this, err);
                    }
                });
    }

    /**
     * Only called from onSuccess, so userModel is set whenever it runs.
     */
    private void initData() {
        tvShopShopName.setText(userModel.getBUSINESS_NAME());
        tvShopPhone.setText(userModel.getLINK_TEL());
        tvShopAccount.setText(userModel.getBUSINESS_ACCOUNT());
        tvShopEmal.setText(userModel.getLINK_EMAIL());
        tvShopName.setText(userModel.getLINK_MAN());
    }
}
