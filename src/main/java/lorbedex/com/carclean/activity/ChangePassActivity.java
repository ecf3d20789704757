/*
 * Lets the user replace their password. The save button runs checkData, and only when both fields
 * are filled and match does requestData post the stored old password and the new one to the update
 * endpoint. On success the new password is written back to preferences, so the next change sends
 * it as the old one.
 */
package lorbedex.com.carclean.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_PreferencesUtil;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.widget.LD_EditText;

public class ChangePassActivity extends BaseActivity {

    private TextView tvSave;
    private LD_EditText pass, again;
    private RequestData requestData;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_changepass);
    }

    @Override
    protected void findViews() {
        pass = findMyView(R.id.changepass_pass);
        again = findMyView(R.id.changepass_again);
        tvSave = findMyView(R.id.changepass_save);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        initProgressView("请稍后");
        pass.setHintStr("请输入新密码");
        // Both fields use password input, so the typed text is masked.
        pass.setType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        again.setHintStr("请再次输入密码");
        again.setType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void viewClick(int viewId) {
        switch (viewId) {
            case R.id.changepass_save:
                if (checkData()) {
                    requestData();
                }
                break;
        }
    }

    @Override
    public void refreshData() {

    }

    /**
     * The old password comes from the "userPass" preference and falls back to an empty string when
     * nothing is stored. The new one is read from the first field only, because checkData has
     * already shown that both fields are equal.
     */
    private void requestData() {
        requestData = new RequestData();
        params.put("OLD_PASSWORD", LD_PreferencesUtil.getStringData("userPass", ""));
        params.put("NEW_PASSWORD", pass.getContent());

        requestData.uploadData(0, "user/updatePassWord", params, new RequestData.UploadDataListener() {
            @Override
            public void onSuccess() {
                showToast("修改成功");
                finish();
                LD_PreferencesUtil.saveStringData("userPass", pass.getContent());
            }

            @Override
            public void onFail(String err) {
                LD_Tools.checkErr(ChangePassActivity.this, err);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast. For example,
     * a new password "abc" with an empty confirm field fails the second check and returns false.
     */
    private boolean checkData() {
        boolean result = false;
        if (pass.getContent().equals("")) {
            showToast("请输入新密码");
        } else if (again.getContent().equals("")) {
            showToast("请再次输入新密码");
        } else if (!pass.getContent().equals(again.getContent())) {
            showToast("两次密码输入不一致");
        } else {
            result = true;
        }
        return result;
    }

}
