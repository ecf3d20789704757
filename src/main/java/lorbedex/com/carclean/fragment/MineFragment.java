/*
 * Shows the shop's account screen: it fills the name, address and balance from one user-info
 * request and turns taps on the menu rows into navigation to other screens. initViews looks up the
 * views, makes this fragment the click listener for each of them, prepares the progress text and
 * starts the request. The response is kept in userModel, which initData reads for the header and
 * the quick-pay branch of onClick reads for its QR data. The inherited backRefresh flag decides
 * whether the progress dialog appears; refreshData clears it and each response, success or
 * failure, sets it back to true.
 */
package lorbedex.com.carclean.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.activity.BalanceActivity;
import lorbedex.com.carclean.activity.ChangePassActivity;
import lorbedex.com.carclean.activity.LoginActivity;
import lorbedex.com.carclean.activity.PackageManageActivity;
import lorbedex.com.carclean.activity.QRCodeActivity;
import lorbedex.com.carclean.activity.ServiceActivity;
import lorbedex.com.carclean.activity.ShopMessageActivity;
import lorbedex.com.carclean.activity.ShopNoticeActivity;
import lorbedex.com.carclean.activity.StatementsActivity;
import lorbedex.com.carclean.model.ShopUserModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_DialogUtil;
import lorbedex.com.carclean.util.LD_PreferencesUtil;
import lorbedex.com.carclean.util.LD_Tools;

import java.util.HashMap;

public class MineFragment extends BaseFragment{

    private TextView tvShopName;
    private TextView tvShopAddress;
    private TextView tvShopInfo;
    private TextView tvShopBalance;
    private TextView tvShopStateMent;
    private TextView tvShopPackage;
    private TextView tvShopCarWash;
    private TextView tvShopOther;
    private TextView tvShopquick;
    private TextView tvShopMessage;
    private TextView tvChangePass;
    private TextView tvContactUs;
    private TextView tvLoginOut;
    /**
     * A separate clickable layout; it shares a switch case with the balance text, so tapping
     * either opens the same balance screen.
     */
    private LinearLayout llBalance;

    /**
     * 访问后台请求类
     */
    private RequestData<ShopUserModel> requestData;
    /**
     * 用户Model
     */
    private ShopUserModel userModel;


