/*
 * Prompt dialog built by Builder. The setters only record the title, either a message or a
 * replacement content view, button texts and listeners, the message alignment and one highlighted
 * key word. create inflates the layout, then either swaps in the custom content view or writes the
 * message with the key word coloured, and finally sets up both buttons. Each setter returns the
 * builder, so calls chain and later values overwrite earlier ones.
 */
package lorbedex.com.carclean.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorbedex.com.carclean.R;

/**
 * @类说明: 自定义提示框，由Builder创建
 */
public class LD_AlertDialog extends Dialog {

    public LD_AlertDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        /**
         * When set, this takes priority over message, textGravity and the key word, which then go
         * unused.
         */
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Messages are centred unless setTextGravity is called.
         */
        private int textGravity = Gravity.CENTER;
        private String keyWord;
        /**
         * Read only when keyWord is non-null and found in the message.
         */
        private int keyWordColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置提示内容
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置内容布局，设置后不显示提示内容
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * 设置确定按钮的文字和监听
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置取消按钮的文字和监听
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置提示内容的对齐方式
         */
        public Builder setTextGravity(int gravity) {
            this.textGravity = gravity;
            return this;
        }

        /**
         * 设置提示内容中要变色的关键字和颜色
         */
        public Builder setKeyWordAndColor(String keyWord, int color) {
            this.keyWord = keyWord;
            this.keyWordColor = color;
            return this;
        }

        /**
         * 创建提示框
         */
        public LD_AlertDialog create() {
            // Final so the button click listeners can pass this same dialog to the caller's
            // listener.
            final LD_AlertDialog dialog = new LD_AlertDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            if (contentView != null) {
                LinearLayout llContent = (LinearLayout) layout.findViewById(R.id.dialog_content);
                // Whatever the content area already holds is removed, so the custom view stands
                // alone there.
                llContent.removeAllViews();
                // A view can have only one parent, so the view passed to setContentView must not
                // already be attached elsewhere.
                llContent.addView(contentView);
            } else {
                TextView tvMessage = (TextView) layout.findViewById(R.id.dialog_message);
                SpannableString span = new SpannableString(message);
                // Only the first occurrence of the key word is coloured.
                int start = keyWord == null ? -1 : message.indexOf(keyWord);
                // E.g. message "请支付100元" with key word "100" gives start 3 and colours characters
                // 3 to 5 (end 6, exclusive); a key word that is not found yields -1 and nothing is
                // coloured.
                if (start >= 0) {
                    span.setSpan(new ForegroundColorSpan(keyWordColor), start, start + keyWord.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvMessage.setText(span);
                tvMessage.setGravity(textGravity);
            }
            // Both buttons go through the same setup; a button whose text was never set is hidden.
            initButton((TextView) layout.findViewById(R.id.dialog_positive), positiveText, positiveListener,
                    dialog, DialogInterface.BUTTON_POSITIVE);
            initButton((TextView) layout.findViewById(R.id.dialog_negative), negativeText, negativeListener,
                    dialog, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 没有文字的按钮不显示；点击时把dialog和按钮类型传给监听，由监听决定是否关闭
         */
        private void initButton(TextView button, String text, final DialogInterface.OnClickListener listener,
                                final LD_AlertDialog dialog, final int which) {
            // Only the text decides visibility: a listener given with null text still leaves the
            // button hidden.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The which value, BUTTON_POSITIVE or BUTTON_NEGATIVE, lets one listener serve
                    // both buttons.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
