/*
 * Drives the customers tab and the customer detail screen against the local API server's seed. The
 * list adapter has a search header at position 0 and a footer at the last position, so the helpers
 * skip both when reading customer rows. Searches go through the keyboard's search action on the
 * inner EditText, and the clear button restores the full list. One test reseeds a head picture URL
 * and listens on the app's shared Volley queue to see that request finish. Another checks that the
 * header, the footer and unknown customer ids open nothing or are refused.
 */
package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import lorbedex.com.carclean.activity.CustomDetailActivity;
import lorbedex.com.carclean.activity.MainActivity;
import lorbedex.com.carclean.util.LD_VolleyTool;
import lorbedex.com.carclean.widget.BadgeView;
import lorbedex.com.carclean.widget.LD_EditText;

/** The customers tab and a customer's detail. */
public class CustomerTest extends AppTestBase {

    // List with counts; search by the keyboard's search action; blank search; clearing restores.
    @Test
    public void customerListCountsSearchAndClear() {
        MainActivity main = login();
        ListView list = customers(main);
        // 4 members plus 2 ordinary customers make a total of 6.
        assertEquals("会员:4 普通用户:2 总计:6", text(main, R.id.vipuser) + " " + text(main, R.id.normaluser) + " " + text(main, R.id.totaluser));
        // rows reads positions 1 to count - 2, skipping the header and the footer.
        assertEquals("[张先生 会员, 李女士 会员, 陈先生 普通用户, 赵总 会员, 小王 普通用户, 刘同学 会员]", rows(list));
        // The customer at position 5 has no package and 0 uses.
        assertEquals("无套餐 0次", text(row(list, 5), R.id.fragmentuser_message) + " " + text(row(list, 5), R.id.fragmentuser_count));

        LD_EditText box = main.findViewById(R.id.search_str);
        search(box, "先生");
        // Two customers match; the footer reads 没有更多了 once results are shown.
        assertEquals("[张先生 会员, 陈先生 普通用户] 没有更多了", rows(list) + " " + footer(list));
        search(box, "无此人");
        // No match leaves the list empty with the 暂无数据 footer, while the total stays at 6 because
        // it counts all customers.
        assertEquals("[] 暂无数据 总计:6", rows(list) + " " + footer(list) + " " + text(main, R.id.totaluser));
        search(box, "  ");
        // A whitespace-only search is refused with a toast.
        assertEquals("请输入检索内容", lastToast());
        // The list keeps the previous empty result.
        assertEquals("[]", rows(list));
        box.getIv_Clear().performClick();
        // Clearing restores 6 rows plus header and footer, 8 entries in all.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("没有更多了", footer(list));
    }

