/*
 * The start: plays the host's part that Android plays for the app. It starts the launcher screen
 * as Android would, prints it, then for each tap of -Dtaps="x,y x,y ..." (canvas pixels) sends a
 * finger down and up on the canvas, prints the screen the app asked to open and, when that screen
 * is in this program, starts it from that Intent and prints it. After each step it writes a
 * picture of the window to target/play/.
 *
 *   mvn -q test -Dtest=Play -Dtaps="460,50 360,130"
 */
package valvadex.ai_GehPau.IQ_Quiz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.appinventor.components.runtime.Canvas;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ImageSprite;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    private int step;

    @Test
    public void play() throws Exception {
        Form screen = start(Screens.launchIntent());
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (tap.isEmpty()) {
                continue;
            }
            String[] xy = tap.split(",");
            System.out.println("tap at (" + xy[0] + ", " + xy[1] + ") on " + screen.getLocalClassName());
            Screens.tap(screen, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            Intent opened = shadowOf(screen).getNextStartedActivity();
            if (opened == null) {
                System.out.println("  no screen was asked for");
                show(screen);
                continue;
            }
            String name = opened.getComponent().getClassName();
            System.out.println("  the app asked to open " + name);
            try {
                Class.forName(name);
                screen = start(opened);
            } catch (ClassNotFoundException e) {
                System.out.println("  " + name + " is not in this program");
                show(screen);
            }
        }
    }

    /** Starts the screen of the Intent as Android would, and shows it. */
    private Form start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Form> type = (Class<? extends Form>) Class.forName(intent.getComponent().getClassName());
        Form screen = Robolectric.buildActivity(type, intent).setup().get();
        show(screen);
        return screen;
    }

    /** Prints the screen and its components, and writes its picture. */
    private void show(Form screen) throws Exception {
        System.out.printf("screen %s: title \"%s\", orientation %s, background colour #%08X, background image \"%s\"%n",
                screen.getLocalClassName(), screen.getTitle(), orientation(screen.getRequestedOrientation()),
                screen.BackgroundColor(), screen.BackgroundImage());
        for (Field field : screen.getClass().getFields()) {
            Object component = field.get(screen);
            if (component instanceof Canvas) {
                Canvas canvas = (Canvas) component;
                System.out.printf("  %s: %d x %d px, colour #%08X, background image \"%s\"%n", field.getName(),
                        canvas.getWidth(), canvas.getHeight(), canvas.BackgroundColor(), canvas.BackgroundImage());
            } else if (component instanceof ImageSprite) {
                ImageSprite sprite = (ImageSprite) component;
                System.out.printf("  %s: %s at (%.0f, %.0f), %d x %d, %s, %s%n", field.getName(), sprite.Picture(),
                        sprite.X(), sprite.Y(), sprite.Width(), sprite.Height(),
                        sprite.Visible() ? "visible" : "hidden", sprite.Enabled() ? "enabled" : "disabled");
            }
        }
        picture(screen);
    }

    private static String orientation(int requested) {
        return requested == 0 ? "landscape" : requested == 1 ? "portrait" : requested == -1 ? "unspecified" : "" + requested;
    }

    /** Writes the window as a PNG to target/play/. */
    private void picture(Form screen) throws Exception {
        View window = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/play", String.format("%02d-%s.png", step++, screen.getLocalClassName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }
}
