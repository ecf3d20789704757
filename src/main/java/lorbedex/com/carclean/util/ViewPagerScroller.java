/*
 * Scroller that gives every page scroll a set duration. initViewPagerScroll puts it into a
 * ViewPager's private mScroller field, and from then on startScroll replaces the pager's own
 * duration.
 */
package lorbedex.com.carclean.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * @类说明: 控制ViewPager翻页时长的Scroller
 */
public class ViewPagerScroller extends Scroller {

    /**
     * 翻页时长(毫秒)
     */
    private int mScrollDuration = 1000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    /**
     * 设置翻页时长
     */
    public void setScrollDuration(int duration) {
        this.mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored. mScrollDuration is read at each scroll, so
        // setScrollDuration takes effect on the next page change.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * 通过反射把ViewPager的mScroller换成本对象
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, this);
        } catch (Exception e) {
            // If the field cannot be found or set, the pager keeps its own scroller and timing.
            e.printStackTrace();
        }
    }
}
