/*
 * Test helpers: the screens started as Android starts them, taps on their canvas and the screen
 * each asked to open.
 */
package valvadex.ai_GehPau.IQ_Quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.appinventor.components.runtime.ImageSprite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

class Screens {
    /** The Intent with which Android starts the app from its launcher. */
    static Intent launchIntent() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
    }

    /** The launcher screen, started. */
    static Level1 level1() {
        return (Level1) Robolectric.buildActivity(Level1.class, launchIntent()).setup().get();
    }

    /** Level 2, started from the Intent of a new Level 1's right answer. */
    static Level2 level2() throws ReflectiveOperationException {
        return level2From(level1());
    }

    /** Level 2, started from the Intent of that Level 1's right answer. */
    static Level2 level2From(Level1 level1) throws ReflectiveOperationException {
        tap(level1, 460, 50);
        return Robolectric.buildActivity(Level2.class, shadowOf(level1).getNextStartedActivity()).setup().get();
    }

    /** Sends a finger down and up at (x, y) on the screen's Canvas1. */
    static void tap(Activity screen, float x, float y) throws ReflectiveOperationException {
        View canvas = (View) screen.getClass().getField("Canvas1").get(screen);
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The short name of the screen the activity last asked to open, or null for none. */
    static String opened(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName().replace("valvadex.ai_GehPau.IQ_Quiz.", "");
    }

    static void assertSprite(ImageSprite sprite, String picture, int x, int y, int width, int height, boolean visible, boolean enabled) {
        assertEquals(picture + " at (" + x + ", " + y + "), " + width + " x " + height + ", " + visible + ", " + enabled,
                sprite.Picture() + " at (" + (int) sprite.X() + ", " + (int) sprite.Y() + "), " + sprite.Width() + " x "
                        + sprite.Height() + ", " + sprite.Visible() + ", " + sprite.Enabled());
    }
}
