/*
 * Shows the shop's package cards in two tabs, enabled and disabled, loaded from "user/getCards".
 * requestData fetches every card into listAll, and initDataList splits them by IS_ENABLED into
 * listUse and listunUse. Each list has its own adapter, and the tab handlers swap which adapter
 * the single ListView shows. isUsed records the visible tab, and edit clicks read it. Editing and
 * adding both open EditCardManageActivity, which gets the card through its static model field
 * rather than through the Intent.
 */
package lorbedex.com.carclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.adapter.LD_CommonAdapter;
import lorbedex.com.carclean.model.CardModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.util.LD_ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：套餐管理界面
 */
public class PackageManageActivity extends BaseActivity {
    private TextView tvUse;
    private TextView tvUnUse;
    private ListView lvCards;

    private View vvUse;
    private View vvUnUse;

    /**
     * True while the enabled tab is shown. The enabled adapter's edit button checks it, and
     * initDataList resets it to true after each load.
     */
    private boolean isUsed = true;

    private RequestData<CardModel> requestData;

    /**
     * Holds the full server result. It is cleared and refilled on each successful load, then split
     * into the two lists below.
     */
    private List<CardModel> listAll = new ArrayList<>();
    private List<CardModel> listUse = new ArrayList<>();
    /**
     * The adapters hold these exact list objects, so they are only ever cleared and refilled,
     * never reassigned.
     */
    private List<CardModel> listunUse = new ArrayList<>();

