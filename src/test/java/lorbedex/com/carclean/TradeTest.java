/*
 * Tests the trade grid on Home's code tab, the QR code screens it opens, and the service lists
 * reached from Mine. trade() and services() wait for the asynchronous loads to reach an expected
 * row count. tap() clicks one row and returns the activity that the click started. labels() reads
 * one view's text from every row as a list string. decode() reads the QR image's bitmap back
 * through ZXing, and the result is compared with the QR base URL plus a per-item suffix. Native
 * graphics mode makes those bitmaps hold real pixels.
 */
package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import lorbedex.com.carclean.activity.EditServiceActivity;
import lorbedex.com.carclean.activity.MainActivity;
import lorbedex.com.carclean.activity.QRCodeActivity;
import lorbedex.com.carclean.activity.ServiceActivity;
import lorbedex.com.carclean.controller.Constants;
import lorbedex.com.carclean.model.ServiceModel;
import lorbedex.com.carclean.widget.LD_ActionSheet;
import lorbedex.com.carclean.widget.LD_EditText;

/** The trade grid, the QR code screen and the services. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeTest extends AppTestBase {
    /**
     * The base URL that every decoded code is expected to start with; each item adds a suffix such
     * as "service/6", "pos" or "quickpay".
     */
    private static final String QR = "http://pay.carclean.example/shop/10001/";

    // Main services and the four fixed items open their QR codes; 其他刷卡 the other services.
    @Test
    public void tradeGridOpensQrCodesAndOtherServices() throws Exception {
        MainActivity main = login();
        GridView grid = trade(main);
        assertEquals("[洗小车, 洗中车, 洗大车, 打蜡, 镀膜, 补胎, 其他刷卡, 移动POS, 办卡, 套餐支付]", labels(grid, R.id.gridename));
        // Each row holds a grid position, the expected title, the shown amount and the URL suffix.
        // The fixed items show no amount, for example position 8, 办卡, expects "" and QR + "card".
        String[][] items = {{"0", "洗小车", "￥30.00", "service/1"}, {"5", "补胎", "￥35.00", "service/6"},
                {"7", "移动POS", "", "pos"}, {"8", "办卡", "", "card"}, {"9", "套餐支付", "", "swing"}};
        for (String[] item : items) {
            QRCodeActivity qr = tap(main, grid, Integer.parseInt(item[0]), QRCodeActivity.class);
            assertEquals(item[1], text(qr, R.id.common_title));
            assertEquals(item[2], text(qr, R.id.qrcode_amount));
            assertEquals(QR + item[3], decode(qr));
        }
        // Position 6, 其他刷卡, opens the other services list instead of a QR code.
        ServiceActivity other = tap(main, grid, 6, ServiceActivity.class);
        assertEquals("其他业务", text(other, R.id.common_title));
        assertEquals(View.INVISIBLE, other.findViewById(R.id.common_person).getVisibility());
        // Waits for the three other services to load.
        ListView list = services(other, 3);
        assertEquals("[内饰清洗, 空调清洗, 发动机舱清洗]", labels(list, R.id.serviceitem_title));
        QRCodeActivity qr = tap(other, list, 2, QRCodeActivity.class);
        // The third service's title and amount are joined with a space, so one assertion checks
        // both.
        assertEquals("发动机舱清洗 ￥80.50", text(qr, R.id.common_title) + " " + text(qr, R.id.qrcode_amount));
        assertEquals(QR + "service/9", decode(qr));
    }

    // Title, amount and QR image; only quick pay saves the image through the long-press sheet.
    @Test
    public void quickPayShowsAndSavesItsQrCode() throws Exception {
        MainActivity main = login();
        QRCodeActivity wax = tap(main, trade(main), 3, QRCodeActivity.class);
        // A long press on an ordinary service's QR image is not handled, and no action sheet
        // appears.
        assertFalse(wax.findViewById(R.id.qrcode_image).performLongClick());
        assertFalse(ShadowDialog.getLatestDialog() instanceof LD_ActionSheet);

        mine(main).findViewById(R.id.setting_quickpay).performClick();
        QRCodeActivity quick = next(main, QRCodeActivity.class);
        // Quick pay shows an amount of ￥0.
        assertEquals("快捷支付 ￥0", text(quick, R.id.common_title) + " " + text(quick, R.id.qrcode_amount));
        assertEquals(QR + "quickpay", decode(quick));
        // Only here is the long press handled; it opens the action sheet.
        assertTrue(quick.findViewById(R.id.qrcode_image).performLongClick());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The first entry of the sheet's item container is the save action.
        TextView save = (TextView) ((ViewGroup) sheet.findViewById(R.id.actionsheet_items)).getChildAt(0);
        assertEquals("保存二维码", save.getText().toString());
        save.performClick();
        assertFalse(sheet.isShowing());
        // The toast ends with the saved path, so removing its prefix leaves the file's path.
        File png = new File(lastToast().replace("二维码已保存到", ""));
        assertEquals(new File(Constants.IMG_CACHE_DIR_PATH), png.getParentFile());
        byte[] bytes = Files.readAllBytes(png.toPath());
        // The saved PNG decodes to the same URL as the code on screen.
        assertEquals(QR + "quickpay", decode(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
        // Removes the file written by the save.
        png.delete();
    }

    // Edit a main service (name locked); add (empty name or price refused) and delete another;
    // the list and the trade grid refresh.
    @Test
    public void servicesAreEditedAddedAndDeleted() {
        MainActivity main = login();
        GridView grid = trade(main);
        mine(main).findViewById(R.id.setting_carwash).performClick();
        ServiceActivity wash = next(main, ServiceActivity.class);
        assertEquals("洗车业务", text(wash, R.id.common_title));
        assertEquals(View.INVISIBLE, wash.findViewById(R.id.common_person).getVisibility());
        ListView washes = services(wash, 6);
        // Position 3 of the six wash services is 打蜡.
        EditServiceActivity wax = tap(wash, washes, 3, EditServiceActivity.class);
        LD_EditText name = wax.findViewById(R.id.editservice_name);
        // The amount shows two decimals, and the save button reads 修改 when an existing service is
        // edited.
        assertEquals("打蜡 120.00 修改", name.getContent() + " " + field(wax, R.id.editservice_amount).getContent()
                + " " + text(wax, R.id.editservice_save));
        // A main service's name is locked and its delete button is gone.
        assertFalse(name.getEt_Content().isEnabled());
        assertEquals(View.GONE, wax.findViewById(R.id.common_person).getVisibility());
        field(wax, R.id.editservice_amount).setString("130");
        wax.findViewById(R.id.editservice_save).performClick();
        // Saving closes the editor, and the list then reloads with the new price.
        await(() -> wax.isFinishing() && labels(washes, R.id.serviceitem_amount).contains("￥130.00"));
        // The grid's model at position 3 must also reload, and the QR screen it opens shows the
        // new amount.
        await(() -> "130.00".equals(((ServiceModel) grid.getAdapter().getItem(3)).getAMOUNT()));
        assertEquals("￥130.00", text(tap(main, grid, 3, QRCodeActivity.class), R.id.qrcode_amount));

        // The Mine page is still shown, so its other-services setting can be tapped directly.
        main.findViewById(R.id.setting_other).performClick();
        ServiceActivity other = next(main, ServiceActivity.class);
        ListView others = services(other, 3);
        other.findViewById(R.id.common_person).performClick();
        EditServiceActivity add = next(other, EditServiceActivity.class);
        assertEquals("新增业务 新增", text(add, R.id.common_title) + " " + text(add, R.id.editservice_save));
        // The newest dialog is remembered so that assertSame below proves the refused saves opened
        // no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        field(add, R.id.editservice_amount).setString("60");
        add.findViewById(R.id.editservice_save).performClick();
        // A price without a name is refused with a toast.
        assertEquals("请输入业务名称", lastToast());
        field(add, R.id.editservice_name).setString("轮毂清洗");
        // The clear icon empties the price before this save, so this time only the price is
        // missing.
        field(add, R.id.editservice_amount).getIv_Clear().performClick();
        add.findViewById(R.id.editservice_save).performClick();
        assertEquals("请输入业务价格", lastToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        field(add, R.id.editservice_amount).setString("60");
        add.findViewById(R.id.editservice_save).performClick();
        // The valid save adds the new service at the end, making four rows.
        await(() -> others.getAdapter().getCount() == 4);
        assertEquals("[内饰清洗, 空调清洗, 发动机舱清洗, 轮毂清洗]", labels(others, R.id.serviceitem_title));

        EditServiceActivity del = tap(other, others, 0, EditServiceActivity.class);
        // A non-main service keeps its name editable.
        assertTrue(field(del, R.id.editservice_name).getEt_Content().isEnabled());
        del.findViewById(R.id.common_person).performClick();
        // Cancelling the delete prompt leaves the editor open.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertFalse(del.isFinishing());
        del.findViewById(R.id.common_person).performClick();
        pressOk();
        // Confirming the delete removes the first row, leaving three.
        await(() -> others.getAdapter().getCount() == 3);
        assertEquals("[空调清洗, 发动机舱清洗, 轮毂清洗]", labels(others, R.id.serviceitem_title));
    }

    /**
     * Opens Home's code tab and waits until the grid exists and its adapter holds all ten items.
     */
    private GridView trade(MainActivity main) {
        main.findViewById(R.id.home_code).performClick();
        await(() -> main.findViewById(R.id.fragmenttrans_gride) != null
                && ((GridView) main.findViewById(R.id.fragmenttrans_gride)).getAdapter().getCount() == 10);
        return main.findViewById(R.id.fragmenttrans_gride);
    }

    /**
     * Waits until the list's adapter holds exactly count rows.
     */
    private ListView services(ServiceActivity screen, int count) {
        ListView list = screen.findViewById(R.id.lvServices);
        await(() -> list.getAdapter().getCount() == count);
        return list;
    }

    private static LD_EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Taps a row of a list or grid and opens the screen it starts. */
    private <T extends Activity> T tap(Activity from, AdapterView<?> view, int position, Class<T> expected) {
        // Clicks the row with a view newly built for that position, passing the position as the id
        // as well.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        return next(from, expected);
    }

    /**
     * Returns List.toString of one text per row, for example "[内饰清洗, 空调清洗]".
     */
    private static String labels(AdapterView<?> view, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) out.add(text(view.getAdapter().getView(i, null, view), id));
        return out.toString();
    }

    private static String decode(QRCodeActivity qr) throws Exception {
        // Reads the bitmap behind the QR ImageView, which must hold a BitmapDrawable.
        return decode(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap());
    }

    /**
     * Copies the pixels row by row with the bitmap's width as stride, turns them into luminance
     * and binarizes them. QRCodeReader throws if no code is found.
     */
    private static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
