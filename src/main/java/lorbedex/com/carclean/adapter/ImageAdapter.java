package lorbedex.com.carclean.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * @类说明: 首页广告图的Adapter，页数无限，第position页显示第position % size张图
 */
public class ImageAdapter extends PagerAdapter {

    private List<ImageView> views;

    public ImageAdapter(List<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = views.get(position % views.size());
        // Pages share the few images, so an image may still sit in the pager for another page; a
        // view can have only one parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nothing is removed here: the image may already be shown again for a later page, and
        // instantiateItem detaches it before adding it.
    }
}
