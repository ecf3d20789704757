/*
 * Account login screen: checks that name and password are not blank, then posts them with the
 * stored clientId to account/login. On success it stores UID, token, the typed credentials and an
 * isLogin flag in preferences and opens MainActivity. If isLogin is already true when the views
 * are initialised, it goes straight to MainActivity without a request. The register entry opens a
 * confirm dialog that places a phone call. The back key must be pressed twice within two seconds
 * to close every activity and kill the process.
 */
package lorbedex.com.carclean.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.controller.ActivityManager;
import lorbedex.com.carclean.model.LoginModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_DialogUtil;
import lorbedex.com.carclean.util.LD_PreferencesUtil;
import lorbedex.com.carclean.widget.LD_EditText;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {


    private TextView tvRegister;
    private TextView tvCall;
    private TextView btnLogin;

    private LD_EditText loginName;
    private LD_EditText loginPass;
    private RequestData<LoginModel> requestData;


    /**
     * Time of the last back press; starting at 0 means the first press only shows the toast.
     */
    private long currentTimeMillis = 0L;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void findViews() {
        loginName = findMyView(R.id.login_name);
        loginPass = findMyView(R.id.login_pass);
        btnLogin = findMyView(R.id.login_login);
        setOnClick(findMyView(R.id.login_register));
        setOnClick(btnLogin);
        setOnClick(tvCall);

    }

    @Override
    protected void initViews() {
        initProgressView("登录中");
        loginName.getEt_Content().setHint(getString(R.string.login_username_hint));
        // Phone input type gives the account field a phone-style keyboard.
        loginName.getEt_Content().setInputType(InputType.TYPE_CLASS_PHONE);
        loginPass.getEt_Content().setHint(getString(R.string.login_username_pass));
        // Masks the typed password with dots.
        loginPass.getEt_Content().setTransformationMethod(PasswordTransformationMethod.getInstance());
        initProgressView("登陆中");

        // Auto-login checks only the stored flag; this screen is not finished, so it stays below
        // MainActivity.
        if (LD_PreferencesUtil.getBooleanData("isLogin", false)){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void viewClick(int viewId) {
        switch (viewId){
            case R.id.login_login:
                if (checkData()) login();
                break;
            // Confirming the dialog fires ACTION_CALL with a tel: URI, which on Android dials
            // directly and needs the CALL_PHONE permission.
            case R.id.login_register:
                LD_DialogUtil.showDialog(this, "提示", "拨号:12345678900",
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + "12345678900"));
                                startActivity(intent);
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
    private void login(){
        // This local map shadows the inherited params, so the login request carries only these
        // three keys.
        Map<String, Object> params = new HashMap<>();
        params.put("UserName", loginName.getContent());
        params.put("UserPassWord", loginPass.getContent());
        // If no clientId has been stored, an empty string is sent.
        params.put("ClientID", LD_PreferencesUtil.getStringData("clientId", ""));
        progress.show();
        requestData = new RequestData<>();
        requestData.queryModel("account/login",
                LoginModel.class, params, new RequestData.RequestDataModelListener<LoginModel>() {
                    @Override
                    public void onSuccess(LoginModel model) {
                        progress.dismiss();
                        // Preferences are written before MainActivity is started.
                        saveData(model);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);

                    }

                    @Override
                    public void onFail(String err) {
                        progress.dismiss();
                        showToast(err);
                    }
                });

    }

    @Override
    public void refreshData() {

    }

    public boolean checkData(){
        boolean result = false;
        // Trimming makes whitespace-only input count as empty, so it toasts instead of logging in.
        if (loginName.getEt_Content().getText().toString().trim().equals("")){
            showToast("请输入账号");
        }else if (loginPass.getEt_Content().getText().toString().trim().equals("")){
            showToast("请输入密码");
        }else {
            result = true;
        }
        return result;
    }
    /**
     * Stores the name and password as typed in the fields, not values from the model; isLogin set
     * to true is what lets the next visit skip the form.
     */
    protected void saveData(LoginModel model) {
        LD_PreferencesUtil.saveStringData("UID", model.getUID());
        LD_PreferencesUtil.saveStringData("APP_TOKEN", model.getAPP_TOKEN());
        LD_PreferencesUtil.saveStringData("userName", loginName.getContent());
        LD_PreferencesUtil.saveStringData("userPass", loginPass.getContent());
        LD_PreferencesUtil.saveBooleanData("isLogin", true);
    }
    /**
     * Queries user info with the inherited params map; success shows only a fixed toast and the
     * returned model is not used.
     */
    private void getUserInfo(){
        requestData = new RequestData<>();
        requestData.queryModel("/User/getuserinfo", LoginModel.class, params,
                new RequestData.RequestDataModelListener<LoginModel>() {
                    @Override
                    public void onSuccess(LoginModel model) {
                        showToast("UserInfo");
                    }

                    @Override
                    public void onFail(String err) {
                        showToast(err);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: last press at 10000 ms; a press at 11500 gives 9500, not above 10000, so
            // the app exits; a press at 12500 gives 10500, which is above, so the toast shows
            // again and the time resets.
            if (System.currentTimeMillis() - 2000 > currentTimeMillis) {
                showToast("再按一次退出应用");
                currentTimeMillis = System.currentTimeMillis();
            } else {
                ActivityManager.finishActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        return false;
    }
}
