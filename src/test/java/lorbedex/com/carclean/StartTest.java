/*
 * Tests the app's launch. The splash screen opens the login screen once two seconds of main-looper
 * time have passed. The login screen's texts are then printed, and its view tree is drawn to
 * target/login.png. A second test stores the "isLogin" flag first, so that LoginActivity starts
 * MainActivity straight away. Native graphics mode makes the drawing produce real pixels.
 */
package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import lorbedex.com.carclean.activity.LoginActivity;
import lorbedex.com.carclean.activity.MainActivity;
import lorbedex.com.carclean.activity.StartActivity;
import lorbedex.com.carclean.util.LD_PreferencesUtil;

/** The start, as the README gives it: the splash, then the login screen, printed and drawn. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensLoginAfterTwoSeconds() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Right after setup the splash has started nothing, so the switch is delayed rather than
        // immediate.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        // Advances the main looper's clock by two seconds, which runs the delayed switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = next(start, LoginActivity.class);

        View root = login.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Login screen:" + texts);
        // The username hint can only be found because collectTexts falls back to the hint when a
        // field's text is empty.
        assertTrue(texts.toString().contains(login.getString(R.string.login_username_hint)));

        // The size comes from the laid-out decor view, and createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File png = new File("target/login.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    @Test
    public void storedLoginGoesStraightToMain() {
        // The flag must be stored before the activity is built, because it is read while the
        // activity is created.
        LD_PreferencesUtil.saveBooleanData("isLogin", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(next(login, MainActivity.class));
    }

    /**
     * Walks the tree depth first. Every TextView, subclasses included, adds " [text]", or "
     * [hint]" when its text is empty. An empty field whose hint is null adds " [null]".
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            out.append(" [").append(tv.getText()).append(tv.getText().length() == 0 ? tv.getHint() : "").append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
