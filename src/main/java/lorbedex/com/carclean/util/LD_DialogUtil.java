/*
 * Wraps LD_AlertDialog.Builder in static one-call overloads. Each overload sets a title, one or
 * two buttons, and either a message or a custom content view, then creates and shows the dialog at
 * once. Some overloads raise the dialog window to TYPE_SYSTEM_ALERT so it can appear above other
 * apps. Two factory methods instead return loading dialogs that cannot be cancelled, and one
 * method builds and shows an action sheet from a string array.
 */
package lorbedex.com.carclean.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.widget.LD_ActionSheet;
import lorbedex.com.carclean.widget.LD_AlertDialog;

/**
 * @类说明: dialog工具类
 */
public class LD_DialogUtil {

    /**
     * @param view      内容布局
     * @param Positive  确定按钮上的字
     * @param Nagetive  取消按钮上的字
     * @param isWindow  是否以系统窗口显示
     */
    public static void showDialog(Context context, String title, View view, String Positive, DialogInterface.OnClickListener listener1, String Nagetive, DialogInterface.OnClickListener listener2, boolean isWindow) {
        // Setters are chained because each one returns the builder. A null listener is simply
        // passed through to LD_AlertDialog.
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(Positive, listener1).setNegativeButton(Nagetive, listener2).setContentView(view);
        LD_AlertDialog dialog = builder.create();
        // The window type must be changed before show(). Displaying a TYPE_SYSTEM_ALERT window
        // requires the overlay permission on the device.
        if (isWindow) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    /**
     * This message variant always uses the system-alert window type, with no flag to choose.
     */
    public static void showDialog(Context context, String title, String message, String Positive, DialogInterface.OnClickListener listener1, String Nagetive, DialogInterface.OnClickListener listener2) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(Positive, listener1).setNegativeButton(Nagetive, listener2).setMessage(message);
        LD_AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }


    /**
     * This is the same as the isWindow overload called with isWindow true.
     */
    public static void showDialog(Context context, String title, View view, String Positive, DialogInterface.OnClickListener listener1, String Nagetive, DialogInterface.OnClickListener listener2) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(Positive, listener1).setNegativeButton(Nagetive, listener2).setContentView(view);
        LD_AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    /**
     * This overload sets only a positive button and uses an ordinary dialog window, so it needs an
     * activity context rather than overlay rights.
     */
    public static void showDialog(Context context, String title, String message, String Positive, DialogInterface.OnClickListener listener1) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(Positive, listener1).setMessage(message);
        builder.create().show();
    }

    /**
     * @param Gravity 中间显示(17：0x00000011)  左边显示(3:0x00000003)  右边显示(5:0x00000005)上面显示(48:0x00000030) 下面显示(80:0x00000050)
     */
    public static void showDialog(Context context, String title, String message, int Gravity, String Positive, DialogInterface.OnClickListener listener1) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        // The gravity int goes straight to setTextGravity, so a value such as 17 centres the
        // message text.
        builder.setTitle(title).setPositiveButton(Positive, listener1).setMessage(message).setTextGravity(Gravity);
        builder.create().show();
    }

    /**
     * @param Gravity 中间显示(17：0x00000011)  左边显示(3:0x00000003)  右边显示(5:0x00000005)上面显示(48:0x00000030) 下面显示(80:0x00000050)
     */
    public static void showDialog(Context context, String title, String message, String keyWord, int Color, int Gravity, String Positive, DialogInterface.OnClickListener listener1) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        // The keyword and its colour int are applied after gravity; Color is an ARGB int, not a
        // resource id.
        builder.setTitle(title).setPositiveButton(Positive, listener1).setMessage(message).setTextGravity(Gravity).setKeyWordAndColor(keyWord, Color);
        builder.create().show();
    }


    /**
     * 数据请求加载进度条
     *
     * @param msg     提示语
     */
    public static Dialog ProgressDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root gets the LayoutParams supplied in
        // setContentView below.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.loading_dialog, null);//加载布局
        TextView tvMsag = (TextView) view.findViewById(R.id.tipTextView);// 提示文字
        tvMsag.setText(msg);
        ImageView ivProgress = (ImageView) view.findViewById(R.id.tipImageView);// 加载图片
        // The dialog is returned without being shown, so the caller must call show() and later
        // dismiss().
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);//创建对话框
        loadingDialog.setCancelable(false); // 不可以用“返回键”取消
        // MATCH_PARENT on both axes lets the layout fill the styled dialog window.
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        // This cast requires tipImageView's background in loading_dialog to be an
        // AnimationDrawable, otherwise a ClassCastException is thrown. The frame animation starts
        // before the dialog is shown.
        AnimationDrawable anidrawable = (AnimationDrawable) ivProgress.getBackground();
        anidrawable.start();
        return loadingDialog;
    }

    /**
     * This works like ProgressDialog but uses the loading_progressdialog layout and spins the
     * image with a tween animation, so the image needs no animated background.
     */
    public static Dialog ProgressLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.loading_progressdialog, null);//加载布局
        TextView tvMsag = (TextView) view.findViewById(R.id.tipTextView);// 提示文字
        tvMsag.setText(msg);
        ImageView ivProgress = (ImageView) view.findViewById(R.id.tipImageView);// 加载图片
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);//创建对话框
        loadingDialog.setCancelable(false); // 不可以用“返回键”取消
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotationanimate);
        // The rotation is started on the view immediately, even though the dialog is not yet
        // visible.
        ivProgress.startAnimation(animation);
        return loadingDialog;
    }


    /**
     * ios7 弹出菜单
     *
     * @param items     选项item
     * @param cancel    取消文字
     */
    public static void showActionSheet(Context context, String[] items, String cancel, LD_ActionSheet.Builder.OnActionSheetselectListener listenner) {
        LD_ActionSheet.Builder sheetBuilder = new LD_ActionSheet.Builder(context);
        // The cancel text, items and listener are set on the builder before create(); item
        // selection goes to the listener passed in.
        sheetBuilder.setcancelString(cancel).setItems(items).setListner(listenner);
        sheetBuilder.create().show();
    }

}
