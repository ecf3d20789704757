/*
 * Checks the balance screen, its withdrawals and turnover lists, and the withdrawal dialog against
 * the local API server's seed data. Values the tests do not fix in advance, such as the monthly
 * bonus and dates, are read from the server through fetch and compared with what the screens show.
 * A successful withdrawal must update the balance screen and the main screen's home and Mine
 * views. Amounts are validated before anything is sent: below 100, above 2000, empty, or above the
 * remaining balance. Reseeding with an unbound account instead shows a notice dialog.
 */
package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import lorbedex.com.carclean.activity.BalanceActivity;
import lorbedex.com.carclean.activity.MainActivity;
import lorbedex.com.carclean.activity.TransactionActivity;
import lorbedex.com.carclean.activity.WithdrawalsActivity;
import lorbedex.com.carclean.util.LD_PreferencesUtil;

/** The balance with its records, and withdrawing. */
public class BalanceTest extends AppTestBase {

    /**
     * The seed gives a total of 3811.5 and a withdrawable 3582.5; the bonus comes from the server.
     */
    @Test
    public void balanceShowsTotalsWithdrawalsAndTurnover() throws Exception {
        MainActivity main = login();
        main.findViewById(R.id.first_banlance).performClick();
        BalanceActivity balance = loaded(next(main, BalanceActivity.class));
        // Reads the server's own turnover data through the app's Connection, so expected bonus,
        // dates and rows follow the seed.
        JsonObject info = fetch("user/getTurnoverInfo").getAsJsonObject();
        // Expected amounts are built by string concatenation of doubles, so a whole bonus such as
        // 120 would appear as "120.0", the same format the screen is expected to use.
        assertEquals("￥3811.5 ￥3582.5 ￥" + info.get("BonusMonthAmount").getAsDouble(),
                texts(balance, R.id.balance_total, R.id.balance_balance, R.id.balance_bonus));

        balance.findViewById(R.id.balance_withdraw).performClick();
        ListView withdrawals = next(balance, WithdrawalsActivity.class).findViewById(R.id.lvData);
        // The seed holds 4 withdrawals.
        assertEquals(4, withdrawals.getAdapter().getCount());
        JsonArray w = info.getAsJsonArray("WithdrawalsList");
        // Row 0 is a 200 withdrawal still under review; its date is taken from the server's first
        // entry.
        assertEquals("提现200.0元 审核中 " + w.get(0).getAsJsonObject().get("ORDER_DATE").getAsString(), row(withdrawals, 0, R.id.item_title, R.id.item_status, R.id.item_date));
        assertEquals("提现800.0元 已完成", row(withdrawals, 2, R.id.item_title, R.id.item_status));

        balance.findViewById(R.id.balance_turnover).performClick();
        ListView turnover = next(balance, TransactionActivity.class).findViewById(R.id.lvData);
        // The seed holds 19 turnover rows; only the first and the last (index 18) are compared
        // field by field.
        assertEquals(19, turnover.getAdapter().getCount());
        JsonArray t = info.getAsJsonArray("TurnoverList");
        for (int i : new int[]{0, 18}) {
            JsonObject o = t.get(i).getAsJsonObject();
            // IS_VIP "N" is expected to show as 普通用户, and any other value as 会员.
            assertEquals(o.get("PRODUCT_NAME").getAsString() + " ￥" + o.get("AMOUNT").getAsDouble() + " " + o.get("ORDER_DATE").getAsString()
                    + " " + o.get("USER_NAME").getAsString() + " " + o.get("ORDER_TYPE").getAsString() + " "
                    + ("N".equals(o.get("IS_VIP").getAsString()) ? "普通用户" : "会员"),
                    row(turnover, i, R.id.item_title, R.id.item_money, R.id.item_date, R.id.item_user, R.id.item_type, R.id.item_isvip));
        }
    }

