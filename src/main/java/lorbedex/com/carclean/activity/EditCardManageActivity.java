/*
 * Adds, edits or disables a package card. In edit mode (the "isEdit" extra is true), it shows the
 * card held in the static model, locks every field and hides save, leaving only the delete icon.
 * Otherwise it shows empty fields with save and no delete icon. Saving and disabling both post to
 * the same update endpoint and differ only in IS_ENABLED. On success, each passes the package list
 * screen's name to ConstansNotice before finishing.
 */
package lorbedex.com.carclean.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.controller.ConstansNotice;
import lorbedex.com.carclean.model.CardModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_DialogUtil;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.widget.LD_EditText;

public class EditCardManageActivity extends BaseActivity {


    private LD_EditText editName, editPrice, editPeriod, editTimes;
    private EditText editDesc;
    private TextView tvSave;
    /**
     * Static hand-off from the launching screen. It must be set before this screen starts in edit
     * mode, because initData reads it directly. onDestroy clears it so that a later add screen
     * does not inherit it.
     */
    public static CardModel model;
    private RequestData uploadData;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editcard);
    }

    @Override
    protected void findViews() {
        editName = findMyView(R.id.editcard_name);
        editName.getEt_Content().setHint("请输入套餐名称");
        editName.getEt_Content().setTextSize(12);
        editName.getEt_Content().setHintTextColor(getResources().getColor(R.color.hintColor));
        editPrice = findMyView(R.id.editcard_price);
        editPrice.getEt_Content().setHint("请输入套餐价格");
        editPrice.getEt_Content().setTextSize(12);
        editPrice.getEt_Content().setHintTextColor(getResources().getColor(R.color.hintColor));
        editPeriod = findMyView(R.id.editcard_period);
        editPeriod.getEt_Content().setHint("请输入套餐有效期（月份）");
        editPeriod.getEt_Content().setTextSize(12);
        // Only the period and count fields are restricted to numbers; the name and price fields
        // keep whatever input type the widget has.
        editPeriod.setType(InputType.TYPE_CLASS_NUMBER);
        editPeriod.getEt_Content().setHintTextColor(getResources().getColor(R.color.hintColor));

        editTimes = findMyView(R.id.editcard_times);
        editTimes.getEt_Content().setHint("请输入套餐次数");
        editTimes.getEt_Content().setTextSize(12);
        editTimes.setType(InputType.TYPE_CLASS_NUMBER);
        editTimes.getEt_Content().setHintTextColor(getResources().getColor(R.color.hintColor));
        editDesc = findMyView(R.id.editcard_desc);
        editDesc.setHint("请输入套餐描述");
        editDesc.setTextSize(12);
        tvSave = findMyView(R.id.btnSave);
        tvSave.setOnClickListener(this);
    }


    private void initData() {
        if (getIntent().getBooleanExtra("isEdit", false)) {
            editName.setString(model.getCARD_NAME());
            editName.setUnable();
            editPrice.setString(model.getAMOUNT() + "");
            editPrice.setUnable();
            editPeriod.setString(model.getTERM_MONTH() + "");
            editPeriod.setUnable();
            editTimes.setString(model.getUSE_LIMIT() + "");
            editTimes.setUnable();
            editDesc.setText(model.getCARD_DESC());
            editDesc.setEnabled(false);
            ib_person.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        } else {
            ib_person.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        initProgressView("请稍后");
        // The delete icon is shown and wired first, and initData hides it again in add mode.
        ib_person.setVisibility(View.VISIBLE);
        ib_person.setImageResource(R.mipmap.icon_delete);
        ib_person.setOnClickListener(this);
        if (getIntent().getBooleanExtra("isEdit", false)) {
            tv_title.setText("套餐编辑");
        } else {
            tv_title.setText("套餐新增");
        }
        initData();
    }

    @Override
    protected void viewClick(int viewId) {
        switch (viewId) {
            case R.id.btnSave:
                // A null model means a new card, which is sent with card id "-1"; otherwise the
                // current card's id is sent.
                if (model == null) {
                    updateCardModel("-1");
                } else {
                    updateCardModel(model.getCARD_ID());
                }
                break;
            case R.id.common_person:
                // Disabling needs confirmation. Only the confirm button calls deleteCardModel, and
                // both buttons dismiss the dialog.
                LD_DialogUtil.showDialog(this, "提示", "是否废弃此套餐?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteCardModel();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field releases the card once this screen is gone.
        model = null;
    }

    /**
     * params is cleared first because deleteCardModel fills the same map. IS_ENABLED "Y" keeps the
     * card active.
     */
    private void updateCardModel(String cardID) {
        uploadData = new RequestData();
        params.clear();
        progress.show();
        params.put("CARD_NAME", editName.getContent());
        params.put("CARD_DESC", editDesc.getText());
        params.put("AMOUNT", editPrice.getContent());
        params.put("USE_LIMIT", editTimes.getContent());
        params.put("TERM_MONTH", editPeriod.getContent());
        params.put("CARD_ID", cardID);
        params.put("IS_ENABLED", "Y");
        uploadData.uploadData(0, "user/updateCard", params, new RequestData.UploadDataListener() {
            @Override
            public void onSuccess() {
                progress.dismiss();

                ConstansNotice.noticeRefresh("PackageManageActivity");

                finish();
            }

            @Override
            public void onFail(String err) {
                progress.dismiss();
                showToast(err);
            }
        });
    }

    /**
     * Disables rather than removes: it resends the card's current values from model unchanged,
     * with IS_ENABLED "N". It therefore needs a non-null model, which only edit mode provides.
     */
    private void deleteCardModel() {
        uploadData = new RequestData();
        params.clear();
        progress.show();
        params.put("CARD_NAME", model.getCARD_NAME());
        params.put("CARD_DESC", model.getCARD_DESC());
        params.put("AMOUNT", model.getAMOUNT());
        params.put("USE_LIMIT", model.getUSE_LIMIT());
        params.put("TERM_MONTH", model.getTERM_MONTH());
        params.put("CARD_ID", model.getCARD_ID());
        params.put("IS_ENABLED", "N");
        uploadData.uploadData(0, "user/updateCard", params, new RequestData.UploadDataListener() {
            @Override
            public void onSuccess() {
                progress.dismiss();

                ConstansNotice.noticeRefresh("PackageManageActivity");

                finish();
            }

            @Override
            public void onFail(String err) {
                progress.dismiss();
                LD_Tools.checkErr(EditCardManageActivity.this, err);
            }
        });
    }


}
