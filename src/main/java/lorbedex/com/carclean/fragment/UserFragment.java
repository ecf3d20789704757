/*
 * Lists the shop's customers under a search header and above a status footer, with counts of
 * members, ordinary users and the total. requestData loads the whole list into originalList and
 * copies it into curList, the list the adapter draws. searchData rebuilds curList from
 * originalList by nickname, and clearing the search box restores the full copy. Both lists are
 * changed in place and each change ends with notifyDataSetChanged. The counts in the top bar are
 * computed only from originalList, so a search never changes them.
 */
package lorbedex.com.carclean.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.activity.CustomDetailActivity;
import lorbedex.com.carclean.adapter.LD_CommonAdapter;
import lorbedex.com.carclean.model.CustomerModel;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_Tools;
import lorbedex.com.carclean.util.LD_ViewHolder;
import lorbedex.com.carclean.util.LD_VolleyTool;
import lorbedex.com.carclean.widget.LD_EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserFragment extends BaseFragment{

    /**
     * 会员
     */
    private TextView tvVip;
    /**
     * 普通用户
     */
    private TextView tvNormal;
    /**
     * 总计
     */
    private TextView tvTotal;
    private LinearLayout headView;
    private LinearLayout footView;
    private TextView tvMessage;
    private ListView listView;

    /**
     * Compound search field in the list header; its inner EditText, from getEt_Content(), gets the
     * listeners below.
     */
    private LD_EditText myEditText;

    /**
     * 从网络上获取的数据
     */
    private List<CustomerModel> originalList = new ArrayList<>();
    /*
    *实际listView显示的数据
     */
    private List<CustomerModel> curList = new ArrayList<>();

    /**
     * 访问后台请求类
     */
    private RequestData<CustomerModel> requestData;
    /**
     * Built on curList itself, which is why curList is only ever cleared and refilled, never
     * replaced by a new list.
     */
    private LD_CommonAdapter<CustomerModel> adapter;
    @Override
    protected int setViewLayout() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initViews(View view) {
        initProgress("请稍后");
        tvVip = (TextView) view.findViewById(R.id.vipuser);
        tvNormal = (TextView) view.findViewById(R.id.normaluser);
        tvTotal = (TextView) view.findViewById(R.id.totaluser);
        listView = (ListView) view.findViewById(R.id.lvUser);

        // Inflated with no parent because addHeaderView and addFooterView attach them to the
        // ListView later.
        headView= (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.listview_headersearch, null);
        footView = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.listitem_footview, null);
        // The footer's first child is the status line, which reads either "没有更多了" or "暂无数据".
        tvMessage = (TextView)footView.getChildAt(0);
        myEditText = (LD_EditText)headView.findViewById(R.id.search_str);
        // With IME_ACTION_SEARCH the keyboard's action key sends the search action handled by the
        // editor listener below.
        myEditText.getEt_Content().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        myEditText.getEt_Content().setHint("请输入用户昵称");

        myEditText.getEt_Content().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing alone never filters; only an empty box is handled, and it brings back the
                // full list. Text made of spaces isn't empty here, so it leaves the current rows
                // as they are.
                if(myEditText.getEt_Content().getText().toString().equals("")){
                    curList.clear();
                    curList.addAll(originalList);
                    tvMessage.setText("没有更多了");
                    adapter.notifyDataSetChanged();
                }
            }
        });

        myEditText.getEt_Content().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch(actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Here the text is trimmed, so a box with only spaces shows the hint
                        // instead of running a search.
                        if(myEditText.getEt_Content().getText().toString().trim().equals("")){
                            showToast("请输入检索内容");
                        }else{
                            searchData();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the action to the default editor handling as well.
                return false;
            }
        });

        adapter = new LD_CommonAdapter<CustomerModel>(getActivity(),curList,R.layout.listitem_user) {
            @Override
            public void convert(LD_ViewHolder helper, CustomerModel item, int position) {
                NetworkImageView imageHead = helper.getView(R.id.fragmentuser_image);
                LD_VolleyTool.getInstance(UserFragment.this.getActivity()).requestImage(UserFragment.this.getActivity(), imageHead, item.getHEAD_PIC(), 0, 0);
                TextView tvName = helper.getView(R.id.fragmentuser_name);
                tvName.setText(item.getNICK_NAME());
                TextView tvMessage = helper.getView(R.id.fragmentuser_message);
                // A null or empty card description shows "无套餐" instead.
                tvMessage.setText(item.getCARD_DESC()==null||item.getCARD_DESC().equals("")?"无套餐":item.getCARD_DESC());
                TextView tvCount = helper.getView(R.id.fragmentuser_count);
                tvCount.setText(item.getSURPLUS_COUNT()+"次");
                TextView tvisVip = helper.getView(R.id.fragmentuser_type);
                // Only the exact value "Y" gives the green member badge; any other value gets the
                // grey ordinary-user style.
                if(item.getIS_VIP().equals("Y")){
                    tvisVip.setBackgroundResource(R.drawable.border_green_bg_white);
                    tvisVip.setText("会员");
                    tvisVip.setTextColor(UserFragment.this.getResources().getColor(R.color.green));
                }else{
                    tvisVip.setBackgroundResource(R.drawable.border_grey_solid_white);
                    tvisVip.setText("普通用户");
                    tvisVip.setTextColor(UserFragment.this.getResources().getColor(R.color.littleblack));
                }
            }
        };

        //设置listView
        listView.setAdapter(adapter);
        // The header takes position 0 and the footer comes after the last row, which sets the
        // position math in the click listener.
        listView.addHeaderView(headView);
        listView.addFooterView(footView);
        //添加监听事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps on the header or footer are ignored. With 3 rows, for example, positions 1
                // to 3 are customers and 4 is the footer, so tapping position 2 opens
                // curList.get(1).
                if(position!=0&&position!=curList.size()+1) {
                    Intent intent = new Intent(getActivity(), CustomDetailActivity.class);
                    intent.putExtra("open_id", curList.get(position - 1).getOPEN_ID());
                    startActivity(intent);
                }
            }
        });
        requestData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 搜索功能
     */
    private void searchData(){
        // Filtering always starts from the full originalList, so each search replaces the last
        // result rather than narrowing it.
        curList.clear();
        for(int i=0;i<originalList.size();i++){
            // A case-sensitive substring match on the nickname, with the text read from the
            // field's getContent().
            if(originalList.get(i).getNICK_NAME().contains(myEditText.getContent())){
                curList.add(originalList.get(i));
            }
        }

        // An empty result changes only the footer text; the header stays in place above it.
        if(curList.size()==0){
            tvMessage.setText("暂无数据");
        }else{
            tvMessage.setText("没有更多了");
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * 从网络上获取数据
     */
    private void requestData() {
        requestData = new RequestData<>();
        progress.show();
        requestData.queryList("Customer/getList", CustomerModel.class, new HashMap<String, Object>(),
                new RequestData.RequestDateListener<CustomerModel>() {
                    @Override
                    public void onSuccess(List<CustomerModel> datas) {
                        progress.dismiss();
                        // Both lists are cleared before refilling, so a reload through refreshData
                        // can't add duplicate rows.
                        originalList.clear();
                        curList.clear();
                        originalList.addAll(datas);
                        // The full list replaces any filtered result, even if search text is still
                        // in the box.
                        curList.addAll(originalList);
                        tvMessage.setText("没有更多了");
                        // Counts are updated from the new originalList before the list is redrawn.
                        initData();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String err) {
                        progress.dismiss();
                        // On failure both lists and the counts keep their previous contents.
                        LD_Tools.checkErr(getActivity(), err);
                    }
                });
    }

    /**
     * 整理用户信息
     */
    private void initData(){
        tvVip.setText("会员:"+getVipCount());
        // Ordinary users are the total minus the members: 10 customers with 4 members show
        // "普通用户:6".
        tvNormal.setText("普通用户:"+(originalList.size()-getVipCount()));
        tvTotal.setText("总计:"+originalList.size());
    }

    /**
     * 会员数目
     */
    private  int getVipCount(){
        int count = 0;
        for(int i=0;i<originalList.size();i++){
            // The same "Y" rule as the badge in the adapter, so the count matches the green badges
            // in the full list.
            if(originalList.get(i).getIS_VIP().equals("Y")){
                count++;
            }
        }
        return count;
    }

    @Override
    public void refreshData() {
        // Unlike the account screen, a refresh here always shows the progress dialog, because
        // requestData calls progress.show() every time.
        requestData();
    }
}
