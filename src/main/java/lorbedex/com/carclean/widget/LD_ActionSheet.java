/*
 * Bottom-docked option dialog built by Builder. The setters store the cancel text, the item labels
 * and a select listener. create inflates the sheet, adds one row per item, wires the cancel row
 * and pins the window to the bottom of the screen at full width. Tapping an item dismisses the
 * sheet and reports the item's index; tapping cancel only dismisses it.
 */
package lorbedex.com.carclean.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorbedex.com.carclean.R;

/**
 * @类说明: 从底部弹出的选项菜单(ios7风格)，由Builder创建
 */
public class LD_ActionSheet extends Dialog {

    public LD_ActionSheet(Context context) {
        super(context, R.style.loading_dialog);
    }

    public static class Builder {
        private Context context;
        private String cancelString;
        private String[] items;
        private OnActionSheetselectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置取消按钮文字
         */
        public Builder setcancelString(String cancel) {
            this.cancelString = cancel;
            return this;
        }

        /**
         * 设置选项
         */
        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        /**
         * 设置选项点击监听
         */
        public Builder setListner(OnActionSheetselectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 创建ActionSheet
         */
        public LD_ActionSheet create() {
            // Final so the click listeners can dismiss the same dialog they belong to.
            final LD_ActionSheet actionSheet = new LD_ActionSheet(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_actionsheet, null);
            LinearLayout llItems = (LinearLayout) layout.findViewById(R.id.actionsheet_items);
            // setItems must be called before create; the items appear top to bottom in array
            // order.
            for (int i = 0; i < items.length; i++) {
                // Each listener captures its own copy of the loop index, so the second item still
                // reports 1 after the loop ends.
                final int index = i;
                // Passing llItems with false applies the item layout's parameters for that parent
                // without attaching it yet; addView below attaches it.
                TextView tvItem = (TextView) inflater.inflate(R.layout.dialog_actionsheet_item, llItems, false);
                tvItem.setText(items[i]);
                tvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet closes itself before the listener hears which item was tapped.
                        actionSheet.dismiss();
                        listener.onActionSheetselect(actionSheet, index);
                    }
                });
                llItems.addView(tvItem);
            }
            TextView tvCancel = (TextView) layout.findViewById(R.id.actionsheet_cancel);
            tvCancel.setText(cancelString);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel never calls the listener, so the listener hears only item choices.
                    actionSheet.dismiss();
                }
            });
            actionSheet.setContentView(layout);
            Window window = actionSheet.getWindow();
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the sheet span
            // the screen width and only as tall as its rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return actionSheet;
        }

        /**
         * 选项点击监听
         */
        public interface OnActionSheetselectListener {
            /**
             * @param dialog 已关闭的ActionSheet
             * @param index  点击的选项在items中的下标，从0开始
             */
            void onActionSheetselect(Dialog dialog, int index);
        }
    }
}