    // Entered through the Mine tab's balance, the other way into the balance screen.
    @Test
    public void goodWithdrawalIsAppliedAndBalanceHomeAndMineRefresh() {
        MainActivity main = login();
        main.findViewById(R.id.home_min).performClick();
        // The Mine tab shows two decimals ("￥3811.50") where the balance screen shows one, so this
        // waits for that exact text before tapping.
        await(() -> main.findViewById(R.id.setting_balance) != null && "￥3811.50".equals(text(main, R.id.setting_balance)));
        main.findViewById(R.id.setting_balance).performClick();
        BalanceActivity balance = loaded(next(main, BalanceActivity.class));

        // Withdrawing 1900 is within 100 to 2000 and below 3582.5.
        withdraw(balance, "1900");
        // Withdrawable becomes 3582.5 - 1900 = 1682.5, and the total becomes 3811.5 - 1900 =
        // 1911.5.
        await(() -> "￥1682.5".equals(text(balance, R.id.balance_balance)));
        assertEquals("￥1911.5", text(balance, R.id.balance_total));
        // The main screen's home figure and Mine balance must also reload to the new total, in
        // their own formats.
        await(() -> "￥1911.5".equals(text(main, R.id.first_remain)) && "￥1911.50".equals(text(main, R.id.setting_balance)));
        balance.findViewById(R.id.balance_withdraw).performClick();
        ListView withdrawals = next(balance, WithdrawalsActivity.class).findViewById(R.id.lvData);
        // The new withdrawal is listed first and is under review.
        assertEquals("提现1900.0元 审核中", row(withdrawals, 0, R.id.item_title, R.id.item_status));

        // the reloaded withdrawable sum is what later amounts are checked against
        withdraw(balance, "1900");
        // 1900 is within the per-withdrawal limits but exceeds the 1682.5 now left, so it is
        // refused.
        assertEquals("余额不足，请输入正确的金额", lastToast());
    }

    // Amounts out of range are refused before sending; an unbound account gets the notice
    @Test
    public void badAmountsAndUnboundWeixinAreRefused() throws Exception {
        BalanceActivity balance = openBalance();
        // 99 is below the 100 minimum.
        withdraw(balance, "99");
        assertEquals("提现金额要大于等于100元", lastToast());
        // 2001 is above the 2000 maximum.
        withdraw(balance, "2001");
        assertEquals("单词提现不能高于2000", lastToast());
        withdraw(balance, "");
        assertEquals("请输入提现金额", lastToast());
        // The server still lists 4 withdrawals, so none of the three refused amounts was sent.
        assertEquals(4, fetch("user/getTurnoverInfo").getAsJsonObject().getAsJsonArray("WithdrawalsList").size());

        // Restarts the server on a seed whose account has no bound WeChat account.
        reseed("\"boundWeixin\": true", "\"boundWeixin\": false");
        LD_PreferencesUtil.saveBooleanData("isLogin", false); // log in afresh, for this server's token
        // Goes through login again, against the restarted server.
        BalanceActivity unbound = openBalance();
        // For the unbound account, the withdraw button opens a notice dialog instead of the amount
        // dialog.
        unbound.findViewById(R.id.balance_getMoney).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("提现提示", text(notice.getWindow().getDecorView(), R.id.dialog_title));
        assertTrue(text(notice.getWindow().getDecorView(), R.id.dialog_message).contains("尚未绑定微信公众号"));
    }

    /**
     * Logs in and opens the balance screen from the home tab's balance entry.
     */
    private BalanceActivity openBalance() {
        MainActivity main = login();
        main.findViewById(R.id.first_banlance).performClick();
        return loaded(next(main, BalanceActivity.class));
    }

    /**
     * The balance screen counts as loaded once its total text is non-empty.
     */
    private BalanceActivity loaded(BalanceActivity balance) {
        await(() -> text(balance, R.id.balance_total).length() > 0);
        return balance;
    }

    /** Opens the amount dialog, enters the amount and presses 确定. */
    private static void withdraw(BalanceActivity balance, String amount) {
        // The amount dialog is taken as the latest dialog, so it must be read right after this
        // click.
        balance.findViewById(R.id.balance_getMoney).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((LinearLayout) dialog.findViewById(R.id.dialog_content)).getChildAt(0)).setText(amount);
        dialog.findViewById(R.id.dialog_positive).performClick();
    }

    /**
     * Builds a fresh view for the position with no recycled view, so rows can be read whether or
     * not they are on screen.
     */
    private static String row(ListView list, int position, int... ids) {
        View item = list.getAdapter().getView(position, null, list);
        return texts(item, ids);
    }
}
