/*
 * Checks Level2 as it opens after Level1's right answer. Three places each hold two stacked 60 x
 * 60 sprites: a disabled one under an enabled one. Tapping the enabled ImageSprite1 at (340, 100)
 * hides the top layer and enables the one beneath. The tests tap the centre of each place, 30
 * pixels in from its corner, and read which screen the tap asked for.
 */
package valvadex.ai_GehPau.IQ_Quiz;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.assertSprite;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.level2;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.opened;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.tap;

@RunWith(RobolectricTestRunner.class)
public class Level2Test {
    /** Job 4: the later-made sprite at each place is drawn on top (red, pink and blue squares). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void level2OpensWithSixSprites() throws Exception {
        Level2 screen = level2();
        assertEquals("Level2", screen.getTitle().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals("level2background.png", screen.BackgroundImage());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.Canvas1.getLayoutParams().width);
        assertEquals(255, screen.Canvas1.getHeight());
        assertEquals("level2background.png", screen.Canvas1.BackgroundImage());
        assertSprite(screen.ImageSprite3, "yellowsquare.png", 340, 100, 60, 60, true, false);
        assertSprite(screen.ImageSprite4, "redsquare.png", 65, 100, 60, 60, true, false);
        assertSprite(screen.ImageSprite1, "redsquare.png", 340, 100, 60, 60, true, true);
        assertSprite(screen.ImageSprite2, "purplesquare.png", 205, 100, 60, 60, true, false);
        assertSprite(screen.ImageSprite5, "blue.png", 65, 100, 60, 60, true, true);
        assertSprite(screen.ImageSprite6, "pinksquare.png", 205, 100, 60, 60, true, true);
        // Native graphics mode makes draw() render real pixels. The bitmap takes the canvas's
        // laid-out width and its 255-pixel height.
        Bitmap drawn = Bitmap.createBitmap(screen.Canvas1.getWidth(), 255, Bitmap.Config.ARGB_8888);
        screen.Canvas1.draw(new android.graphics.Canvas(drawn));
        // (370, 130) is the centre of the box at (340, 100). Its pixel must come from
        // ImageSprite1, which was made after ImageSprite3 and so is drawn over it. The other two
        // pixels check the same for (65, 100) and (205, 100).
        assertEquals(0xFFE02020, drawn.getPixel(370, 130));
        assertEquals(0xFF2050E0, drawn.getPixel(95, 130));
        assertEquals(0xFFFF80C0, drawn.getPixel(235, 130));
    }

    /** Job 5. */
    @Test
    public void imageSprite1SwapsTheSprites() throws Exception {
        Level2 screen = level2();
        // Only ImageSprite1 reacts, because ImageSprite3 at the same place is disabled. Its
        // handler changes visibility and enabling but opens no screen.
        tap(screen, 370, 130);
        assertNull(opened(screen));
        // ImageSprite1 ends hidden but still enabled; the canvas skips hidden sprites, so it stops
        // reacting all the same.
        assertSprite(screen.ImageSprite5, "blue.png", 65, 100, 60, 60, false, false);
        assertSprite(screen.ImageSprite1, "redsquare.png", 340, 100, 60, 60, false, true);
        assertSprite(screen.ImageSprite6, "pinksquare.png", 205, 100, 60, 60, false, false);
        assertSprite(screen.ImageSprite3, "yellowsquare.png", 340, 100, 60, 60, true, true);
        assertSprite(screen.ImageSprite4, "redsquare.png", 65, 100, 60, 60, true, true);
        assertSprite(screen.ImageSprite2, "purplesquare.png", 205, 100, 60, 60, true, true);
    }

    /** Job 6. */
    @Test
    public void afterTheSwapImageSprite4OpensLevel3() throws Exception {
        Level2 screen = level2();
        tap(screen, 370, 130);
        // With ImageSprite5 now hidden, the tap at (95, 130) reaches ImageSprite4, which the swap
        // enabled.
        tap(screen, 95, 130);
        assertEquals("Level3", opened(screen));
    }

    /** Job 7. */
    @Test
    public void wrongAnswersOpenSorryScreenAndDisabledOrHiddenSpritesNothing() throws Exception {
        Level2 screen = level2();
        // Before the swap, (95, 130) reaches only ImageSprite5, since ImageSprite4 beneath it is
        // disabled.
        tap(screen, 95, 130);
        assertEquals("Sorry_Screen", opened(screen));
        tap(screen, 235, 130);
        assertEquals("Sorry_Screen", opened(screen));
        // This is the swap, which asks for no screen. Afterwards the same places reach
        // ImageSprite3 and ImageSprite2, both wrong answers.
        tap(screen, 370, 130);
        assertNull(opened(screen));
        tap(screen, 370, 130);
        assertEquals("Sorry_Screen", opened(screen));
        tap(screen, 235, 130);
        assertEquals("Sorry_Screen", opened(screen));
    }
}
