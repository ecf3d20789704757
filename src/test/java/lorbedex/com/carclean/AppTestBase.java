package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorbedex.com.carclean.activity.LoginActivity;
import lorbedex.com.carclean.activity.MainActivity;
import lorbedex.com.carclean.controller.ConstansNotice;
import lorbedex.com.carclean.netrequest.Connection;
import lorbedex.com.carclean.util.LD_PreferencesUtil;
import lorbedex.com.carclean.widget.LD_EditText;
import stub.api.ApiServer;

/**
 * Runs each test against a fresh API stand-in on this machine, with the app's HOST setting pointing
 * at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(new File("stubs/server/seed.json"));
        LD_PreferencesUtil.saveStringData("HOST", server.baseUrl());
    }

    /** Restarts the stand-in on an edited copy of the seed. */
    protected void reseed(String from, String to) throws Exception {
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        String text = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        Files.write(seed.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = ApiServer.start(seed);
        LD_PreferencesUtil.saveStringData("HOST", server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Listeners of earlier tests' screens would otherwise outlive them.
        Field f = ConstansNotice.class.getDeclaredField("refreshMap");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in with the seed's account and opens the main screen. */
    protected MainActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, "13800000000", "123456");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    protected static void submitLogin(LoginActivity login, String name, String pass) {
        ((LD_EditText) login.findViewById(R.id.login_name)).setString(name);
        ((LD_EditText) login.findViewById(R.id.login_pass)).setString(pass);
        login.findViewById(R.id.login_login).performClick();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen that the given one started last, and checks its class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** The server's own data for a bizCode without params, asked through the app's Connection. */
    protected static JsonElement fetch(String bizCode) {
        String answer = new Connection().executeHttpPost(0, bizCode, new HashMap<String, Object>());
        return JsonParser.parseString(answer).getAsJsonObject().get("data");
    }

    /** Opens the Mine tab and waits for its shop info. */
    protected MainActivity mine(MainActivity main) {
        main.findViewById(R.id.home_min).performClick();
        await(() -> main.findViewById(R.id.setting_name) != null && text(main, R.id.setting_name).length() > 0);
        return main;
    }

    /** Presses 确定 on the latest dialog. */
    protected static void pressOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    }

    protected static void set(Activity activity, int id, String value) {
        ((LD_EditText) activity.findViewById(id)).setString(value);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the given views, joined with spaces. */
    protected static String texts(Activity a, int... ids) {
        return texts(a.getWindow().getDecorView(), ids);
    }

    protected static String texts(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(s.length() > 0 ? " " : "").append(text(v, id));
        return s.toString();
    }

    /** The text of the last toast, whether plain or one of the app's own views. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            return text(toast.getView(), R.id.notice);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
