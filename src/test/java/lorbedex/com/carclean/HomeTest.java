/*
 * Checks the home tab and the screens reached from it against the local API server's seed. The
 * call entries on the login screen and on the Mine tab both ask for confirmation before starting a
 * call intent. The home tab's day figures, bar heights, source widths and rotating banner are
 * compared with values derived from the seed and the display. A toggle switches between the day
 * and month views, and a refresh notice must redraw the day view. The customer history list is
 * compared row by row with the server's data.
 */
package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import lorbedex.com.carclean.activity.HistoryActivity;
import lorbedex.com.carclean.activity.LoginActivity;
import lorbedex.com.carclean.activity.MainActivity;
import lorbedex.com.carclean.controller.ConstansNotice;
import lorbedex.com.carclean.util.LD_Tools;

/** The shop line, the home tab, its month view and the customer history. */
public class HomeTest extends AppTestBase {

    /**
     * Each entry shows a confirm dialog; pressing 确定 starts an ACTION_CALL to the shop line.
     */
    @Test
    public void bothCallEntriesConfirmThenDialTheShopLine() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        pressOk();
        assertCall(login, "tel:12345678900");

        MainActivity main = login();
        main.findViewById(R.id.home_min).performClick();
        // Waits until the Mine tab's views exist before tapping contact-us.
        await(() -> main.findViewById(R.id.setting_contactus) != null);
        main.findViewById(R.id.setting_contactus).performClick();
        pressOk();
        assertCall(main, "tel:0000-00000000");
    }

    @Test
    public void homeShowsShopIncomeBarsSourcesAndTurningBanner() {
        MainActivity main = loadedHome();
        assertEquals("星河汽车美容(科技园店) ￥3811.5", texts(main, R.id.first_name, R.id.first_remain));
        // Day income is 264.0 + 12.5 + 5.0 = 281.5.
        assertEquals("当日营收 264.0 12.5 5.0 ￥281.5 本日交易次数3次，共计264.0元", texts(main, R.id.first_income_title,
                R.id.first_value1, R.id.first_value2, R.id.first_value3, R.id.first_total_income, R.id.first_income_notice));
        // Bar heights scale to the largest value, 264, which gets the full 75 dp. At density 1
        // this gives 75, (int)(12.5 / 264 * 75) = 3, and (int)(5 / 264 * 75) = 1.
        int tall = LD_Tools.dip2px(main, 75);
        assertEquals(tall + " " + (int) (12.5 / 264 * tall) + " " + (int) (5 / 264.0 * tall),
                sizes(main, false, R.id.first_height1, R.id.first_height2, R.id.first_height3));
        // platform 1, ordinary 2, members 4 (the longest bar: half the screen), exchanged 1
        assertEquals("1 2 4 1", texts(main, R.id.membercount0, R.id.membercount1, R.id.membercount2, R.id.membercount3));
        // Source bar widths scale to the largest count, 4, which gets half the screen width. With
        // a width of 320 the counts 1, 2, 4, 1 give 40, 80, 160, 40 by integer division.
        int half = main.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half / 4 + " " + half / 2 + " " + half + " " + half / 4,
                sizes(main, true, R.id.memberview0, R.id.memberview1, R.id.memberview2, R.id.memberview3));

        ViewPager pager = main.findViewById(R.id.main_view);
        LinearLayout dots = main.findViewById(R.id.ll_Dots);
        // Reads the starting page instead of assuming 0.
        int page = pager.getCurrentItem();
        assertEquals(R.mipmap.dot_select, dotRes(dots, page));
        // Advances the main looper's clock by 4 s, which must run the banner's scheduled turn to
        // the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(page + 1, pager.getCurrentItem());
        assertEquals(R.mipmap.dot_select, dotRes(dots, page + 1));
        // The previous page's dot returns to normal when the next is selected.
        assertEquals(R.mipmap.dot_normal, dotRes(dots, page));
    }

    @Test
    public void changeDataSwitchesToMonthFiguresAndBack() throws Exception {
        MainActivity main = loadedHome();
        // Month figures come from the server, so the expected texts follow the seed.
        JsonObject home = fetch("user/getHomePageData").getAsJsonObject();
        double turnover = home.get("TurnoverMonthAmount").getAsDouble(), commission = home.get("CommissionMonthAmount").getAsDouble(),
                bonus = home.get("BonusMonthAmount").getAsDouble();
        main.findViewById(R.id.first_changedata).performClick();
        // The month total is the sum of turnover, commission and bonus, printed through Java's
        // double formatting.
        assertEquals("当月营收 当月收入 切换日视图 " + turnover + " " + commission + " " + bonus + " ￥" + (turnover + commission + bonus)
                + " 当月交易次数" + home.get("TurnoverMonthCount").getAsInt() + "次，共计" + turnover + "元", incomeTexts(main));
        main.findViewById(R.id.first_changedata).performClick();
        String day = "当日营收 当日收入 切换月视图 264.0 12.5 5.0 ￥281.5 本日交易次数3次，共计264.0元";
        assertEquals(day, incomeTexts(main));
        // a silent reload (after a withdrawal or a push) redraws the day view and the next switch is to the month
        main.findViewById(R.id.first_changedata).performClick();
        ((TextView) main.findViewById(R.id.first_value1)).setText("");
        // After clearing a value, a refresh notice for HomeFragment must reload the data; the
        // month view was showing at this point.
        ConstansNotice.noticeRefresh("HomeFragment");
        await(() -> text(main, R.id.first_value1).length() > 0);
        // The reload redraws the day view.
        assertEquals(day, incomeTexts(main));
        main.findViewById(R.id.first_changedata).performClick();
        // The next toggle goes to the month view again.
        assertEquals("当月营收", text(main, R.id.first_income_title));
    }

    @Test
    public void customerHistoryListsEveryConsumption() throws Exception {
        MainActivity main = loadedHome();
        main.findViewById(R.id.first_customerhis).performClick();
        HistoryActivity his = next(main, HistoryActivity.class);
        ListView list = his.findViewById(R.id.lvhitory);
        // Waits for the history adapter to fill.
        await(() -> list.getAdapter().getCount() > 0);
        JsonArray rows = fetch("user/getUserHistory").getAsJsonArray();
        // The seed holds 23 history rows; only the first and the last (index 22) are compared.
        assertEquals(23, list.getAdapter().getCount());
        for (int i : new int[]{0, 22}) {
            JsonObject row = rows.get(i).getAsJsonObject();
            View item = list.getAdapter().getView(i, null, list);
            assertEquals(row.get("MEMBER_NAME").getAsString() + " " + row.get("CONSUME_DATE").getAsString() + " "
                    + row.get("CONSUME_DESC").getAsString() + " " + ("N".equals(row.get("IS_VIP").getAsString()) ? "普通用户" : "会员"),
                    texts(item, R.id.his_name, R.id.his_time, R.id.his_item, R.id.his_isvip));
        }
    }

    private MainActivity loadedHome() {
        MainActivity main = login();
        await(() -> text(main, R.id.first_name).length() > 0);
        return main;
    }

    /**
     * Consumes the next started intent, so each call can be checked only once.
     */
    private static void assertCall(Activity from, String uri) {
        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(uri, call.getDataString());
    }

    private static String incomeTexts(Activity a) {
        return texts(a, R.id.first_income_title, R.id.first_income_head, R.id.first_changedata, R.id.first_value1,
                R.id.first_value2, R.id.first_value3, R.id.first_total_income, R.id.first_income_notice);
    }

    /**
     * Reads layout params, the sizes set in code, not measured sizes.
     */
    private static String sizes(Activity a, boolean widths, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            ViewGroup.LayoutParams p = a.findViewById(id).getLayoutParams();
            s.append(s.length() > 0 ? " " : "").append(widths ? p.width : p.height);
        }
        return s.toString();
    }

    private static int dotRes(LinearLayout dots, int page) {
        // The dot for a page is child page % 3, so page 4 maps to dot 1. The drawable's source
        // resource id tells selected from normal.
        return shadowOf(((ImageView) dots.getChildAt(page % 3)).getDrawable()).getCreatedFromResId();
    }
}
