/*
 * Covers the Mine tab and the screens it opens, each test logging in against the local API server
 * first. The main field holds the logged-in main screen, set through mine() or directly, and open
 * clicks one of its entries and builds the screen it started. The tests check the entry targets
 * and their extras, and editing and reloading the shop info. They also check field validation on
 * the edit and password screens, the day and month statement charts, notice icons by type, a
 * password change followed by a new login, and logout. Two tests replace the stored token so that
 * loads fail: then taps needing the data may start only the login screen, and a signature failure
 * logs out.
 */
package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import lorbedex.com.carclean.activity.*;
import lorbedex.com.carclean.util.LD_PreferencesUtil;
import lorbedex.com.carclean.widget.LD_EditText;

/** The Mine tab and the screens it opens. */
public class MineTest extends AppTestBase {
    /**
     * The logged-in main screen, shared by mine() and open.
     */
    private MainActivity main;

    /** Logs in and opens the Mine tab once its shop info has loaded. */
    private void mine() {
        main = mine(login());
    }

    /** Clicks a Mine entry and opens the screen it started. */
    private <T extends Activity> T open(int id, Class<T> cls) {
        // Must be called after mine(), which sets main.
        main.findViewById(id).performClick();
        return next(main, cls);
    }

    /**
     * Takes the X-axis value at the last column's index as that column's label, so one axis value
     * per column is assumed.
     */
    private static String lastLabel(ColumnChartData data) {
        return new String(data.getAxisXBottom().getValues().get(data.getColumns().size() - 1).getLabelAsChars());
    }

    /**
     * Reads the first sub-column value of the last column.
     */
    private static float lastValue(ColumnChartData data) {
        return data.getColumns().get(data.getColumns().size() - 1).getValues().get(0).getValue();
    }