    // Tap a customer: name, head picture request, badges, counts, cards, consumptions; start/stop.
    @Test
    public void customerDetailShowsCardsCarsAndConsumptions() throws Exception {
        String head = "http://127.0.0.1:9/head/li.png";
        // Reseeds one customer with a head picture URL on the local host, so the detail screen
        // issues a request for it.
        reseed("\"NICK_NAME\": \"李女士\", \"HEAD_PIC\": \"\"", "\"NICK_NAME\": \"李女士\", \"HEAD_PIC\": \"" + head + "\"");
        List<String> images = new ArrayList<>();
        // The app's Volley queue comes from getInstance; the listener records the URL of each
        // request that finishes on it.
        RequestQueue queue = LD_VolleyTool.getInstance(RuntimeEnvironment.getApplication()).getmRequestQueue();
        // Volley reports a finished request whether it succeeded or failed, so the URL is recorded
        // either way.
        RequestQueue.RequestFinishedListener<Object> heard = r -> images.add(r.getUrl());
        queue.addRequestFinishedListener(heard);

        MainActivity main = login();
        ListView list = customers(main);
        // Position 2 is the second customer, because position 0 is the search header.
        list.performItemClick(row(list, 2), 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Runs the detail screen through pause, stop, start and resume, so its data must still
        // load after a restart.
        CustomDetailActivity detail = Robolectric.buildActivity(CustomDetailActivity.class, intent).setup().pause().stop().start().resume().get();
        await(() -> text(detail, R.id.customdetail_name).length() > 0);
        assertEquals("客户信息 李女士", text(detail, R.id.common_title) + " " + text(detail, R.id.customdetail_name));
        // The badge beside each of the two views reads 2.
        assertEquals("2 2", badge(detail, R.id.customdetail_xck) + " " + badge(detail, R.id.customdetail_cl));
        // 54 uses are available, 0 expired, and 54 in total.
        assertEquals("54 0 54", text(detail, R.id.customdetail_kycs) + " " + text(detail, R.id.customdetail_gq) + " " + text(detail, R.id.customdetail_zcs));
        ViewGroup cards = detail.findViewById(R.id.ll_mycarcard);
        assertEquals(2, cards.getChildCount());
        assertEquals("打蜡套餐 剩余次数:4", text(cards.getChildAt(0), R.id.cardName) + " " + text(cards.getChildAt(0), R.id.cardTimes));
        assertEquals("平台畅洗卡", text(cards.getChildAt(1), R.id.cardName));
        ListView consumed = detail.findViewById(R.id.lvtransaction);
        StringBuilder rows = new StringBuilder();
        // Position 0 is left out; the rest are joined in order.
        for (int i = 1; i < consumed.getAdapter().getCount(); i++) {
            View r = consumed.getAdapter().getView(i, null, consumed);
            // Title, type and money are appended with no separator, giving for example "内饰清洗" +
            // "消费" + "￥150.00".
            rows.append(text(r, R.id.item_title)).append(text(r, R.id.item_type)).append(text(r, R.id.item_money)).append(' ');
        }
        assertEquals("内饰清洗消费￥150.00 打蜡交易1次 平台畅洗卡充值￥365.00 镀膜消费￥680.00 打蜡套餐充值￥600.00 ", rows.toString());
        // Waits until the head picture request has finished.
        await(() -> images.contains(head));
        // The queue may outlive this test, so the listener is removed.
        queue.removeRequestFinishedListener(heard);
    }

    // After a search a tap opens the customer of that row (header and footer open nothing);
    // no cards and one car; an unknown customer is refused.
    @Test
    public void searchedRowOpensItsCustomerAndUnknownIdIsRefused() {
        MainActivity main = login();
        ListView list = customers(main);
        // A search with one match gives header 0, one row at 1, and the footer at 2.
        search(main.findViewById(R.id.search_str), "王");
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        // Taps on the header and the footer start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        list.performItemClick(row(list, 1), 1, 1);
        CustomDetailActivity wang = next(main, CustomDetailActivity.class);
        await(() -> "小王".equals(text(wang, R.id.customdetail_name)));
        // This customer has no cards and one car.
        assertEquals("0 1", badge(wang, R.id.customdetail_xck) + " " + badge(wang, R.id.customdetail_cl));
        assertEquals(0, ((ViewGroup) wang.findViewById(R.id.ll_mycarcard)).getChildCount());

        // Started directly with an open_id the seed does not contain.
        start(CustomDetailActivity.class, new Intent().putExtra("open_id", "oWx_nobody"));
        await(() -> "客户不存在".equals(lastToast()));
    }

    /**
     * Opens the customers tab and waits until its views exist and the total is filled.
     */
    private ListView customers(MainActivity main) {
        main.findViewById(R.id.home_user).performClick();
        await(() -> main.findViewById(R.id.vipuser) != null && text(main, R.id.totaluser).length() > 0);
        return main.findViewById(R.id.lvUser);
    }

    private static void search(LD_EditText box, String text) {
        box.setString(text);
        // Fires the search action on the inner EditText, the path the keyboard's search key takes.
        box.getEt_Content().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The view at a list position (0 is the search header, the last the footer). */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            out.add(text(row(list, i), R.id.fragmentuser_name) + " " + text(row(list, i), R.id.fragmentuser_type));
        }
        return out.toString();
    }

    /**
     * The footer's text is in its first child view.
     */
    private static String footer(ListView list) {
        return ((TextView) ((ViewGroup) row(list, list.getAdapter().getCount() - 1)).getChildAt(0)).getText().toString();
    }

    /** The BadgeView set beside a target view (they share a FrameLayout). */
    private static String badge(CustomDetailActivity a, int target) {
        // The badge is found among the target view's siblings; null is returned if there is none.
        ViewGroup frame = (ViewGroup) a.findViewById(target).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) return ((BadgeView) frame.getChildAt(i)).getText().toString();
        }
        return null;
    }
}
