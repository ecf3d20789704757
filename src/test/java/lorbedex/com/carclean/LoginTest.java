/*
 * Checks login against the local API server: a good login stores the user id and token and opens
 * the home tab with its data. A wrong password shows the server's message and opens nothing. An
 * empty name or a blank password is refused with a toast before any request or progress dialog
 * appears.
 */
package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import lorbedex.com.carclean.activity.LoginActivity;
import lorbedex.com.carclean.activity.MainActivity;
import lorbedex.com.carclean.util.LD_PreferencesUtil;

/** Logging in. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginStoresTheTokenAndOpensHome() {
        MainActivity main = login();
        // The seed account's user id is expected to be 10001.
        assertEquals("10001", LD_PreferencesUtil.getStringData("UID", ""));
        assertFalse(LD_PreferencesUtil.getStringData("APP_TOKEN", "").isEmpty());
        assertEquals("首页", text(main, R.id.common_title));
        await(() -> text(main, R.id.first_name).length() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, "13800000000", "wrong");
        // The toast text is the server's own message.
        await(() -> "用户名或密码错误".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyNameOrPasswordIsRefusedBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty account name is refused.
        submitLogin(login, "", "123456");
        assertEquals("请输入账号", lastToast());
        // A password of a single space is refused like an empty one.
        submitLogin(login, "13800000000", " ");
        assertEquals("请输入密码", lastToast());
        // The progress dialog shows only once a request goes out.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
