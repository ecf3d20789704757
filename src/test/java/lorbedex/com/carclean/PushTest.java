/*
 * Tests the push path through CarMessageService, each delivery starting a new service instance
 * with one intent. A "clientid" extra sent before login must reach the server's shop record. The
 * test reads that record back by reflection. A later "payload" extra carrying UTF-8 JSON must make
 * Home and Mine fetch their data again. It must also post one notification whose tap opens the
 * screen on top at that moment.
 */
package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import lorbedex.com.carclean.activity.BalanceActivity;
import lorbedex.com.carclean.activity.MainActivity;
import lorbedex.com.carclean.service.CarMessageService;
import stub.api.ApiServer;

/** The push SDK's client id and messages. */
public class PushTest extends AppTestBase {

    // The client id reaches the server at login; a message refetches Home and Mine and
    // posts a notification that opens the current screen.
    @Test
    public void clientIdIsSentAtLoginAndAMessageRefreshesAndNotifies() throws Exception {
        // The id is delivered before login so that the login request can carry it.
        deliver(new Intent().putExtra("clientid", "cid-7f3a"));
        MainActivity main = login();
        assertEquals("cid-7f3a", serverClientId());

        await(() -> text(main, R.id.first_name).length() > 0);
        main.findViewById(R.id.home_min).performClick();
        // Runs the pending main-thread work from the tab switch before waiting for Mine's name.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> text(main, R.id.setting_name).length() > 0);
        ((TextView) main.findViewById(R.id.first_name)).setText("");
        ((TextView) main.findViewById(R.id.setting_name)).setText("");
        // Both names were just blanked, so text that reappears after the push can only come from a
        // new fetch.
        main.findViewById(R.id.setting_balance).performClick();
        // BalanceActivity is now on top, which makes it the screen the notification should open.
        next(main, BalanceActivity.class); // now the current screen

        String json = "{\"title\":\"消费通知\",\"content\":\"张先生消费30元\",\"type\":1}";
        deliver(new Intent().putExtra("payload", json.getBytes(StandardCharsets.UTF_8)));
        // Both fields must be filled again, which shows that Home and Mine were both refetched.
        await(() -> text(main, R.id.first_name).length() > 0 && text(main, R.id.setting_name).length() > 0);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("消费通知", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("张先生消费30元", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's PendingIntent wraps an intent whose component is the screen that was
        // current when the message arrived.
        assertEquals(BalanceActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Builds the service with the given intent, then runs onCreate and onStartCommand with flags 0
     * and start id 1.
     */
    private static void deliver(Intent intent) {
        Robolectric.buildService(CarMessageService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Reads the private field "shop" of the inherited server, then that object's private
     * "clientId". It throws NoSuchFieldException if either field is renamed.
     */
    private String serverClientId() throws Exception {
        Field f = ApiServer.class.getDeclaredField("shop");
        f.setAccessible(true);
        Object shop = f.get(server);
        Field c = shop.getClass().getDeclaredField("clientId");
        c.setAccessible(true);
        return (String) c.get(shop);
    }
}
