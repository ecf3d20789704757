/*
 * Base list adapter that turns a list owned by the caller into rows. getView gets a recycled or
 * new row holder from LD_ViewHolder.get for the single item layout, then hands it with that row's
 * item to the subclass's convert. Row ids are simply positions.
 */
package lorbedex.com.carclean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import lorbedex.com.carclean.util.LD_ViewHolder;

import java.util.List;

/**
 * @类说明: 通用Adapter，子类只需在convert中填充每一行
 */
public abstract class LD_CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mItemLayoutId;

    /**
     * @param mDatas       数据，调用者改动后notifyDataSetChanged即可刷新
     * @param itemLayoutId 每一行的布局
     */
    public LD_CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When convertView is recycled, the layout id is not used again and the row's existing
        // holder comes back, so convert must set every view it uses; otherwise a row still shows
        // the previous item's values.
        LD_ViewHolder helper = LD_ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(helper, getItem(position), position);
        return helper.getConvertView();
    }

    /**
     * 填充一行的数据
     */
    public abstract void convert(LD_ViewHolder helper, T item, int position);
}
