/*
 * Tests the machinery the two screens share beyond their own taps. It covers event routing while
 * both screens are alive, error alerts, re-running a screen body onto a live form, and joining
 * symbols. It also calls each Kawa procedure field directly through Kawa's apply and match
 * methods. Helpers read public fields by name through reflection, and reach EventDispatcher's
 * private registration list the same way. Expected screens are short class names from
 * Screens.opened, with the empty string standing for none.
 */
package valvadex.ai_GehPau.IQ_Quiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.appinventor.components.runtime.Canvas;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ImageSprite;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import kawa.lib.misc;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.assertSprite;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.level1;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.level2;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.level2From;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.opened;
import static valvadex.ai_GehPau.IQ_Quiz.Screens.tap;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** Job 8. */
    @Test
    public void withBothScreensAliveATapRunsOnlyTheTappedScreensHandler() throws Exception {
        // Level2 is started from this same Level1, so both screens stay registered for Touched
        // events at once.
        Level1 level1 = level1();
        Level2 level2 = level2From(level1);
        // EventDispatcher offers the touch to every screen registered for Touched, each with the
        // names it registered. Level1 also holds a name ImageSprite1, so its dispatchEvent must
        // refuse a component that is not its own. Otherwise Level1's sprite would change or Level2
        // would be asked for again.
        tap(level2, 370, 130);
        assertFalse(level2.ImageSprite1.Visible());
        assertTrue(level1.ImageSprite1.Visible());
        // level2From already took Level1's queued Level2 Intent, so any Intent here would come
        // from the tap on Level2.
        assertNull(opened(level1));
        assertNull(opened(level2));
    }

    /** Job 9. */
    @Test
    public void aFailureIsReportedAndAlertedAndTheAlertEndsTheScreen() throws Exception {
        Level1 level1 = level1();
        // The array is built before the loop, so Level2 exists while Level1 is checked.
        for (Form screen : new Form[] { level1, level2From(level1) }) {
            // A YailRuntimeError is alerted under its own error type and message, and is also
            // logged under the tag checked next.
            processException(screen, new YailRuntimeError("no such picture", "Picture Error"));
            assertAlert("Picture Error", "no such picture");
            assertFalse(ShadowLog.getLogsForTag("ReplApplication").isEmpty());
            // Any other failure gets the title Runtime Error and a button that ends the screen.
            processException(screen, new IllegalStateException("broken"));
            AlertDialog alert = assertAlert("Runtime Error", "broken");
            assertEquals("End Application", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs whatever the click posted before isFinishing is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
        }
    }

    /** Job 10. */
    @Test
    public void aScreenBodyRunLiveBuildsOntoTheLiveForm() throws Exception {
        Level2 live = level2();
        Canvas canvasBefore = live.Canvas1;
        live.Title("changed");
        // These two static runtime fields make the screen body build onto the given live form
        // instead of a new one. The finally puts the flag back so later code does not see it set.
        runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
        runtime.$Stthis$Mnform$St = live;
        try {
            new Level2().run();
        } finally {
            runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
        }
        // The body sets the title again, overwriting "changed".
        assertEquals("Level2", live.getTitle().toString());
        // The body makes a new Canvas1, binds it in the live form's environment, and rebuilds the
        // sprites at their starting state. The tap then proves the new canvas delivers events.
        assertNotSame(canvasBefore, live.Canvas1);
        assertSame(live.Canvas1, live.lookupInFormEnvironment(symbol("Canvas1")));
        assertSprite(live.ImageSprite1, "redsquare.png", 340, 100, 60, 60, true, true);
        assertSprite(live.ImageSprite4, "redsquare.png", 65, 100, 60, 60, true, false);
        tap(live, 370, 130);
        assertFalse(live.ImageSprite1.Visible());
        assertTrue(live.ImageSprite4.Enabled());
        assertNull(opened(live));
    }

    /** Job 11. */
    @Test
    public void symbolAppendJoinsSymbolNamesAndRefusesOtherArguments() throws Throwable {
        Symbol image = symbol("Image");
        // Joining gives the same Symbol object as naming it directly, because equal names give one
        // interned symbol.
        assertSame(symbol("ImageSprite1"), Level1.symbolAppend(new Object[] { image, symbol("Sprite1") }));
        assertSame(symbol("ImageSprite1"), Level2.symbolAppend(new Object[] { image, symbol("Sprite1") }));
        for (int screen = 1; screen <= 2; screen++) {
            try {
                // A plain string in place of a symbol fails inside symbol->string with a
                // WrongType, on both screens.
                Object[] args = { image, "Sprite1" };
                Object joined = screen == 1 ? Level1.symbolAppend(args) : Level2.symbolAppend(args);
                fail("joined " + joined);
            } catch (WrongType e) {
                assertTrue(e.getMessage(), e.getMessage().contains("symbol->string"));
            }
        }
    }

    /** Job 12. */
    @Test
    public void eachSchemeProcedureReachesItsMethodThroughTheFrame() throws Throwable {
        // Each entry maps a handler procedure field to the short name of the screen it asks for,
        // with "" for none.
        assertProcedures(level1(), Map.of("ImageSprite1$Touched", "Level2", "ImageSprite2$Touched", "Sorry_Screen",
                "ImageSprite3$Touched", "Sorry_Screen", "ImageSprite4$Touched", "Sorry_Screen", "ImageSprite5$Touched", "Sorry_Screen"));
        assertProcedures(level2(), Map.of("ImageSprite1$Touched", "", "ImageSprite2$Touched", "Sorry_Screen",
                "ImageSprite3$Touched", "Sorry_Screen", "ImageSprite4$Touched", "Level3", "ImageSprite5$Touched", "Sorry_Screen",
                "ImageSprite6$Touched", "Sorry_Screen"));
    }

    private static void assertProcedures(Form screen, Map<String, String> handlersOpen) throws Throwable {
        Symbol answer = symbol("answer");
        // Both lookup forms must find the bound value. The two-argument form ignores its default
        // "none" once the name is bound.
        procedure(screen, "add$Mnto$Mnform$Mnenvironment").apply2(answer, 42);
        assertEquals(42, procedure(screen, "lookup$Mnin$Mnform$Mnenvironment").apply1(answer));
        assertEquals(42, procedure(screen, "lookup$Mnin$Mnform$Mnenvironment").apply2(answer, "none"));
        assertEquals(Boolean.TRUE, procedure(screen, "is$Mnbound$Mnin$Mnform$Mnenvironment").apply1(answer));
        procedure(screen, "add$Mnto$Mnglobal$Mnvar$Mnenvironment").apply2(answer, 7);
        // The global variable environment is read straight from its field to see where the
        // procedure stored the value.
        assertEquals(7, ((Environment) field(screen, "global$Mnvar$Mnenvironment")).get(answer));
        // Each add procedure puts its entry at the head of a queue field. first() then reads the
        // head, e.g. the events pair ("Button1" . "Click").
        procedure(screen, "add$Mnto$Mnevents").apply2("Button1", "Click");
        assertEquals("Click", ((Pair) first(screen, "events$Mnto$Mnregister")).getCdr());
        procedure(screen, "add$Mnto$Mncomponents").apply4("Canvas1", "Ball", "Ball1", Boolean.FALSE);
        // The components entry is the list of the four arguments; its third element, car of cddr,
        // is the name "Ball1".
        assertEquals("Ball1", ((Pair) ((Pair) ((Pair) first(screen, "components$Mnto$Mncreate")).getCdr()).getCdr()).getCar());
        procedure(screen, "add$Mnto$Mnglobal$Mnvars").apply2(answer, "thunk");
        assertEquals(answer, ((Pair) first(screen, "global$Mnvars$Mnto$Mncreate")).getCar());
        procedure(screen, "add$Mnto$Mnform$Mndo$Mnafter$Mncreation").apply1("promise");
        assertEquals("promise", first(screen, "form$Mndo$Mnafter$Mncreation"));
        // The logging procedure returns no value, which Kawa gives as Values.empty.
        assertSame(Values.empty, procedure(screen, "android$Mnlog$Mnform").apply1("logged"));
        CallContext context = new CallContext();
        // match1 returns 0 when the frame accepts the argument, and leaves it in context.value1
        // for the apply that follows.
        assertEquals(0, frame(screen).match1(procedure(screen, "process$Mnexception"), new YailRuntimeError("message", "Type"), context));
        procedure(screen, "process$Mnexception").apply1(context.value1);
        assertAlert("Type", "message");
        // The handler lookup must return the very procedure object held in the field, not a copy.
        assertSame(field(screen, "ImageSprite1$Touched"), procedure(screen, "lookup$Mnhandler").apply2("ImageSprite1", "Touched"));
        Object canvasBefore = field(screen, "Canvas1");
        // $define rebuilds the components, so Canvas1 is a new object. ImageSprite1 is read after
        // it, so dispatch gets the current sprite.
        procedure(screen, "$define").apply0();
        assertNotSame(canvasBefore, field(screen, "Canvas1"));
        assertEquals(0, frame(screen).match4(procedure(screen, "dispatchEvent"), field(screen, "ImageSprite1"), "ImageSprite1", "Touched", new Object[] { 1f, 2f }, context));
        // dispatchEvent returns TRUE once the handler ran. For Level1 that asks for Level2; for
        // Level2 it asks for nothing.
        assertEquals(Boolean.TRUE, procedure(screen, "dispatchEvent").apply4(context.value1, context.value2, context.value3, context.value4));
        // String.valueOf turns no Intent into "null", and the replace maps that to "" so it
        // matches the map's "none".
        assertEquals(handlersOpen.get("ImageSprite1$Touched"), String.valueOf(opened(screen)).replace("null", ""));
        // Handlers are called directly with (1, 2), skipping any visible or enabled check. Map.of
        // has no fixed order, so every handler's result must hold whatever ran before it.
        for (Map.Entry<String, String> handler : handlersOpen.entrySet()) {
            procedure(screen, handler.getKey()).apply2(1f, 2f);
            assertEquals(handler.getKey(), handler.getValue(), String.valueOf(opened(screen)).replace("null", ""));
        }
    }

    /** dispatchEvent's three branches, on both screens. */
    @Test
    public void dispatchEventRunsAHandlerOnlyForItsOwnComponentBoundUnderThatName() throws Exception {
        Level1 level1 = level1();
        Level2 level2 = level2From(level1);
        Object[] at = { 1f, 2f };
        for (Form[] screens : new Form[][] { { level1, level2 }, { level2, level1 } }) {
            Form screen = screens[0];
            Form other = screens[1];
            // Registering Button1 lets the next call offer an event under a name this screen does
            // not bind.
            EventDispatcher.registerEventForDelegation(screen, "Button1", "Click");
            // Canvas1 is not bound as Button1, so nothing runs. The refused name's registration is
            // also dropped, while ImageSprite1's stays.
            assertFalse(screen.dispatchEvent((Canvas) field(screen, "Canvas1"), "Button1", "Click", at));
            assertFalse(registered(screen, "Button1"));
            assertTrue(registered(screen, "ImageSprite1"));
            // The other screen's sprite under a name this screen also binds is refused, and
            // neither screen asks for a screen.
            assertFalse(screen.dispatchEvent((ImageSprite) field(other, "ImageSprite4"), "ImageSprite4", "Touched", at));
            assertNull(opened(screen));
            assertNull(opened(other));
            // The screen's own ImageSprite2 with one argument instead of two reaches its handler
            // and fails. The failure is alerted as a Runtime Error and dispatch returns false; the
            // message is not checked.
            assertFalse(screen.dispatchEvent((ImageSprite) field(screen, "ImageSprite2"), "ImageSprite2", "Touched", new Object[] { 1f }));
            assertAlert("Runtime Error", null);
        }
    }

    /** Unbound names give the lookup's default, also before the screen has an environment. */
    @Test
    public void lookupsGiveTheirDefaultForAnUnboundName() throws Exception {
        // These screens were never started, so they have no environment yet, and the lookup still
        // returns its default.
        assertEquals("none", new Level1().lookupInFormEnvironment(symbol("Canvas1"), "none"));
        assertEquals("none", new Level2().lookupInFormEnvironment(symbol("Canvas1"), "none"));
        Level1 level1 = level1();
        Level2 level2 = level2From(level1);
        // With one argument, an unbound name gives Boolean.FALSE; with two, it gives the supplied
        // default.
        assertSame(Boolean.FALSE, level1.lookupInFormEnvironment(symbol("Button1")));
        assertSame(Boolean.FALSE, level2.lookupInFormEnvironment(symbol("Button1")));
        assertEquals("none", level1.lookupInFormEnvironment(symbol("Button1"), "none"));
        assertEquals("none", level2.lookupInFormEnvironment(symbol("Button1"), "none"));
        // Level1 has no ImageSprite6, and Level2's ImageSprite1 has no Click handler, so both
        // lookups give FALSE.
        assertSame(Boolean.FALSE, level1.lookupHandler("ImageSprite6", "Touched"));
        assertSame(Boolean.FALSE, level2.lookupHandler("ImageSprite1", "Click"));
    }

    /**
     * processException is called on each screen class, not on Form, hence the cast per type.
     */
    private static void processException(Form screen, Throwable failure) {
        if (screen instanceof Level1) {
            ((Level1) screen).processException(failure);
        } else {
            ((Level2) screen).processException(failure);
        }
    }

    /**
     * Reads the newest alert shown. A null message skips the message check for alerts whose text
     * is not fixed.
     */
    private static AlertDialog assertAlert(String title, String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(alert).getTitle().toString());
        if (message != null) {
            assertEquals(message, shadowOf(alert).getMessage().toString());
        }
        return alert;
    }

    /**
     * Equal names give the same Symbol, which the assertSame checks above rely on.
     */
    private static Symbol symbol(String name) {
        return misc.string$To$Symbol(name);
    }

    private static Object field(Object object, String name) throws ReflectiveOperationException {
        return object.getClass().getField(name).get(object);
    }

    /**
     * Fails with a ClassCastException if the named public field is not a Kawa procedure.
     */
    private static ModuleMethod procedure(Form screen, String name) throws ReflectiveOperationException {
        return (ModuleMethod) field(screen, name);
    }

    /** The frame that the screen's procedures hand their calls to; Kawa's callers check arguments with its match methods. */
    private static ModuleBody frame(Form screen) throws ReflectiveOperationException {
        // getDeclaredField with setAccessible reads the field whatever its declared access.
        // dispatchEvent's procedure is taken as the one to read it from.
        Field module = ModuleMethod.class.getDeclaredField("module");
        module.setAccessible(true);
        return (ModuleBody) module.get(procedure(screen, "dispatchEvent"));
    }

    /** The newest entry of one of the screen's queues. */
    private static Object first(Form screen, String queue) throws ReflectiveOperationException {
        // An empty queue is not a Pair, so this cast throws; callers add an entry before reading.
        LList list = (LList) field(screen, queue);
        return ((Pair) list).getCar();
    }

    /** Whether the screen is registered for the events of that component name. */
    @SuppressWarnings("unchecked")
    private static boolean registered(Form screen, String componentName) throws ReflectiveOperationException {
        // The list is private and static in EventDispatcher. Entries are matched by screen
        // identity and component name, whatever the event name.
        Field registrations = EventDispatcher.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        for (Object[] entry : (List<Object[]>) registrations.get(null)) {
            if (entry[0] == screen && entry[1].equals(componentName)) {
                return true;
            }
        }
        return false;
    }
}
