/*
 * Exercises back navigation through Robolectric with the app pointed at the local API server. The
 * first test logs in, opens the change-password screen from the Mine tab, and checks that its back
 * button finishes only that screen. It then checks the two-press exit on the main, login and start
 * screens, with an extra screen open each round. The second test waits past the 2 s window and
 * expects another warning instead of an exit. pressBack sends the key event straight to the
 * activity's onKeyDown.
 */
package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import lorbedex.com.carclean.activity.ChangePassActivity;
import lorbedex.com.carclean.activity.LoginActivity;
import lorbedex.com.carclean.activity.MainActivity;
import lorbedex.com.carclean.activity.StartActivity;

/** Going back. */
public class BackTest extends AppTestBase {

    // common_back closes a screen; on Main, Login and Start one back press warns and a
    // second closes every activity and ends the process.
    @Test
    public void backClosesAScreenAndTwicePressedExitsTheApp() {
        MainActivity main = login();
        main.findViewById(R.id.home_min).performClick();
        // Runs pending main-looper work so the Mine tab's views exist before setting_changepass is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.setting_changepass).performClick();
        ChangePassActivity change = next(main, ChangePassActivity.class);
        change.findViewById(R.id.common_back).performClick();
        // Only the screen whose back button was pressed finishes; the main screen under it stays
        // open.
        assertTrue(change.isFinishing());
        assertFalse(main.isFinishing());

        // The null entry stands for the main screen that is already open, so the first round
        // reuses it instead of building a new MainActivity.
        for (Class<? extends Activity> cls : Arrays.asList(null, LoginActivity.class, StartActivity.class)) {
            // The first round presses back on Main; each round opens its screens afresh.
            Activity screen = cls == null ? main : Robolectric.buildActivity(cls).setup().get();
            // Clears the killed-process record and the toasts so each round sees only its own
            // presses; otherwise the previous round's kill would already be recorded.
            ShadowProcess.clearKilledProcesses();
            ShadowToast.reset();
            // A second, unrelated screen shows that the exit closes every activity, not just the
            // one the key was pressed on.
            Activity other = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
            pressBack(screen);
            assertEquals("再按一次退出应用", lastToast());
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            assertFalse(screen.isFinishing() || other.isFinishing());
            pressBack(screen);
            // The second press within the window kills this process and finishes both the pressed
            // screen and the other one.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertTrue(screen.isFinishing() && other.isFinishing());
        }
    }

    // A second press more than 2 s after the warning only warns again.
    @Test
    public void aLatePressOnlyWarnsAgain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pressBack(login);
        // Sleeps 2.1 s of real time, past the 2 s window, before pressing again.
        Thread.sleep(2100);
        // Resets toasts so lastToast reports the warning from the late press, not the first one.
        ShadowToast.reset();
        pressBack(login);
        assertEquals("再按一次退出应用", lastToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(login.isFinishing());
    }

    /**
     * Calls onKeyDown directly, so the activity's own key handling is exercised without going
     * through the window's dispatch.
     */
    private static void pressBack(Activity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
