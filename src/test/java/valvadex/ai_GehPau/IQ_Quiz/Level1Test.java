/*
 * Checks the launcher screen through Robolectric. Screens.level1() starts Level1 from the app's
 * launch Intent. The tests then read its title, orientation, colours, canvas size and five
 * sprites, and tap the canvas to see which screen each tap asks to open. opened() takes the next
 * Intent the screen started, so each check sees only the taps made since the last check.
 */
package valvadex.ai_GehPau.IQ_Quiz;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.assertSprite;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.level1;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.opened;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.tap;

@RunWith(RobolectricTestRunner.class)
public class Level1Test {
    /** Job 1. */
    @Test
    public void theAppStartsOnLevel1() {
        Level1 screen = level1();
        assertEquals("Level 1", screen.getTitle().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(0xFF000000, screen.BackgroundColor());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.Canvas1.getLayoutParams().width);
        // Setup has already run layout, so the canvas, set to fill its parent's width, has the
        // parent's measured width here.
        assertEquals(((View) screen.Canvas1.getParent()).getWidth(), screen.Canvas1.getWidth());
        assertEquals(255, screen.Canvas1.getHeight());
        assertEquals(0xFF000000, screen.Canvas1.BackgroundColor());
        assertEquals("levelonebackground.png", screen.Canvas1.BackgroundImage());
        // After the sprite come picture, x, y, width, height, visible and enabled, compared as one
        // string so a failure shows every field.
        assertSprite(screen.ImageSprite1, "Abuttoncopy.png", 435, 35, 50, 30, true, true);
        assertSprite(screen.ImageSprite2, "Abutton4.png", 43, 83, 60, 60, true, true);
        assertSprite(screen.ImageSprite3, "Abutton3copy.png", 243, 61, 70, 70, true, true);
        assertSprite(screen.ImageSprite4, "Abutton2.png", 341, 130, 50, 50, true, true);
        assertSprite(screen.ImageSprite5, "Abutton5.png", 161, 115, 60, 60, true, true);
    }

    /** Job 2. */
    @Test
    public void theRightAnswerOpensLevel2() throws Exception {
        Level1 screen = level1();
        // (460, 50) lies inside ImageSprite1's 50 x 30 box at (435, 35), which spans x 435..485
        // and y 35..65.
        tap(screen, 460, 50);
        assertEquals("Level2", opened(screen));
    }

    /** Job 3. */
    @Test
    public void wrongAnswersOpenSorryScreenAndBareCanvasNothing() throws Exception {
        Level1 screen = level1();
        // Each point falls in exactly one other sprite's box, e.g. (70, 110) in ImageSprite2's 60
        // x 60 box at (43, 83), and (360, 150) in ImageSprite4's 50 x 50 box at (341, 130).
        float[][] wrongAnswers = { { 70, 110 }, { 270, 90 }, { 360, 150 }, { 190, 140 } };
        for (float[] at : wrongAnswers) {
            tap(screen, at[0], at[1]);
            assertEquals("Sorry_Screen", opened(screen));
        }
        // This point is inside the 255-pixel-high canvas but in no sprite's box, so no handler
        // runs and no Intent is queued.
        tap(screen, 600, 200);
        assertNull(opened(screen));
    }
}
