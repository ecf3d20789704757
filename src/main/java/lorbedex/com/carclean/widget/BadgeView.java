/*
 * Small red rounded number label meant to overlay a corner of another view. setTargetView moves
 * the target into a new FrameLayout placed at the target's old index with its old layout params.
 * The target fills that frame and the badge sits on top; setBadgeGravity moves the badge within
 * the frame.
 */
package lorbedex.com.carclean.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import lorbedex.com.carclean.util.LD_Tools;

/**
 * @类说明: 显示在目标控件角上的数字标记
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        // Using FrameLayout params from the start lets setBadgeGravity cast them, whether it is
        // called before or after setTargetView.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        int padding = LD_Tools.dip2px(context, 4);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(LD_Tools.dip2px(context, 8));
        setBackgroundDrawable(background);
    }

    /**
     * 设置目标控件：用一个FrameLayout替换目标控件的位置，目标控件和标记都放在其中
     */
    public void setTargetView(View target) {
        // The target must already be attached to a ViewGroup parent.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // Re-adding at the same index with the same params keeps the sibling order and the space
        // the target had.
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last, so the badge draws above the target.
        container.addView(this);
    }

    /**
     * 设置标记在目标控件上的位置，如Gravity.RIGHT | Gravity.TOP
     */
    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * 设置显示的数字
     */
    public void setBadgeCount(int count) {
        // Any int is shown as text, e.g. 0 shows "0"; nothing here hides the badge.
        setText(String.valueOf(count));
    }
}