    @Override
    protected int setViewLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View view) {
        //初始化请各项控件
        tvShopName = (TextView) view.findViewById(R.id.setting_name);
        tvShopAddress = (TextView) view.findViewById(R.id.setting_address);
        tvShopInfo = (TextView) view.findViewById(R.id.setting_shop);
        tvShopBalance = (TextView) view.findViewById(R.id.setting_balance);
        llBalance = (LinearLayout) view.findViewById(R.id.setting_llbalance);
        // Registered here, apart from the other listeners below; onClick handles it through its
        // setting_llbalance case.
        llBalance.setOnClickListener(this);
        tvShopStateMent = (TextView) view.findViewById(R.id.setting_statements);
        tvShopPackage = (TextView) view.findViewById(R.id.setting_package);
        tvShopCarWash = (TextView) view.findViewById(R.id.setting_carwash);
        tvShopOther = (TextView) view.findViewById(R.id.setting_other);
        tvShopquick = (TextView) view.findViewById(R.id.setting_quickpay);
        tvShopMessage = (TextView) view.findViewById(R.id.setting_message);
        tvChangePass = (TextView) view.findViewById(R.id.setting_changepass);
        tvContactUs = (TextView) view.findViewById(R.id.setting_contactus);
        tvLoginOut = (TextView) view.findViewById(R.id.setting_loginout);
        //添加事件处理
        tvShopInfo.setOnClickListener(this);
        tvShopBalance.setOnClickListener(this);
        tvShopStateMent.setOnClickListener(this);
        tvShopPackage.setOnClickListener(this);
        tvShopCarWash.setOnClickListener(this);
        tvShopOther.setOnClickListener(this);
        tvShopquick.setOnClickListener(this);
        tvShopMessage.setOnClickListener(this);
        tvChangePass.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        // Runs before requestData, which can call progress.show() when backRefresh is true.
        initProgress("请稍后");
        // The user info is requested each time initViews runs, so the header is filled again
        // whenever the view is rebuilt.
        requestData();
    }

    @Override
    public void onClick(View v) {
        // Every registered view is told apart by its id; an id without a case reaches default and
        // does nothing.
        switch (v.getId()){
            case R.id.setting_shop:
                //商家信息
                Intent intent = new Intent(getActivity(),ShopMessageActivity.class);
                startActivity(intent);
                break;
            // Falls through on purpose, so the row and its balance text go to the same screen.
            case R.id.setting_llbalance:
            case R.id.setting_balance:
                //余额记录
                intent = new Intent(getActivity(),BalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_statements:
                //账目查询
                intent = new Intent(getActivity(),StatementsActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_package:
                //套餐管理
                intent = new Intent(getActivity(),PackageManageActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_carwash:
                //洗车业务
                intent = new Intent(getActivity(),ServiceActivity.class);
                // One ServiceActivity serves both menu rows; the service_type extra ("01" here,
                // "02" in the next case) and the title pick which business it shows.
                intent.putExtra("service_type","01");
                intent.putExtra("title","洗车业务");
                startActivity(intent);
                break;
            case R.id.setting_other:
                //其他业务
                intent = new Intent(getActivity(),ServiceActivity.class);
                intent.putExtra("service_type","02");
                intent.putExtra("title","其他业务");
                startActivity(intent);
                break;
            case R.id.setting_quickpay:
                //快捷支付
                // nothing to show until the user info has been loaded
                if (userModel == null) {
                    break;
                }
                intent = new Intent(getActivity(),QRCodeActivity.class);
                intent.putExtra("title","快捷支付");
                // Starts the QR screen with an amount of 0 and the QR list from the loaded user
                // model.
                intent.putExtra("amount",0);
                intent.putExtra("qrcode",userModel.getQR_LIST());
                intent.putExtra("canExport",true);
                startActivity(intent);
                break;
            case R.id.setting_message:
                //留言
                intent = new Intent(getActivity(),ShopNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_changepass:
                //修改密码
                intent = new Intent(getActivity(),ChangePassActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_contactus:
                //联系我们
                LD_DialogUtil.showDialog(getActivity(), "联系我们", "是否要联系工作人员？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 用intent启动拨打电话
                        dialogInterface.dismiss();
                        Intent intent = new Intent();
                        // ACTION_CALL places the call at once instead of opening the dialer with
                        // the number filled in.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + "0000-00000000"));
                        startActivity(intent);
                    }
                }, " 取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            case R.id.setting_loginout:
                //退出登陆
                LD_DialogUtil.showDialog(getActivity(), "提示", "是否确认退出登录？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes the existing task, so Back
                        // from the login screen can't come back here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The saved token, user name and password are removed and isLogin is set
                        // to false before the login screen starts, so it opens with no saved
                        // session values.
                        LD_PreferencesUtil.removeData("APP_TOKEN");
                        LD_PreferencesUtil.removeData("userName");
                        LD_PreferencesUtil.removeData("userPass");
                        LD_PreferencesUtil.saveBooleanData("isLogin",false);
                        startActivity(intent);
                    }
                }, " 取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * 从网络获取用户信息
     */
    private void requestData() {
        // A new RequestData is made for each call instead of reusing the field from an earlier
        // request.
        requestData = new RequestData<>();
        // The dialog appears only while backRefresh is true; a reload started by refreshData has
        // set it to false and runs with no dialog.
        if(backRefresh){
            progress.show();
        }
        requestData.queryModel("user/getuserinfo", ShopUserModel.class, new HashMap<String, Object>(),
                new RequestData.RequestDataModelListener<ShopUserModel>() {
                    @Override
                    public void onSuccess(ShopUserModel objectInfo) {
                        // Mirrors the check in requestData, so the dialog is dismissed only on a
                        // request that showed it.
                        if(backRefresh) {
                            progress.dismiss();
                        }
                        // Stored before initData, which reads this field; the quick-pay case also
                        // starts to work from this point.
                        userModel = objectInfo;
                        initData();
                        // Set after each response so that a later requestData shows the dialog
                        // again, unless refreshData clears the flag first.
                        backRefresh = true;
                    }

                    @Override
                    public void onFail(String err) {
                        if(backRefresh) {
                            progress.dismiss();
                        }
                        // On failure userModel keeps its earlier value, so it stays null if
                        // nothing has loaded yet and the quick-pay row still does nothing.
                        backRefresh = true;
                        LD_Tools.checkErr(getActivity(), err);
                    }
                });
    }

    /**
     * 根据从网络获取到的数据，初始化显示界面各项内容
     */
    private void initData(){
        tvShopName.setText(userModel.getBUSINESS_NAME());
        tvShopAddress.setText(userModel.getBUSINESS_ADDRESS());
        // The amount is joined to the currency sign as text; an amount of 120.5, for example,
        // shows as "￥120.5".
        tvShopBalance.setText("￥"+userModel.getBALANCE_AMOUNT());
    }

    @Override
    public void refreshData() {
        // Clearing the flag first makes this reload silent; the response sets it back to true.
        backRefresh = false;
        requestData();
    }
}
