/*
 * Lets a shop edit its contact name, contact email and customer-service phone. The screen is
 * prefilled from intent extras, and the save button validates that none of the three is empty
 * before posting them to user/updateUserInfo. On success it signals ShopMessageActivity through
 * ConstansNotice to refresh and then closes; on failure the error goes to LD_Tools.checkErr and
 * the screen stays open. initViews writes into the views that findViews looked up, so findViews
 * must run first.
 */
package lorbedex.com.carclean.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.controller.ConstansNotice;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.widget.LD_EditText;

/**
 * 修改商家信息
 */

public class EditShopMessageActivity extends BaseActivity {
    private TextView tvEditShopAccount;
    private LD_EditText tvEditShopName;
    private LD_EditText tvEditShopEmail;
    private LD_EditText tvEditShopPhone;
    private TextView tvShopSave;


    private RequestData requestData;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editshop);
    }

    @Override
    protected void findViews() {
        tvEditShopAccount = findMyView(R.id.editshop_account);
        tvEditShopName = findMyView(R.id.editshop_name);
        tvEditShopName.setHintStr("请收入联系人姓名");
        tvEditShopEmail = findMyView(R.id.editshop_email);
        tvEditShopEmail.setHintStr("请输入联系人邮箱");
        tvEditShopPhone = findMyView(R.id.editshop_phone);
        tvEditShopPhone.setHintStr("请输入客服电话");
        // The phone field takes number input, so the keyboard offers digits.
        tvEditShopPhone.setType(InputType.TYPE_CLASS_NUMBER);
        tvShopSave = findMyView(R.id.editshop_save);
        // The activity itself is the listener, so save clicks arrive in viewClick with this view's
        // id.
        tvShopSave.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        tv_title.setText("信息修改");
        initProgressView("请稍后");
        // If the "account" extra is absent, getStringExtra returns null and string concatenation
        // shows the text "null" after the label.
        tvEditShopAccount.setText("商家账号:"+getIntent().getStringExtra("account"));
        tvEditShopName.setString(getIntent().getStringExtra("name"));
        tvEditShopEmail.setString(getIntent().getStringExtra("email"));
        tvEditShopPhone.setString(getIntent().getStringExtra("phone"));
    }

    @Override
    protected void viewClick(int viewId) {
        switch (viewId){
            case R.id.editshop_save:
                if (checkData()){
                    requestData();
                }
                break;
        }

    }

    @Override
    public void refreshData() {

    }

    private void requestData() {
        requestData = new RequestData();
        // INTRODUCE is always sent as an empty string, alongside the three edited fields placed in
        // the inherited params map.
        params.put("INTRODUCE", "");
        params.put("LINK_MAN", tvEditShopName.getContent());
        params.put("LINK_TEL", tvEditShopPhone.getContent());
        params.put("LINK_EMAIL", tvEditShopEmail.getContent());
        // The dialog is shown before the upload and dismissed in both callbacks, so it is hidden
        // whichever way the request ends.
        progress.show();
        requestData.uploadData(0,
                "user/updateUserInfo",
                params,
                new RequestData.UploadDataListener() {
                    @Override
                    public void onSuccess() {
                        progress.dismiss();
                        // The refresh notice goes out before finish(), so the screen being
                        // returned to can reload the saved values.
                        ConstansNotice.noticeRefresh( "ShopMessageActivity");
                        finish();
                    }

                    @Override
                    public void onFail(String err) {
                        progress.dismiss();
                        LD_Tools.checkErr(EditShopMessageActivity.this, err);
                    }
                });
    }

    /**
     * Checks name, then email, then phone, and toasts only for the first empty one; it returns
     * true only when all three are non-empty.
     */
    private boolean checkData(){
        boolean result = false;
        if (tvEditShopName.getContent().equals("")){
            showToast("请输入联系人姓名");
        }else if (tvEditShopEmail.getContent().equals("")){
            showToast("请输入联系人邮箱");
        }else if (tvEditShopPhone.getContent().equals("")){
            showToast("请输入联系人电话");
        }else{
            result = true;
        }
        return result;
    }
}