    @Test
    public void mineTabShowsTheShopAndEachEntryOpensItsScreen() {
        mine();
        assertEquals("设置", text(main, R.id.common_title));
        assertEquals("星河汽车美容(科技园店)", text(main, R.id.setting_name));
        assertEquals("深圳市南山区高新南一道8号", text(main, R.id.setting_address));
        assertEquals("￥3811.50", text(main, R.id.setting_balance));
        // The balance entry appears twice, as both its row and its amount open BalanceActivity.
        int[] ids = {R.id.setting_shop, R.id.setting_llbalance, R.id.setting_balance, R.id.setting_statements,
                R.id.setting_package, R.id.setting_carwash, R.id.setting_other, R.id.setting_quickpay,
                R.id.setting_message, R.id.setting_changepass};
        Class<?>[] screens = {ShopMessageActivity.class, BalanceActivity.class, BalanceActivity.class,
                StatementsActivity.class, PackageManageActivity.class, ServiceActivity.class, ServiceActivity.class,
                QRCodeActivity.class, ShopNoticeActivity.class, ChangePassActivity.class};
        String[] extras = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only index 7, the quick-pay entry, carries a "qrcode" extra; the others are read as
            // "service_type", which stays null when the entry does not set it.
            extras[i] = intent.getStringExtra(i == 7 ? "qrcode" : "service_type");
        }
        // Both ServiceActivity entries share one screen and differ only by service_type, 01 or 02.
        assertEquals("01", extras[5]);
        assertEquals("02", extras[6]);
        assertEquals("http://pay.carclean.example/shop/10001/quickpay", extras[7]);
    }

    @Test
    public void shopInfoEditIsSavedAndShownAfterRefresh() {
        mine();
        ShopMessageActivity info = open(R.id.setting_shop, ShopMessageActivity.class);
        // Waits for the shop info to load before reading it.
        await(() -> text(info, R.id.shopmessage_name).length() > 0);
        assertEquals("星河汽车美容(科技园店)", text(info, R.id.shopshopname));
        assertEquals("shop@carclean.example", text(info, R.id.shopmessage_email));
        info.findViewById(R.id.shopmessage_edit).performClick();
        EditShopMessageActivity edit = next(info, EditShopMessageActivity.class);
        // The edit screen opens with the current contact filled in.
        assertEquals("王师傅", ((LD_EditText) edit.findViewById(R.id.editshop_name)).getContent());
        assertEquals("商家账号:13800000000", text(edit, R.id.editshop_account));
        set(edit, R.id.editshop_name, "李经理");
        set(edit, R.id.editshop_email, "li@carclean.example");
        set(edit, R.id.editshop_phone, "075588886666");
        edit.findViewById(R.id.editshop_save).performClick();
        // Saving must succeed and finish the edit screen.
        await(edit::isFinishing);
        // The info screen must then reload and show the edited values.
        await(() -> text(info, R.id.shopmessage_name).equals("李经理"));
        assertEquals("li@carclean.example", text(info, R.id.shopmessage_email));
        assertEquals("075588886666", text(info, R.id.shopmessage_phone));
    }

    @Test // empty or unequal entries are refused before sending; a wrong old password by the server
    public void emptyUnequalOrWrongEntriesAreRefused() {
        login();
        // Starts the edit screen directly with its extras; login() is called first so a token is
        // stored.
        Intent shop = new Intent().putExtra("name", "王师傅").putExtra("email", "a@b.c").putExtra("phone", "1");
        EditShopMessageActivity edit = start(EditShopMessageActivity.class, shop);
        String[] messages = {"请输入联系人姓名", "请输入联系人邮箱", "请输入联系人电话"};
        int[] fields = {R.id.editshop_name, R.id.editshop_email, R.id.editshop_phone};
        // The login's progress dialog is the latest one; a save that sent a request would show a
        // newer one.
        android.app.Dialog loginProgress = ShadowDialog.getLatestDialog();
        // Each field is emptied in turn and refilled with "x" afterwards, so each refusal comes
        // from that field alone. The checks run in the order name, email, phone.
        for (int i = 0; i < 3; i++) {
            set(edit, fields[i], "");
            edit.findViewById(R.id.editshop_save).performClick();
            assertEquals(messages[i], lastToast());
            set(edit, fields[i], "x");
        }
        assertEquals(loginProgress, ShadowDialog.getLatestDialog()); // no progress: nothing was sent

        ChangePassActivity pass = start(ChangePassActivity.class, new Intent());
        // Each case gives the new password, the repeat, and the expected refusal.
        String[][] cases = {{"", "654321", "请输入新密码"}, {"654321", "", "请再次输入新密码"},
                {"654321", "654322", "两次密码输入不一致"}};
        for (String[] c : cases) {
            set(pass, R.id.changepass_pass, c[0]);
            set(pass, R.id.changepass_again, c[1]);
            pass.findViewById(R.id.changepass_save).performClick();
            assertEquals(c[2], lastToast());
        }
        LD_PreferencesUtil.saveStringData("userPass", "111111"); // the old password sent is the stored one
        set(pass, R.id.changepass_again, "654321");
        // The passwords now match, so the request is sent; the server refuses because the stored
        // old password 111111 is not the account's.
        pass.findViewById(R.id.changepass_save).performClick();
        await(() -> "原密码错误".equals(lastToast()));
        // A refusal closes neither screen and keeps the user logged in.
        assertFalse(edit.isFinishing() || pass.isFinishing());
        assertTrue(LD_PreferencesUtil.getBooleanData("isLogin", false));
    }

    @Test
    public void statementsShowFiguresAndDayThenMonthCharts() {
        mine();
        StatementsActivity st = open(R.id.setting_statements, StatementsActivity.class);
        // Waits for the statements to load.
        await(() -> text(st, R.id.statementday_count).length() > 0);
        assertEquals("3", text(st, R.id.statementday_count));
        assertEquals("￥264.0", text(st, R.id.statementday_amount));
        assertTrue(text(st, R.id.statement_statics).startsWith("本店客户数:6,"));
        ColumnChartData day = ((ColumnChartView) st.findViewById(R.id.chartViewDayCount)).getColumnChartData();
        // The day chart has 7 columns, the last one for today with 3 transactions.
        assertEquals(7, day.getColumns().size());
        assertEquals(3f, lastValue(day), 0);
        // Labels use today's date as MM-dd, so the expected label is computed at run time.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), lastLabel(day));
        assertEquals(View.VISIBLE, st.findViewById(R.id.statement_chartDay).getVisibility());

        // The tvunuse tab switches to the month chart and hides the day chart.
        st.findViewById(R.id.carmanagelist_tvunuse).performClick();
        assertEquals(View.GONE, st.findViewById(R.id.statement_chartDay).getVisibility());
        assertEquals(View.VISIBLE, st.findViewById(R.id.statement_chartMonth).getVisibility());
        ColumnChartData month = ((ColumnChartView) st.findViewById(R.id.chartViewMonthCount)).getColumnChartData();
        // 6 month columns, the last labelled with the current yyyy-MM.
        assertEquals(6, month.getColumns().size());
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), lastLabel(month));
        // The last month's value equals the month count shown as text.
        assertEquals(text(st, R.id.statementmouth_count), String.valueOf((int) lastValue(month)));
        // The tvuse tab switches back to the day chart.
        st.findViewById(R.id.carmanagelist_tvuse).performClick();
        assertEquals(View.VISIBLE, st.findViewById(R.id.statement_chartDay).getVisibility());
    }

    @Test
    public void messagesListWithIconByType() {
        mine();
        ShopNoticeActivity notice = open(R.id.setting_message, ShopNoticeActivity.class);
        ListView lv = notice.findViewById(R.id.lvNotices);
        // Waits until all 5 notices are listed.
        await(() -> lv.getAdapter().getCount() == 5);
        String[] titles = {"客户办卡", "客户消费", "平台红包", "系统通知", "提现到账"};
        // The icon follows the notice type: two user icons, two bonus icons, then the withdrawal
        // icon.
        int[] icons = {R.mipmap.notice_user, R.mipmap.notice_user, R.mipmap.notice_bonus, R.mipmap.notice_bonus,
                R.mipmap.notice_withdraw};
        for (int i = 0; i < 5; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(titles[i], text(row, R.id.noticeitem_title));
            ImageView icon = row.findViewById(R.id.noticeitem_image);
            // The title is the assertion message, so a failure names the row.
            assertEquals(titles[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void changedPasswordLogsInAfterwards() {
        mine();
        ChangePassActivity pass = open(R.id.setting_changepass, ChangePassActivity.class);
        set(pass, R.id.changepass_pass, "654321");
        set(pass, R.id.changepass_again, "654321");
        pass.findViewById(R.id.changepass_save).performClick();
        // The change succeeds and finishes the screen.
        await(pass::isFinishing);
        assertEquals("修改成功", lastToast());
        // The new password is stored locally.
        assertEquals("654321", LD_PreferencesUtil.getStringData("userPass", ""));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, "13800000000", "123456");
        // The old password is refused by the server after the change.
        await(() -> "用户名或密码错误".equals(lastToast()));
        submitLogin(login, "13800000000", "654321");
        // The new password logs in and starts the main screen.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
    }

    @Test
    public void logoutClearsCredentialsAndOpensLogin() {
        mine();
        main.findViewById(R.id.setting_loginout).performClick();
        // Logout asks for confirmation first.
        pressOk();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Token and password are removed, and the login flag is false.
        assertNull(LD_PreferencesUtil.getStringData("APP_TOKEN", null));
        assertNull(LD_PreferencesUtil.getStringData("userPass", null));
        assertFalse(LD_PreferencesUtil.getBooleanData("isLogin", true));
    }

    @Test // while the shop or balance has not loaded, the taps that need it do nothing
    public void tapsThatNeedAFailedLoadDoNothing() {
        main = login();
        // A replaced token makes every later load fail.
        LD_PreferencesUtil.saveStringData("APP_TOKEN", "wrong"); // every load is refused from now on
        main.findViewById(R.id.home_min).performClick();
        ShopMessageActivity info = start(ShopMessageActivity.class, new Intent());
        BalanceActivity balance = start(BalanceActivity.class, new Intent());
        // Each of the two directly started screens has started something after its failed load.
        await(() -> main.findViewById(R.id.setting_quickpay) != null
                && shadowOf(info).peekNextStartedActivity() != null && shadowOf(balance).peekNextStartedActivity() != null);
        // These taps need data that never loaded.
        main.findViewById(R.id.setting_quickpay).performClick();
        info.findViewById(R.id.shopmessage_edit).performClick();
        for (int id : new int[]{R.id.balance_withdraw, R.id.balance_turnover, R.id.balance_getMoney}) {
            balance.findViewById(id).performClick();
        }
        // Drains every started intent from the three screens; all must be the login screen, so
        // none of the taps opened its own target.
        for (Activity a : new Activity[]{main, info, balance}) {
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
            }
        }
    }

    @Test // a 签名失败 answer logs out through LD_Tools.checkErr
    public void badSignatureLogsOut() {
        mine();
        // The notices screen's load is sent with the replaced token.
        LD_PreferencesUtil.saveStringData("APP_TOKEN", "wrong");
        ShopNoticeActivity notice = open(R.id.setting_message, ShopNoticeActivity.class);
        await(() -> shadowOf(notice).peekNextStartedActivity() != null);
        // The signature failure sends the user to the login screen.
        next(notice, LoginActivity.class);
        assertEquals("签名失效，请重新登录", lastToast());
        // Logging out this way also clears the token and the login flag.
        assertNull(LD_PreferencesUtil.getStringData("APP_TOKEN", null));
        assertFalse(LD_PreferencesUtil.getBooleanData("isLogin", true));
    }
}
