/*
 * Row holder for adapter views. get either inflates a row and tags it with a new holder, or
 * recovers the holder stored in a recycled row's tag. getView caches findViewById results per id,
 * so each lookup runs once per row.
 */
package lorbedex.com.carclean.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @类说明: 通用ViewHolder，缓存一行中找过的控件
 */
public class LD_ViewHolder {

    private SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;

    private LD_ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled, so the row's tag
        // must not be used for anything else.
        mConvertView.setTag(this);
    }

    /**
     * 获取ViewHolder，convertView为空时新建，否则复用它的ViewHolder
     */
    public static LD_ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new LD_ViewHolder(context, parent, layoutId);
        }
        // convertView must be a row created by this class, or the cast fails or yields null.
        return (LD_ViewHolder) convertView.getTag();
    }

    /**
     * 通过控件的id获取控件，找过的从缓存中取
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // An id that is not found caches null, so the next call for it searches again.
            mViews.put(viewId, view);
        }
        // Unchecked cast: the type the caller expects must match the view, or a ClassCastException
        // arises at the call site.
        return (T) view;
    }

    /**
     * 获取一行的布局
     */
    public View getConvertView() {
        return mConvertView;
    }
}
