package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import lorbedex.com.carclean.activity.HistoryActivity;
import lorbedex.com.carclean.activity.LoginActivity;
import lorbedex.com.carclean.activity.MainActivity;
import lorbedex.com.carclean.util.LD_PreferencesUtil;
import lorbedex.com.carclean.util.LD_StringUtil;

/** Jobs 3-6: the shop line, the home tab, its month view and the customer history. */
public class HomeTest extends AppTestBase {

    @Test
    public void explore() throws Exception {
        MainActivity main = login();
        await(() -> text(main, R.id.first_name).length() > 0);
        for (int id : new int[]{R.id.first_name, R.id.first_remain, R.id.first_value1, R.id.first_value2, R.id.first_value3,
                R.id.first_total_income, R.id.first_income_notice, R.id.membercount0, R.id.membercount1, R.id.membercount2, R.id.membercount3})
            System.out.println("T " + main.getResources().getResourceEntryName(id) + " = " + text(main, id));
        for (int id : new int[]{R.id.memberview0, R.id.memberview1, R.id.memberview2, R.id.memberview3})
            System.out.println("W " + main.findViewById(id).getLayoutParams().width);
        for (int id : new int[]{R.id.first_height1, R.id.first_height2, R.id.first_height3})
            System.out.println("H " + main.findViewById(id).getLayoutParams().height);
        ViewPager vp = main.findViewById(R.id.main_view);
        System.out.println("VP " + vp.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        System.out.println("VP " + vp.getCurrentItem());
        System.out.println("data " + fetch("user/getHomePageData"));
    }

    /** The server's own answer to a bizCode, signed like the app signs a request without params. */
    private JsonElement fetch(String bizCode) throws Exception {
        String uid = LD_PreferencesUtil.getStringData("UID", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + bizCode).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Uid", uid);
        c.setRequestProperty("Ts", ts);
        c.setRequestProperty("Sign", LD_StringUtil.getMD5(("ts=" + ts + "&uid=" + uid
                + LD_PreferencesUtil.getStringData("APP_TOKEN", "")).getBytes(StandardCharsets.UTF_8)));
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }
}
