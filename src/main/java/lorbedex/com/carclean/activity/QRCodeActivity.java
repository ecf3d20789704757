/*
 * Shows a payment QR code screen. initViews reads the title, amount, QR text and canExport flag
 * from the launching intent, draws the QR text into a square bitmap two thirds of the screen
 * width, and keeps that bitmap in qrBitmap. When canExport is true, a long press on the image
 * opens a one-item action sheet, and choosing it writes the same bitmap to a PNG file under the
 * image cache directory. setContentLayout, findViews and initViews are hooks of BaseActivity, so
 * the layout is set before the views are looked up.
 */
package lorbedex.com.carclean.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.controller.Constants;
import lorbedex.com.carclean.util.LD_DialogUtil;
import lorbedex.com.carclean.util.LD_SystemUtils;
import lorbedex.com.carclean.widget.LD_ActionSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码显示界面：标题、金额和二维码，canExport为true时长按二维码可保存到手机
 */
public class QRCodeActivity extends BaseActivity {

    private TextView tvAmount;
    private ImageView ivQRCode;
    /**
     * The bitmap on screen, kept so saveQRCode writes exactly what is shown; createQRCode leaves
     * it null when encoding fails.
     */
    private Bitmap qrBitmap;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrcode);
    }

    @Override
    protected void findViews() {
        tvAmount = findMyView(R.id.qrcode_amount);
        ivQRCode = findMyView(R.id.qrcode_image);
    }

    @Override
    protected void initViews() {
        tv_title.setText(getIntent().getStringExtra("title"));
        // amount is a String from the services and an int from quick pay; the fixed trade items
        // send none.
        Object amount = getIntent().getExtras().get("amount");
        // String concatenation keeps whatever form the extra arrived in, e.g. the int 35 shows as
        // ￥35 and the String "35.00" as ￥35.00.
        tvAmount.setText(amount == null ? "" : "￥" + amount);
        // E.g. a screen 1080 pixels wide asks for a 720 by 720 code.
        qrBitmap = createQRCode(getIntent().getStringExtra("qrcode"), LD_SystemUtils.getScreenWidth(this) * 2 / 3);
        ivQRCode.setImageBitmap(qrBitmap);
        if (getIntent().getBooleanExtra("canExport", false)) {
            ivQRCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LD_DialogUtil.showActionSheet(QRCodeActivity.this, new String[]{"保存二维码"}, "取消",
                            new LD_ActionSheet.Builder.OnActionSheetselectListener() {
                                @Override
                                public void onActionSheetselect(Dialog dialog, int index) {
                                    saveQRCode();
                                }
                            });
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * 生成二维码图片
     *
     * @param text 二维码内容
     * @param size 图片边长(像素)
     */
    private Bitmap createQRCode(String text, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Without this hint, non-Latin content such as Chinese text would be encoded in the
        // encoder's default character set.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The loops use the matrix's own dimensions rather than size, because the encoder can
            // return a larger matrix when size is too small for the code.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major order: module (x, y) goes to index y * width + x, e.g. x 3 and y 2
                    // in a 720-wide matrix land at 1443.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            // The caller then sets a null bitmap and shows an empty image.
            return null;
        }
    }

    /**
     * 把二维码保存为PNG文件，放在Constants.IMG_CACHE_DIR_PATH下
     */
    private void saveQRCode() {
        File dir = new File(Constants.IMG_CACHE_DIR_PATH);
        // The result is ignored; mkdirs also returns false when the directory already exists, and
        // a real failure surfaces as an IOException when the file is opened.
        dir.mkdirs();
        // Millisecond timestamp names keep successive saves from overwriting each other.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect and the black and white modules
            // stay exact.
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            showToast("二维码已保存到" + file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            showToast("保存失败");
        }
    }

    @Override
    protected void viewClick(int viewId) {
    }

    @Override
    public void refreshData() {
    }
}
