/*
 * Shows the user's balance figures and handles withdrawal requests. BaseActivity's onCreate calls
 * setContentLayout, findViews and initViews in turn, and initViews starts the balance query. Its
 * BalanceModel result fills three amount labels and gates every tap. The withdraw and turnover
 * labels hand lists from that model to other screens; the get-money label opens an amount dialog,
 * or an explanatory dialog when the account is not bound. A validated amount is posted to the
 * withdrawal endpoint, after which the balance is fetched again and two other screens are notified
 * to refresh.
 */
package lorbedex.com.carclean.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.controller.ConstansNotice;
import lorbedex.com.carclean.model.BalanceModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_DialogUtil;
import lorbedex.com.carclean.util.LD_Tools;

import java.util.HashMap;
import java.util.Map;

public class BalanceActivity extends BaseActivity {
    private BalanceModel balanceModel;
    /**
     * Reused for every balance query, including the reload after a successful withdrawal.
     */
    private RequestData<BalanceModel> requestData = new RequestData<>();
    private TextView tvTotal, tvBanlance, tvBonus, tvWithdraw, tvTurnover, tvgetMoney;
    private EditText dialogEdit;
    private RequestData shopwithdrawls;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance);
    }

    @Override
    protected void findViews() {
        tvTotal = findMyView(R.id.balance_total);
        tvBanlance = findMyView(R.id.balance_balance);
        tvBonus = findMyView(R.id.balance_bonus);
        tvWithdraw = findMyView(R.id.balance_withdraw);
        // Clicks go to BaseActivity.onClick, which forwards these ids to viewClick.
        tvWithdraw.setOnClickListener(this);
        tvTurnover = findMyView(R.id.balance_turnover);
        tvTurnover.setOnClickListener(this);
        tvgetMoney = findMyView(R.id.balance_getMoney);
        tvgetMoney.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        tv_title.setText("账户余额");
        // Must run before requestData, which calls progress.show() on the dialog created here.
        initProgressView("请稍后");
        requestData();
    }

    @Override
    protected void viewClick(int viewId) {
        // All three branches read balanceModel, which is assigned only when the balance request
        // succeeds; until then the taps do nothing.
        if (balanceModel == null) {
            return;
        }
        switch (viewId) {
            case R.id.balance_withdraw:
                // The list travels through a static field of the target activity rather than
                // through the Intent, so it is set before the activity starts.
                WithdrawalsActivity.list = balanceModel.getWithdrawalsList();
                Intent intent = new Intent(this, WithdrawalsActivity.class);
                startActivity(intent);
                break;
            case R.id.balance_turnover:
                TransactionActivity.list = balanceModel.getTurnoverList();
                intent = new Intent(this, TransactionActivity.class);
                startActivity(intent);
                break;
            case R.id.balance_getMoney:
                if (balanceModel.isBandWeixin()) {
                    showCommentDialog();
                } else {
                    LD_DialogUtil.showDialog(this, "提现提示", "您的账号尚未绑定微信公众号，请关注公众号星河养护，点击绑定账号后返回上级页面重新进入", "星河养护", getResources().getColor(R.color.orange), Gravity.LEFT, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Does nothing here; after a withdrawal this screen reloads by calling requestData directly.
     */
    @Override
    public void refreshData() {
    }

    /**
     * 请求数据
     */
    private void requestData() {
        progress.show();
        // Sends the inherited params map, which the shown code never fills.
        requestData.queryModel("user/getTurnoverInfo", BalanceModel.class, params, new RequestData.RequestDataModelListener<BalanceModel>() {
            @Override
            public void onSuccess(BalanceModel model) {
                progress.dismiss();
                balanceModel = model;
                // initData dereferences balanceModel, so it runs only after the model is stored.
                initData();
            }

            @Override
            public void onFail(String err) {
                progress.dismiss();
                // On failure balanceModel keeps its previous value, so on a first load the taps
                // stay disabled.
                LD_Tools.checkErr(BalanceActivity.this, err);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tvTotal.setText("￥" + balanceModel.getBalanceAmount());
        // This label shows the withdrawable amount, the same figure the dialog checks input
        // against.
        tvBanlance.setText("￥" + balanceModel.getWithdrawalsAmount());
        tvBonus.setText("￥" + balanceModel.getBonusMonthAmount());
    }

    /**
     * 显示提现金额输入框
     */
    private void showCommentDialog() {
        // A new EditText is built for each dialog so earlier input is not carried over; the field
        // keeps it for the click handler and shopWithDrawals.
        dialogEdit = null;
        dialogEdit = new EditText(this);
        dialogEdit.setHint("请输入提现金额");
        dialogEdit.setLines(1);
        dialogEdit.setTextSize(12);
        dialogEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogEdit.setGravity(Gravity.TOP);
        dialogEdit.setBackgroundResource(R.color.gray);
        LD_DialogUtil.showDialog(this, "余额提现", dialogEdit, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes before validation, so rejected input means opening it again.
                dialog.dismiss();
                // Checks run in order: empty, below 100, above 2000, then above the withdrawable
                // amount. Both bounds are inclusive, so 100 and 2000 pass; with 120 withdrawable,
                // 150 passes the first three checks and is rejected by the last.
                if (dialogEdit.getText().toString().trim().equals("")) {
                    showToast("请输入提现金额");
                } else if (Double.parseDouble(dialogEdit.getText().toString().trim()) < 100) {
                    showToast("提现金额要大于等于100元");
                } else if (Double.parseDouble(dialogEdit.getText().toString().trim()) > 2000) {
                    showToast("单词提现不能高于2000");
                } else if (Double.parseDouble(dialogEdit.getText().toString().trim()) > balanceModel.getWithdrawalsAmount()) {
                    showToast("余额不足，请输入正确的金额");
                } else {
                    shopWithDrawals();
                }
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);

    }

    private void shopWithDrawals() {
        progress.show();
        shopwithdrawls = new RequestData();
        Map<String, Object> drawalsParams = new HashMap<>();
        // The amount is sent as the trimmed text, the same string validated above, not as the
        // parsed number.
        drawalsParams.put("amount", dialogEdit.getText().toString().trim());
        shopwithdrawls.uploadData(0,"user/applyWithdrawal", drawalsParams, new RequestData.UploadDataListener() {
            @Override
            public void onSuccess() {
                progress.dismiss();
                LD_DialogUtil.showDialog(BalanceActivity.this,"提示","提现申请成功，金额将会在1-3个工作日内打入您的微信账户，谢谢您的配合", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Reloads the balance so the labels and balanceModel reflect the withdrawal; the
                // notice keys are simple class names, the scheme BaseActivity uses to register
                // listeners.
                requestData();
                ConstansNotice.noticeRefresh("HomeFragment");
                ConstansNotice.noticeRefresh("MineFragment");
            }

            @Override
            public void onFail(String err) {
                progress.dismiss();
                LD_Tools.checkErr(BalanceActivity.this, err);
            }
        });
    }
}