    LD_CommonAdapter<CardModel> adapterUse;
    LD_CommonAdapter<CardModel> adapterunUse;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_packagemanage);
    }

    @Override
    protected void findViews() {
        tvUse = findMyView(R.id.carmanagelist_tvuse);
        tvUnUse = findMyView(R.id.carmanagelist_tvunuse);

        vvUse = findMyView(R.id.carmanagelist_vvuse);
        vvUnUse = findMyView(R.id.carmanagelist_vvunuse);

        lvCards = findMyView(R.id.lvCards);

        tvUse.setOnClickListener(this);
        tvUnUse.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        tv_title.setText("套餐管理");
        initProgressView("请稍后");

        ib_person.setImageResource(R.mipmap.icon_add);
        ib_person.setVisibility(View.VISIBLE);
        ib_person.setOnClickListener(this);

        // Renders enabled cards from listUse; its edit button opens the editor only while isUsed
        // is true.
        adapterUse = new LD_CommonAdapter<CardModel>(this, listUse,
                R.layout.listitem_cardmanage) {
            @Override
            public void convert(LD_ViewHolder helper, final CardModel item, int position) {
                TextView tvCarName = helper.getView(R.id.cardmanage_name);
                tvCarName.setText(item.getCARD_NAME());

                TextView tvDesc = helper.getView(R.id.cardmanage_desc);
                tvDesc.setText("业务:" + item.getCARD_DESC());

                TextView tvDate = helper.getView(R.id.cardmanage_date);
                // Validity is shown in months, taken straight from TERM_MONTH.
                tvDate.setText("有效期:" + item.getTERM_MONTH() + "个月");

                TextView tvBuyCount = helper.getView(R.id.cardmanage_users);
                tvBuyCount.setText("已售:" + item.getBUY_COUNT());

                TextView tvEdit = helper.getView(R.id.cardmanage_edit);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isUsed) {
                            Intent intent = new Intent(PackageManageActivity.this, EditCardManageActivity.class);
                            intent.putExtra("isEdit", true);
                            // The card goes to the editor through a static field, so it must be
                            // set before startActivity; the editor reads it instead of an extra.
                            EditCardManageActivity.model = item;
                            startActivity(intent);
                        } else {
                            showToast("失效业务不可编辑");
                        }
                    }
                });
            }
        };

        // Renders disabled cards from listunUse with its own item layout. Its edit button always
        // shows the "cannot edit" toast.
        adapterunUse = new LD_CommonAdapter<CardModel>(this, listunUse,
                R.layout.listitem_cardmanageunuse) {
            @Override
            public void convert(LD_ViewHolder helper, final CardModel item, int position) {
                TextView tvCarName = helper.getView(R.id.cardmanage_name);
                tvCarName.setText(item.getCARD_NAME());

                TextView tvDesc = helper.getView(R.id.cardmanage_desc);
                tvDesc.setText("业务:" + item.getCARD_DESC());

                TextView tvDate = helper.getView(R.id.cardmanage_date);
                tvDate.setText("有效期:" + item.getTERM_MONTH() + "个月");

                TextView tvBuyCount = helper.getView(R.id.cardmanage_users);
                tvBuyCount.setText("已售:" + item.getBUY_COUNT());

                TextView tvEdit = helper.getView(R.id.cardmanage_edit);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("失效业务不可编辑");
                    }
                });
            }
        };

        // No adapter is attached yet; initDataList attaches the enabled one after the first
        // successful load.
        addEmptyView(lvCards);
        requestData();
    }

    @Override
    protected void viewClick(int viewId) {
        switch (viewId) {
            // Enabled tab: the enabled indicator and text take the main colour, the disabled ones
            // are dimmed, and the list switches to adapterUse.
            case R.id.carmanagelist_tvuse:
                this.isUsed = true;
                vvUnUse.setBackgroundColor(getResources().getColor(R.color.white));
                vvUse.setBackgroundColor(getResources().getColor(R.color.mainColor));
                tvUse.setTextColor(getResources().getColor(R.color.mainColor));
                tvUnUse.setTextColor(getResources().getColor(R.color.littleblack));
                lvCards.setAdapter(this.adapterUse);
                break;
            // Disabled tab: the mirror of the case above, switching the list to adapterunUse.
            case R.id.carmanagelist_tvunuse:
                this.isUsed = false;
                tvUse.setTextColor(getResources().getColor(R.color.littleblack));
                tvUnUse.setTextColor(getResources().getColor(R.color.mainColor));
                vvUnUse.setBackgroundColor(getResources().getColor(R.color.mainColor));
                vvUse.setBackgroundColor(getResources().getColor(R.color.white));
                lvCards.setAdapter(this.adapterunUse);
                break;

            case R.id.common_person:
                // Add button: clears the static model and sends isEdit false, so the editor opens
                // with no card instead of the last one edited.
                Intent intent = new Intent(PackageManageActivity.this, EditCardManageActivity.class);
                intent.putExtra("isEdit", false);
                EditCardManageActivity.model = null;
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
        // The dialog is dismissed in both callbacks, so every request ends by closing it.
        this.progress.show();
        this.requestData = new RequestData<>();
        this.requestData.queryList("user/getCards", CardModel.class, this.params,
                new RequestData.RequestDateListener<CardModel>() {
                    @Override
                    public void onSuccess(List<CardModel> list) {
                        progress.dismiss();
                        // Clearing before addAll replaces the previous result instead of adding to
                        // it when refreshData reloads.
                        listAll.clear();
                        listAll.addAll(list);
                        initDataList();
                    }

                    @Override
                    public void onFail(String err) {
                        progress.dismiss();
                        LD_Tools.checkErr(PackageManageActivity.this, err);
                    }
                });
    }

    private void initDataList() {
        listunUse.clear();
        listUse.clear();

        for (int i = 0; i < listAll.size(); i++) {
            // Only an exact "Y" counts as enabled. Any other value, such as "N" or "y", puts the
            // card in the disabled list; for example, cards flagged Y, N, Y give two enabled and
            // one disabled.
            if (listAll.get(i).getIS_ENABLED().equals("Y")) {
                listUse.add(listAll.get(i));
            } else {
                listunUse.add(listAll.get(i));
            }
        }
        // Every load, including a refresh, returns the screen to the enabled tab, even if the
        // disabled tab was showing. Setting the adapter again also redraws the newly split lists.
        isUsed = true;
        vvUnUse.setBackgroundColor(getResources().getColor(R.color.white));
        vvUse.setBackgroundColor(getResources().getColor(R.color.mainColor));
        tvUse.setTextColor(getResources().getColor(R.color.mainColor));
        tvUnUse.setTextColor(getResources().getColor(R.color.littleblack));
        lvCards.setAdapter(adapterUse);
    }
}
