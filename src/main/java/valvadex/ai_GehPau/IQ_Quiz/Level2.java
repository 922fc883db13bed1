/*
 * Runs one screen of an App Inventor app as a Form that builds a canvas holding six image sprites
 * and reacts when they are touched. Startup has two phases. run(CallContext) resets the per-form
 * state and, outside the REPL, only queues screen properties, component descriptors, handler
 * bindings and event names in prepended lists; $define then replays those lists in order, creating
 * each component inside its container, applying its property thunk and calling its initializer. At
 * run time dispatchEvent finds the component and its handler in the form environment by symbol and
 * applies the handler through Kawa. Touching ImageSprite1 changes which sprites are shown and
 * enabled, ImageSprite4 opens Level3 and the other sprites open Sorry_Screen.
 */
package valvadex.ai_GehPau.IQ_Quiz;

import android.widget.Toast;

import com.google.appinventor.components.runtime.Canvas;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.ImageSprite;
import com.google.appinventor.components.runtime.ReplApplication;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Location;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.ThreadLocation;
import gnu.mapping.UnboundLocationException;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * Runnable is how $define starts the module body through run(); the constructor also registers the
 * instance with ModuleInfo.
 */
public class Level2 extends Form implements Runnable {
    /**
     * Static handle to the live screen. run(CallContext) clears it to null and $define sets it to
     * this only after run returns, so it stays null while the startup queues are being built.
     */
    public static Level2 Level2;
    /**
     * Zero-argument thunks built in the constructor. nullValueThunk yields null for the global
     * *the-null-value* and screenPropsThunk sets the screen properties. Each later pair holds the
     * REPL and the queued variant of one component's property setter: the Repl thunks are used in
     * REPL mode, the others are queued for $define.
     */
    static ModuleMethod nullValueThunk = null;
    static ModuleMethod sprite1Thunk = null;
    static ModuleMethod sprite2ReplThunk = null;
    static ModuleMethod sprite2Thunk = null;
    static ModuleMethod sprite5ReplThunk = null;
    static ModuleMethod sprite5Thunk = null;
    static ModuleMethod sprite6ReplThunk = null;
    static ModuleMethod sprite6Thunk = null;
    static ModuleMethod screenPropsThunk = null;
    static ModuleMethod canvasReplThunk = null;
    static ModuleMethod canvasThunk = null;
    static ModuleMethod sprite3ReplThunk = null;
    static ModuleMethod sprite3Thunk = null;
    static ModuleMethod sprite4ReplThunk = null;
    static ModuleMethod sprite4Thunk = null;
    static ModuleMethod sprite1ReplThunk = null;
    /**
     * Literal symbols, strings and numbers filled by the static initializer. Every property call
     * takes its component name, property name and value from these, and the fourth argument of
     * each setAndCoerceProperty$Ex call is one of the type symbols text, number or boolean.
     */
    static final SimpleSymbol closeBracketSymbol;
    static final SimpleSymbol resultIndicatorSymbol;
    static final SimpleSymbol failureSymbol;
    static final SimpleSymbol returnTagEnderSymbol;
    static final SimpleSymbol blockIdIndicatorSymbol;
    static final SimpleSymbol openBracketSymbol;
    static final SimpleSymbol lookupHandlerSymbol;
    static final SimpleSymbol dispatchEventSymbol;
    static final SimpleSymbol processExceptionSymbol;
    static final SimpleSymbol addToFormDoAfterCreationSymbol;
    static final SimpleSymbol addToGlobalVarsSymbol;
    static final SimpleSymbol addToComponentsSymbol;
    static final SimpleSymbol addToEventsSymbol;
    static final SimpleSymbol addToGlobalVarEnvironmentSymbol;
    static final SimpleSymbol isBoundInFormEnvironmentSymbol;
    static final SimpleSymbol lookupInFormEnvironmentSymbol;
    static final SimpleSymbol addToFormEnvironmentSymbol;
    static final SimpleSymbol androidLogFormSymbol;
    static final SimpleSymbol imageSprite6TouchedSymbol;
    static final SimpleSymbol textSymbol;
    static final PairWithPosition sprite6TouchedArgTypes;
    static final FString sprite6Type;
    static final FString sprite6TypeRepl;
    static final SimpleSymbol imageSprite5TouchedSymbol;
    static final PairWithPosition sprite5TouchedArgTypes;
    static final FString sprite5Type;
    static final FString sprite5TypeRepl;
    static final SimpleSymbol imageSprite2TouchedSymbol;
    static final PairWithPosition sprite2TouchedArgTypes;
    static final FString sprite2Type;
    static final IntNum middleX;
    static final FString sprite2TypeRepl;
    static final SimpleSymbol imageSprite1TouchedSymbol;
    static final SimpleSymbol imageSprite2Symbol;
    static final SimpleSymbol imageSprite6Symbol;
    static final SimpleSymbol visibleSymbol;
    static final SimpleSymbol imageSprite5Symbol;
    static final FString sprite1Type;
    static final SimpleSymbol imageSprite1Symbol;
    static final FString sprite1TypeRepl;
    static final SimpleSymbol imageSprite4TouchedSymbol;
    static final PairWithPosition sprite4TouchedArgTypes;
    static final FString sprite4Type;
    static final IntNum leftX;
    static final SimpleSymbol imageSprite4Symbol;
    static final FString sprite4TypeRepl;
    static final SimpleSymbol touchedSymbol;
    static final SimpleSymbol imageSprite3TouchedSymbol;
    static final PairWithPosition sprite3TouchedArgTypes;
    static final FString sprite3Type;
    static final IntNum rowY;
    static final SimpleSymbol ySymbol;
    static final IntNum rightX;
    static final SimpleSymbol xSymbol;
    static final SimpleSymbol pictureSymbol;
    static final SimpleSymbol booleanSymbol;
    static final SimpleSymbol enabledSymbol;
    static final SimpleSymbol imageSprite3Symbol;
    static final FString sprite3TypeRepl;
    static final FString canvasType;
    static final IntNum canvasWidth;
    static final SimpleSymbol widthSymbol;
    static final SimpleSymbol numberSymbol;
    static final IntNum canvasHeight;
    static final SimpleSymbol heightSymbol;
    static final SimpleSymbol canvas1Symbol;
    static final FString canvasTypeRepl;
    static final SimpleSymbol titleSymbol;
    static final SimpleSymbol screenOrientationSymbol;
    static final SimpleSymbol backgroundImageSymbol;
    static final SimpleSymbol theNullValueSymbol;
    static final SimpleSymbol getSymbol;
    static final SimpleSymbol showSymbol;
    static final SimpleSymbol getMessageSymbol;
    static final SimpleSymbol makeTextSymbol;
    static final Class toastClass;
    static final SimpleSymbol replSymbol;
    static final SimpleSymbol level2Symbol;
    /**
     * Thread-bound locations for names defined by the runtime module. processException reads them
     * only on its REPL path, and each read throws UnboundLocationException if nothing is bound to
     * the name.
     */
    static final Location openBracketLocation;
    static final Location blockIdIndicatorLocation;
    static final Location returnTagEnderLocation;
    static final Location failureLocation;
    static final Location resultIndicatorLocation;
    static final Location closeBracketLocation;
    public Boolean $Stdebug$Mnform$St;
    /**
     * Component fields are set to null in run(CallContext) and filled by $define through SlotSet
     * using the component's symbol, so each field name must match its component name exactly.
     */
    public Canvas Canvas1;
    public ImageSprite ImageSprite1;
    public ImageSprite ImageSprite2;
    public ImageSprite ImageSprite3;
    public ImageSprite ImageSprite4;
    public ImageSprite ImageSprite5;
    public ImageSprite ImageSprite6;
    /**
     * Startup queues built by prepending with cons, so each holds its entries newest first.
     * $define reverses the component, global-var and after-creation lists to recover declaration
     * order, and walks the event list as stored.
     */
    public LList components$Mnto$Mncreate;
    public LList events$Mnto$Mnregister;
    public LList form$Mndo$Mnafter$Mncreation;
    /**
     * Maps symbols to the form itself, each created component, the repl flag and each touch
     * handler; the global var environment below holds only global variables.
     */
    public Environment form$Mnenvironment;
    public Symbol form$Mnname$Mnsymbol;
    public Environment global$Mnvar$Mnenvironment;
    public LList global$Mnvars$Mnto$Mncreate;
    /**
     * Each ModuleMethod pairs a selector number with Level2Frame, whose switch statements turn the
     * selector back into a call on this form; the symbol given is the Scheme name callers see.
     */
    public final ModuleMethod android$Mnlog$Mnform;
    public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
    public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnevents;
    public final ModuleMethod add$Mnto$Mncomponents;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
    public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
    public final ModuleMethod process$Mnexception;
    public final ModuleMethod dispatchEvent;
    public final ModuleMethod lookup$Mnhandler;
    public final ModuleMethod $define;
    public final ModuleMethod ImageSprite3$Touched;
    public final ModuleMethod ImageSprite4$Touched;
    public final ModuleMethod ImageSprite1$Touched;
    public final ModuleMethod ImageSprite2$Touched;
    public final ModuleMethod ImageSprite5$Touched;
    public final ModuleMethod ImageSprite6$Touched;

    static {
        // Builds every literal once when the class loads; any Throwable is rethrown unchecked, so
        // a failure here stops class loading instead of leaving literals null.
        try {
            closeBracketSymbol = (SimpleSymbol) new SimpleSymbol("*close-bracket*").readResolve();
            resultIndicatorSymbol = (SimpleSymbol) new SimpleSymbol("*result-indicator*").readResolve();
            failureSymbol = (SimpleSymbol) new SimpleSymbol("*failure*").readResolve();
            returnTagEnderSymbol = (SimpleSymbol) new SimpleSymbol("*return-tag-ender*").readResolve();
            blockIdIndicatorSymbol = (SimpleSymbol) new SimpleSymbol("*block-id-indicator*").readResolve();
            openBracketSymbol = (SimpleSymbol) new SimpleSymbol("*open-bracket*").readResolve();
            lookupHandlerSymbol = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
            dispatchEventSymbol = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
            processExceptionSymbol = (SimpleSymbol) new SimpleSymbol("process-exception").readResolve();
            addToFormDoAfterCreationSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
            addToGlobalVarsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
            addToComponentsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
            addToEventsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
            addToGlobalVarEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
            isBoundInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
            lookupInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
            addToFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
            androidLogFormSymbol = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
            imageSprite6TouchedSymbol = (SimpleSymbol) new SimpleSymbol("ImageSprite6$Touched").readResolve();
            textSymbol = (SimpleSymbol) new SimpleSymbol("text").readResolve();
            // One-element list holding the symbol text, tagged with a source position; one of the
            // Touched handlers passes it as the third argument of callYailPrimitive, next to its
            // single screen-name argument.
            sprite6TouchedArgTypes = PairWithPosition.make(textSymbol, LList.Empty,
                    "/tmp/1370009430645_0.7138116111384119-0/youngandroidproject/../src/valvadex/ai_example_user/IQ_Quiz/Level2.yail",
                    434179);
            sprite6Type = new FString("com.google.appinventor.components.runtime.ImageSprite");
            sprite6TypeRepl = new FString("com.google.appinventor.components.runtime.ImageSprite");
            imageSprite5TouchedSymbol = (SimpleSymbol) new SimpleSymbol("ImageSprite5$Touched").readResolve();
            sprite5TouchedArgTypes = PairWithPosition.make(textSymbol, LList.Empty,
                    "/tmp/1370009430645_0.7138116111384119-0/youngandroidproject/../src/valvadex/ai_example_user/IQ_Quiz/Level2.yail",
                    385027);
            sprite5Type = new FString("com.google.appinventor.components.runtime.ImageSprite");
            sprite5TypeRepl = new FString("com.google.appinventor.components.runtime.ImageSprite");
            imageSprite2TouchedSymbol = (SimpleSymbol) new SimpleSymbol("ImageSprite2$Touched").readResolve();
            sprite2TouchedArgTypes = PairWithPosition.make(textSymbol, LList.Empty,
                    "/tmp/1370009430645_0.7138116111384119-0/youngandroidproject/../src/valvadex/ai_example_user/IQ_Quiz/Level2.yail",
                    335875);
            sprite2Type = new FString("com.google.appinventor.components.runtime.ImageSprite");
            // X coordinate 205, shared by ImageSprite2 and ImageSprite6, so the two sprites sit at
            // the same spot.
            middleX = IntNum.make(205);
            sprite2TypeRepl = new FString("com.google.appinventor.components.runtime.ImageSprite");
            imageSprite1TouchedSymbol = (SimpleSymbol) new SimpleSymbol("ImageSprite1$Touched").readResolve();
            imageSprite2Symbol = (SimpleSymbol) new SimpleSymbol("ImageSprite2").readResolve();
            imageSprite6Symbol = (SimpleSymbol) new SimpleSymbol("ImageSprite6").readResolve();
            visibleSymbol = (SimpleSymbol) new SimpleSymbol("Visible").readResolve();
            imageSprite5Symbol = (SimpleSymbol) new SimpleSymbol("ImageSprite5").readResolve();
            sprite1Type = new FString("com.google.appinventor.components.runtime.ImageSprite");
            imageSprite1Symbol = (SimpleSymbol) new SimpleSymbol("ImageSprite1").readResolve();
            sprite1TypeRepl = new FString("com.google.appinventor.components.runtime.ImageSprite");
            imageSprite4TouchedSymbol = (SimpleSymbol) new SimpleSymbol("ImageSprite4$Touched").readResolve();
            sprite4TouchedArgTypes = PairWithPosition.make(textSymbol, LList.Empty,
                    "/tmp/1370009430645_0.7138116111384119-0/youngandroidproject/../src/valvadex/ai_example_user/IQ_Quiz/Level2.yail",
                    159747);
            sprite4Type = new FString("com.google.appinventor.components.runtime.ImageSprite");
            // X coordinate 65, shared by ImageSprite4 and ImageSprite5.
            leftX = IntNum.make(65);
            imageSprite4Symbol = (SimpleSymbol) new SimpleSymbol("ImageSprite4").readResolve();
            sprite4TypeRepl = new FString("com.google.appinventor.components.runtime.ImageSprite");
            touchedSymbol = (SimpleSymbol) new SimpleSymbol("Touched").readResolve();
            imageSprite3TouchedSymbol = (SimpleSymbol) new SimpleSymbol("ImageSprite3$Touched").readResolve();
            sprite3TouchedArgTypes = PairWithPosition.make(textSymbol, LList.Empty,
                    "/tmp/1370009430645_0.7138116111384119-0/youngandroidproject/../src/valvadex/ai_example_user/IQ_Quiz/Level2.yail",
                    106499);
            sprite3Type = new FString("com.google.appinventor.components.runtime.ImageSprite");
            // Y coordinate 100, used by all six sprites, so they lie in one row at three X
            // positions.
            rowY = IntNum.make(100);
            ySymbol = (SimpleSymbol) new SimpleSymbol("Y").readResolve();
            // X coordinate 340, shared by ImageSprite1 and ImageSprite3.
            rightX = IntNum.make(340);
            xSymbol = (SimpleSymbol) new SimpleSymbol("X").readResolve();
            pictureSymbol = (SimpleSymbol) new SimpleSymbol("Picture").readResolve();
            booleanSymbol = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
            enabledSymbol = (SimpleSymbol) new SimpleSymbol("Enabled").readResolve();
            imageSprite3Symbol = (SimpleSymbol) new SimpleSymbol("ImageSprite3").readResolve();
            sprite3TypeRepl = new FString("com.google.appinventor.components.runtime.ImageSprite");
            canvasType = new FString("com.google.appinventor.components.runtime.Canvas");
            canvasWidth = IntNum.make(-2);
            widthSymbol = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
            numberSymbol = (SimpleSymbol) new SimpleSymbol("number").readResolve();
            canvasHeight = IntNum.make(255);
            heightSymbol = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
            canvas1Symbol = (SimpleSymbol) new SimpleSymbol("Canvas1").readResolve();
            canvasTypeRepl = new FString("com.google.appinventor.components.runtime.Canvas");
            titleSymbol = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
            screenOrientationSymbol = (SimpleSymbol) new SimpleSymbol("ScreenOrientation").readResolve();
            backgroundImageSymbol = (SimpleSymbol) new SimpleSymbol("BackgroundImage").readResolve();
            theNullValueSymbol = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
            getSymbol = (SimpleSymbol) new SimpleSymbol("get").readResolve();
            showSymbol = (SimpleSymbol) new SimpleSymbol("show").readResolve();
            getMessageSymbol = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
            makeTextSymbol = (SimpleSymbol) new SimpleSymbol("makeText").readResolve();
            // Toast class held as a literal so processException can call its static makeText
            // through Invoke.invokeStatic.
            toastClass = Toast.class;
            // Symbol repl is bound to FALSE in run(CallContext); processException takes its toast
            // path only while that binding is not FALSE.
            replSymbol = (SimpleSymbol) new SimpleSymbol("repl").readResolve();
            level2Symbol = (SimpleSymbol) new SimpleSymbol("Level2").readResolve();
            openBracketLocation = ThreadLocation.getInstance(openBracketSymbol, null);
            blockIdIndicatorLocation = ThreadLocation.getInstance(blockIdIndicatorSymbol, null);
            returnTagEnderLocation = ThreadLocation.getInstance(returnTagEnderSymbol, null);
            failureLocation = ThreadLocation.getInstance(failureSymbol, null);
            resultIndicatorLocation = ThreadLocation.getInstance(resultIndicatorSymbol, null);
            closeBracketLocation = ThreadLocation.getInstance(closeBracketSymbol, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Creates the frame and gives it a back pointer to this form before any method is built,
     * because every ModuleMethod routes through the frame's form field. Selector numbers must stay
     * in step with the switch cases in Level2Frame: 1 to 13 (without 4) are the form helpers, 14
     * to 35 the zero-argument thunks, and 21, 24, 27, 30, 33 and 36 the two-argument Touched
     * handlers.
     */
    public Level2() {
        ModuleInfo.register(this);
        Level2Frame level2frame = new Level2Frame();
        level2frame.form = this;
        this.android$Mnlog$Mnform = new ModuleMethod(level2frame, 1, androidLogFormSymbol, 4097);
        this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(level2frame, 2, addToFormEnvironmentSymbol, 8194);
        // Built with a different arity code from its neighbours because Level2Frame accepts
        // selector 3 with either one or two arguments, matching the two Java overloads of
        // lookupInFormEnvironment.
        this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(level2frame, 3, lookupInFormEnvironmentSymbol, 8193);
        this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(level2frame, 5, isBoundInFormEnvironmentSymbol, 4097);
        this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(level2frame, 6, addToGlobalVarEnvironmentSymbol, 8194);
        this.add$Mnto$Mnevents = new ModuleMethod(level2frame, 7, addToEventsSymbol, 8194);
        this.add$Mnto$Mncomponents = new ModuleMethod(level2frame, 8, addToComponentsSymbol, 16388);
        this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(level2frame, 9, addToGlobalVarsSymbol, 8194);
        this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(level2frame, 10, addToFormDoAfterCreationSymbol, 4097);
        this.process$Mnexception = new ModuleMethod(level2frame, 11, processExceptionSymbol, 4097);
        this.dispatchEvent = new ModuleMethod(level2frame, 12, dispatchEventSymbol, 16388);
        this.lookup$Mnhandler = new ModuleMethod(level2frame, 13, lookupHandlerSymbol, 8194);
        // Thunk returning null; $define applies it to get the initial value of *the-null-value*.
        nullValueThunk = new ModuleMethod(level2frame, 14, null, 0);
        nullValueThunk.setProperty("source-location", "/tmp/runtime7655844856075254381.scm:546");
        // Selector 15 lets Kawa callers reach the $define override through apply0.
        this.$define = new ModuleMethod(level2frame, 15, "$define", 0);
        screenPropsThunk = new ModuleMethod(level2frame, 16, null, 0);
        canvasReplThunk = new ModuleMethod(level2frame, 17, null, 0);
        canvasThunk = new ModuleMethod(level2frame, 18, null, 0);
        sprite3ReplThunk = new ModuleMethod(level2frame, 19, null, 0);
        sprite3Thunk = new ModuleMethod(level2frame, 20, null, 0);
        this.ImageSprite3$Touched = new ModuleMethod(level2frame, 21, imageSprite3TouchedSymbol, 8194);
        sprite4ReplThunk = new ModuleMethod(level2frame, 22, null, 0);
        sprite4Thunk = new ModuleMethod(level2frame, 23, null, 0);
        this.ImageSprite4$Touched = new ModuleMethod(level2frame, 24, imageSprite4TouchedSymbol, 8194);
        sprite1ReplThunk = new ModuleMethod(level2frame, 25, null, 0);
        sprite1Thunk = new ModuleMethod(level2frame, 26, null, 0);
        this.ImageSprite1$Touched = new ModuleMethod(level2frame, 27, imageSprite1TouchedSymbol, 8194);
        sprite2ReplThunk = new ModuleMethod(level2frame, 28, null, 0);
        sprite2Thunk = new ModuleMethod(level2frame, 29, null, 0);
        this.ImageSprite2$Touched = new ModuleMethod(level2frame, 30, imageSprite2TouchedSymbol, 8194);
        sprite5ReplThunk = new ModuleMethod(level2frame, 31, null, 0);
        sprite5Thunk = new ModuleMethod(level2frame, 32, null, 0);
        this.ImageSprite5$Touched = new ModuleMethod(level2frame, 33, imageSprite5TouchedSymbol, 8194);
        sprite6ReplThunk = new ModuleMethod(level2frame, 34, null, 0);
        sprite6Thunk = new ModuleMethod(level2frame, 35, null, 0);
        this.ImageSprite6$Touched = new ModuleMethod(level2frame, 36, imageSprite6TouchedSymbol, 8194);
    }

    static Object emptyThunk() {
        return null;
    }

    /**
     * Joins the names of all symbol arguments into one new symbol; for example the symbols
     * ImageSprite1 and Touched give ImageSprite1Touched. Names are collected by prepending, so the
     * list is reversed in place before string-append to keep argument order. An argument that is
     * not a Pair chain or not a Symbol raises WrongType.
     */
    public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
        LList symbols = LList.makeList(argsArray, 0);
        LList names = LList.Empty;
        Object rest = symbols;
        while (rest != LList.Empty) {
            Pair pair;
            try {
                pair = (Pair) rest;
            } catch (ClassCastException e) {
                throw new WrongType(e, "arg0", -2, rest);
            }
            rest = pair.getCdr();
            Object car = pair.getCar();
            Symbol symbol;
            try {
                symbol = (Symbol) car;
            } catch (ClassCastException e) {
                throw new WrongType(e, "symbol->string", 1, car);
            }
            names = Pair.make(misc.symbol$To$String(symbol), names);
        }
        Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
        CharSequence sequence;
        try {
            sequence = (CharSequence) joined;
        } catch (ClassCastException e) {
            throw new WrongType(e, "string->symbol", 1, joined);
        }
        return misc.string$To$Symbol(sequence);
    }

    /**
     * Screen-level properties applied when the after-creation promise is forced in $define;
     * run(CallContext) performs the same three settings inline in REPL mode.
     */
    static Object setScreenProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(level2Symbol, backgroundImageSymbol, "level2background.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(level2Symbol, screenOrientationSymbol, "landscape", textSymbol);
        return runtime.setAndCoerceProperty$Ex(level2Symbol, titleSymbol, "Level2", textSymbol);
    }

    /**
     * REPL variant for Canvas1; its body matches setCanvasProperties, which is the variant queued
     * for $define. The canvas gets the same background image as the screen.
     */
    static Object setCanvasPropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(canvas1Symbol, backgroundImageSymbol, "level2background.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(canvas1Symbol, heightSymbol, canvasHeight, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(canvas1Symbol, widthSymbol, canvasWidth, numberSymbol);
    }

    static Object setCanvasProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(canvas1Symbol, backgroundImageSymbol, "level2background.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(canvas1Symbol, heightSymbol, canvasHeight, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(canvas1Symbol, widthSymbol, canvasWidth, numberSymbol);
    }

    /**
     * ImageSprite3 starts disabled at (340, 100), the same spot as ImageSprite1;
     * ImageSprite1$Touched later enables it and makes it visible.
     */
    static Object setSprite3PropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, enabledSymbol, Boolean.FALSE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, pictureSymbol, "yellowsquare.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, xSymbol, rightX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, ySymbol, rowY, numberSymbol);
    }

    static Object setSprite3Properties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, enabledSymbol, Boolean.FALSE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, pictureSymbol, "yellowsquare.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, xSymbol, rightX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, ySymbol, rowY, numberSymbol);
    }

    /**
     * Touch handler for ImageSprite3, bound under ImageSprite3$Touched and called by dispatchEvent
     * with the two touch coordinates. The coordinates are only sanitized and otherwise unused; the
     * handler's result is the value of opening Sorry_Screen.
     */
    public Object ImageSprite3$Touched(Object x, Object y) throws Throwable {
        runtime.sanitizeComponentData(x);
        runtime.sanitizeComponentData(y);
        runtime.setThisForm();
        return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Sorry_Screen"), sprite3TouchedArgTypes, "open another screen");
    }

    /**
     * ImageSprite4 starts disabled at (65, 100), the same spot as ImageSprite5.
     */
    static Object setSprite4PropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, enabledSymbol, Boolean.FALSE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, pictureSymbol, "redsquare.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, xSymbol, leftX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, ySymbol, rowY, numberSymbol);
    }

    static Object setSprite4Properties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, enabledSymbol, Boolean.FALSE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, pictureSymbol, "redsquare.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, xSymbol, leftX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, ySymbol, rowY, numberSymbol);
    }

    /**
     * ImageSprite4 is the only sprite whose touch opens Level3; the handlers for ImageSprite2, 3,
     * 5 and 6 open Sorry_Screen, and ImageSprite1's changes sprites instead.
     */
    public Object ImageSprite4$Touched(Object x, Object y) throws Throwable {
        runtime.sanitizeComponentData(x);
        runtime.sanitizeComponentData(y);
        runtime.setThisForm();
        return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Level3"), sprite4TouchedArgTypes, "open another screen");
    }

    /**
     * ImageSprite1 sits at (340, 100); no Enabled or Visible value is set for it here.
     */
    static Object setSprite1PropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, pictureSymbol, "redsquare.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, xSymbol, rightX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, ySymbol, rowY, numberSymbol);
    }

    static Object setSprite1Properties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, pictureSymbol, "redsquare.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, xSymbol, rightX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, ySymbol, rowY, numberSymbol);
    }

    /**
     * Switches the screen to its second set of sprites at the same three positions: ImageSprite5,
     * 1 and 6 are hidden, ImageSprite3, 4 and 2 are shown and enabled; ImageSprite5 and 6 end
     * hidden and disabled. After this handler, ImageSprite3, 4 and 2 are the visible enabled sprites.
     */
    public Object ImageSprite1$Touched(Object x, Object y) throws Throwable {
        runtime.sanitizeComponentData(x);
        runtime.sanitizeComponentData(y);
        runtime.setThisForm();
        runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, visibleSymbol, Boolean.FALSE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, visibleSymbol, Boolean.FALSE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite6Symbol, visibleSymbol, Boolean.FALSE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, enabledSymbol, Boolean.TRUE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, enabledSymbol, Boolean.TRUE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, enabledSymbol, Boolean.TRUE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, enabledSymbol, Boolean.FALSE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite6Symbol, enabledSymbol, Boolean.FALSE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, visibleSymbol, Boolean.TRUE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, visibleSymbol, Boolean.TRUE, booleanSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, visibleSymbol, Boolean.TRUE, booleanSymbol);
    }

    /**
     * ImageSprite2 starts disabled at (205, 100), the same spot as ImageSprite6.
     */
    static Object setSprite2PropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, enabledSymbol, Boolean.FALSE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, pictureSymbol, "purplesquare.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, xSymbol, middleX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, ySymbol, rowY, numberSymbol);
    }

    static Object setSprite2Properties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, enabledSymbol, Boolean.FALSE, booleanSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, pictureSymbol, "purplesquare.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, xSymbol, middleX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, ySymbol, rowY, numberSymbol);
    }

    public Object ImageSprite2$Touched(Object x, Object y) throws Throwable {
        runtime.sanitizeComponentData(x);
        runtime.sanitizeComponentData(y);
        runtime.setThisForm();
        return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Sorry_Screen"), sprite2TouchedArgTypes, "open another screen");
    }

    /**
     * ImageSprite5 sits at (65, 100); no Enabled or Visible value is set for it here.
     */
    static Object setSprite5PropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, pictureSymbol, "blue.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, xSymbol, leftX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, ySymbol, rowY, numberSymbol);
    }

    static Object setSprite5Properties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, pictureSymbol, "blue.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, xSymbol, leftX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, ySymbol, rowY, numberSymbol);
    }

    public Object ImageSprite5$Touched(Object x, Object y) throws Throwable {
        runtime.sanitizeComponentData(x);
        runtime.sanitizeComponentData(y);
        runtime.setThisForm();
        return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Sorry_Screen"), sprite5TouchedArgTypes, "open another screen");
    }

    /**
     * ImageSprite6 sits at (205, 100); no Enabled or Visible value is set for it here.
     */
    static Object setSprite6PropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite6Symbol, pictureSymbol, "pinksquare.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite6Symbol, xSymbol, middleX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite6Symbol, ySymbol, rowY, numberSymbol);
    }

    static Object setSprite6Properties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(imageSprite6Symbol, pictureSymbol, "pinksquare.png", textSymbol);
        runtime.setAndCoerceProperty$Ex(imageSprite6Symbol, xSymbol, middleX, numberSymbol);
        return runtime.setAndCoerceProperty$Ex(imageSprite6Symbol, ySymbol, rowY, numberSymbol);
    }

    public Object ImageSprite6$Touched(Object x, Object y) throws Throwable {
        runtime.sanitizeComponentData(x);
        runtime.sanitizeComponentData(y);
        runtime.setThisForm();
        return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Sorry_Screen"), sprite6TouchedArgTypes, "open another screen");
    }

    /**
     * Body is empty, so every message passed here, including the formatted environment-update
     * strings and exception messages, is dropped.
     */
    public void androidLogForm(Object message) {
    }

    /**
     * Binds name to object in the form environment that run(CallContext) creates, so it needs run
     * to have happened first.
     */
    public void addToFormEnvironment(Symbol name, Object object) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.form$Mnenvironment, object));
        this.form$Mnenvironment.put(name, object);
    }

    public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
        // The value is looked up only when the environment exists and binds the name.
        return this.form$Mnenvironment == null || !this.form$Mnenvironment.isBound(name) ? defaultValue : this.form$Mnenvironment.get(name);
    }

    /**
     * Defaults to FALSE, so callers such as processException test the result against Boolean.FALSE
     * to mean unbound.
     */
    public Object lookupInFormEnvironment(Symbol name) {
        return lookupInFormEnvironment(name, Boolean.FALSE);
    }

    /**
     * Needs run(CallContext) to have created the form environment; dispatchEvent uses it to tell
     * unknown component names apart from known ones.
     */
    public boolean isBoundInFormEnvironment(Symbol name) {
        return this.form$Mnenvironment.isBound(name);
    }

    /**
     * Same pattern as addToFormEnvironment but for the separate environment that holds global
     * variables.
     */
    public void addToGlobalVarEnvironment(Symbol name, Object object) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.global$Mnvar$Mnenvironment, object));
        this.global$Mnvar$Mnenvironment.put(name, object);
    }

    /**
     * Queues the component and event names as one dotted pair; $define later registers each pair
     * with EventDispatcher, newest first.
     */
    public void addToEvents(Object componentName, Object eventName) {
        this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
    }

    /**
     * Descriptor order is container, type, name, init thunk; $define reads these positions with
     * car, cadr, caddr and cadddr, so the order of the list4 arguments must not change.
     */
    public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
        this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.components$Mnto$Mncreate);
    }

    /**
     * The thunk, not a value, is stored; $define applies it later to compute the variable's value.
     */
    public void addToGlobalVars(Object var, Object valThunk) {
        this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valThunk), this.global$Mnvars$Mnto$Mncreate);
    }

    /**
     * Entries are forced with misc.force in $define, so a Promise queued here runs once; the
     * screen-property Promise is queued this way.
     */
    public void addToFormDoAfterCreation(Object thunk) {
        this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
    }

    /**
     * Always reports the throwable through ReplApplication.reportError first. When the repl
     * binding is not FALSE and toasts are allowed, it shows a toast of the message and writes a
     * bracketed result message; when the binding is FALSE it opens a runtime error alert. A
     * non-Throwable argument raises WrongType before anything is reported, and any exception from
     * the Kawa calls leaves unchecked.
     */
    public void processException(Object ex) {
        try {
            Throwable throwable;
            try {
                throwable = (Throwable) ex;
            } catch (ClassCastException e) {
                throw new WrongType(e, "com.google.appinventor.components.runtime.ReplApplication.reportError(java.lang.Throwable)", 1, ex);
            }
            ReplApplication.reportError(throwable);
            if (lookupInFormEnvironment(replSymbol) != Boolean.FALSE) {
                if (toastAllowed()) {
                    // Calls Toast.makeText(this, ex.getMessage(), 5) and then show() on the
                    // result, both through Kawa reflection.
                    Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(Invoke.invokeStatic.applyN(new Object[]{toastClass, makeTextSymbol, this, Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol)), 5}), showSymbol));
                    // Nine parts in order: open bracket, Problem, block id indicator, 0, return
                    // tag ender, failure marker, result indicator, the exception message and close
                    // bracket; each marker is obtained by calling get on the value of its thread
                    // location.
                    Object[] parts = new Object[9];
                    Object openBracket;
                    try {
                        openBracket = openBracketLocation.get();
                    } catch (UnboundLocationException e) {
                        // Attaches a source position to the exception before rethrowing it; the
                        // same pattern repeats for each marker.
                        e.setLine("/tmp/runtime7655844856075254381.scm", 385, 33);
                        throw e;
                    }
                    parts[0] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracket, getSymbol));
                    parts[1] = "Problem";
                    Object blockIdIndicator;
                    try {
                        blockIdIndicator = blockIdIndicatorLocation.get();
                    } catch (UnboundLocationException e) {
                        e.setLine("/tmp/runtime7655844856075254381.scm", 387, 33);
                        throw e;
                    }
                    parts[2] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(blockIdIndicator, getSymbol));
                    parts[3] = "0";
                    Object returnTagEnder;
                    try {
                        returnTagEnder = returnTagEnderLocation.get();
                    } catch (UnboundLocationException e) {
                        e.setLine("/tmp/runtime7655844856075254381.scm", 389, 33);
                        throw e;
                    }
                    parts[4] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnder, getSymbol));
                    Object failure;
                    try {
                        failure = failureLocation.get();
                    } catch (UnboundLocationException e) {
                        e.setLine("/tmp/runtime7655844856075254381.scm", 390, 33);
                        throw e;
                    }
                    parts[5] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failure, getSymbol));
                    Object resultIndicator;
                    try {
                        resultIndicator = resultIndicatorLocation.get();
                    } catch (UnboundLocationException e) {
                        e.setLine("/tmp/runtime7655844856075254381.scm", 391, 33);
                        throw e;
                    }
                    parts[6] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(resultIndicator, getSymbol));
                    parts[7] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
                    Object closeBracket;
                    try {
                        closeBracket = closeBracketLocation.get();
                    } catch (UnboundLocationException e) {
                        e.setLine("/tmp/runtime7655844856075254381.scm", 393, 33);
                        throw e;
                    }
                    parts[8] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracket, getSymbol));
                    // forceOutput follows display so the joined message is flushed right away.
                    ports.display(strings.stringAppend(parts));
                    ports.forceOutput();
                }
            } else {
                Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
                // A null message stays null instead of becoming the text null; a YailRuntimeError
                // supplies its own error type, any other exception gets Runtime Error, and the
                // button reads End Application.
                RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error", "End Application");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true only when the handler ran without throwing. A name not bound in the form
     * environment is unregistered from delegation and returns false; a bound name whose value is a
     * different object from component returns false without running anything. A handler exception
     * is logged, printed, passed to processException and reported as false.
     */
    @Override
    public boolean dispatchEvent(Component component, String registeredComponentName, String eventName, Object[] args) {
        SimpleSymbol registeredObject = misc.string$To$Symbol(registeredComponentName);
        boolean handled;
        if (isBoundInFormEnvironment(registeredObject)) {
            if (lookupInFormEnvironment(registeredObject) == component) {
                Object handler = lookupHandler(registeredComponentName, eventName);
                try {
                    // Event arguments become a Scheme list; every Touched handler here takes
                    // exactly two, the touch coordinates.
                    Scheme.apply.apply2(handler, LList.makeList(args, 0));
                    handled = true;
                } catch (Throwable exception) {
                    androidLogForm(exception.getMessage());
                    exception.printStackTrace();
                    processException(exception);
                    handled = false;
                }
            } else {
                handled = false;
            }
        } else {
            EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
            handled = false;
        }
        return handled;
    }

    /**
     * Builds the full event name with EventDispatcher.makeFullEventName and looks it up as a
     * symbol; run(CallContext) binds handlers under names such as ImageSprite3$Touched. Null names
     * are passed on as null, and an unbound name yields FALSE through the lookup default.
     */
    public Object lookupHandler(Object componentName, Object eventName) {
        return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName != null ? eventName.toString() : null)));
    }

    /**
     * Second startup phase. Runs run() first so the queues and environments exist, then publishes
     * this instance and binds the form under its own name, which the Canvas1 descriptor needs as
     * its container. Steps follow dependency order: events, global vars, after-creation thunks,
     * component creation, property thunks, then initialization. A YailRuntimeError from the later
     * steps goes to processException; any other throwable leaves unchecked.
     */
    @Override
    public void $define() {
        try {
            Language.setDefaults(Scheme.getInstance());
            try {
                // An exception from run is reported, but startup goes on with whatever run managed
                // to queue.
                run();
            } catch (Exception exception) {
                androidLogForm(exception.getMessage());
                processException(exception);
            }
            Level2 = this;
            addToFormEnvironment(level2Symbol, this);
            Pair eventPair;
            for (Object rest = this.events$Mnto$Mnregister; rest != LList.Empty; rest = eventPair.getCdr()) {
                try {
                    eventPair = (Pair) rest;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "arg0", -2, rest);
                }
                Object eventInfo = eventPair.getCar();
                Object componentName = lists.car.apply1(eventInfo);
                Object eventName = lists.cdr.apply1(eventInfo);
                EventDispatcher.registerEventForDelegation(this, componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString());
            }
            try {
                // Prepended after run has filled the queue, so the reversal below processes it
                // last; in this screen it is the only global var queued.
                addToGlobalVars(theNullValueSymbol, nullValueThunk);
                Pair varPair;
                for (Object rest = lists.reverse(this.global$Mnvars$Mnto$Mncreate); rest != LList.Empty; rest = varPair.getCdr()) {
                    try {
                        varPair = (Pair) rest;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, rest);
                    }
                    Object varVal = varPair.getCar();
                    Object var = lists.car.apply1(varVal);
                    Object valThunk = lists.cadr.apply1(varVal);
                    Symbol varSymbol;
                    try {
                        varSymbol = (Symbol) var;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-global-var-environment", 0, var);
                    }
                    // Each value thunk is applied here, in declaration order, and its result bound
                    // in the global var environment.
                    addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valThunk));
                }
                Pair thunkPair;
                for (Object rest = lists.reverse(this.form$Mndo$Mnafter$Mncreation); rest != LList.Empty; rest = thunkPair.getCdr()) {
                    try {
                        thunkPair = (Pair) rest;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, rest);
                    }
                    // misc.force evaluates a Promise once; the screen-property Promise from run is
                    // the entry run in this screen.
                    misc.force(thunkPair.getCar());
                }
                // Reversed once and reused for all three passes, so every pass sees Canvas1 before
                // the sprites it contains.
                LList componentDescriptors = lists.reverse(this.components$Mnto$Mncreate);
                Pair createPair;
                for (Object rest = componentDescriptors; rest != LList.Empty; rest = createPair.getCdr()) {
                    try {
                        createPair = (Pair) rest;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, rest);
                    }
                    Object componentInfo = createPair.getCar();
                    Object componentName = lists.caddr.apply1(componentInfo);
                    Object componentType = lists.cadr.apply1(componentInfo);
                    Object containerName = lists.car.apply1(componentInfo);
                    Symbol containerSymbol;
                    try {
                        containerSymbol = (Symbol) containerName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
                    }
                    // The container must already be bound: Level2 was bound above, and Canvas1 is
                    // created earlier in this same loop, before any sprite that names it.
                    Object componentContainer = lookupInFormEnvironment(containerSymbol);
                    // Invoke.make builds an instance of the class named by the type string,
                    // passing the container to its constructor.
                    Object componentObject = Invoke.make.apply2(componentType, componentContainer);
                    // Stores the new component in the public field of the same name, which is how
                    // Canvas1 and ImageSprite1 to ImageSprite6 get filled.
                    SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
                    Symbol componentSymbol;
                    try {
                        componentSymbol = (Symbol) componentName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-form-environment", 0, componentName);
                    }
                    addToFormEnvironment(componentSymbol, componentObject);
                }
                Pair initPair;
                for (Object rest = componentDescriptors; rest != LList.Empty; rest = initPair.getCdr()) {
                    try {
                        initPair = (Pair) rest;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, rest);
                    }
                    Object componentInfo = initPair.getCar();
                    Object initThunk = lists.cadddr.apply1(componentInfo);
                    // FALSE would mean no property thunk; every descriptor queued in run carries
                    // one.
                    if (initThunk != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(initThunk);
                    }
                }
                Pair initializePair;
                for (Object rest = componentDescriptors; rest != LList.Empty; rest = initializePair.getCdr()) {
                    try {
                        initializePair = (Pair) rest;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, rest);
                    }
                    Object componentInfo = initializePair.getCar();
                    Object componentName = lists.caddr.apply1(componentInfo);
                    // callInitialize runs only after every component has been created and
                    // configured, and reads each component back from its field by name.
                    callInitialize(SlotGet.field.apply2(this, componentName));
                }
            } catch (YailRuntimeError exception) {
                processException(exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Swaps in VoidConsumer so values written during module setup are discarded, then hands any
     * failure and the saved consumer to ModuleBody.runCleanup.
     */
    @Override
    public void run() {
        CallContext context = CallContext.getInstance();
        Consumer consumer = context.consumer;
        context.consumer = VoidConsumer.instance;
        Throwable failure;
        try {
            run(context);
            failure = null;
        } catch (Throwable thrown) {
            failure = thrown;
        }
        ModuleBody.runCleanup(context, failure, consumer);
    }

    /**
     * First startup phase; each step branches on runtime.$Stthis$Mnis$Mnthe$Mnrepl$St. In REPL
     * mode a step takes effect at once: properties are set, components added through
     * addComponentWithinRepl, handlers bound in the current form environment and events registered
     * on the runtime's current form, with results written to the consumer. Otherwise each step is
     * queued for $define. All per-form state is reset first, so a second run discards earlier
     * queues.
     */
    public final void run(CallContext callContext) throws Throwable {
        Consumer consumer = callContext.consumer;
        // The runtime module is loaded and run before any runtime variable is read below.
        Object runtimeModule = require.find("com.google.youngandroid.runtime");
        Runnable runtimeRunnable;
        try {
            runtimeRunnable = (Runnable) runtimeModule;
        } catch (ClassCastException e) {
            throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
        }
        runtimeRunnable.run();
        this.$Stdebug$Mnform$St = Boolean.FALSE;
        // Environments are named after the form symbol, giving Level2 and Level2-global-vars.
        this.form$Mnenvironment = Environment.make(misc.symbol$To$String(level2Symbol));
        FString globalVarsName = strings.stringAppend(misc.symbol$To$String(level2Symbol), "-global-vars");
        this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
        // Cleared here; $define sets it again once run returns.
        Level2 = null;
        this.form$Mnname$Mnsymbol = level2Symbol;
        this.events$Mnto$Mnregister = LList.Empty;
        this.components$Mnto$Mncreate = LList.Empty;
        this.global$Mnvars$Mnto$Mncreate = LList.Empty;
        this.form$Mndo$Mnafter$Mncreation = LList.Empty;
        // repl starts as FALSE, so processException uses the alert path unless this binding is
        // changed.
        addToFormEnvironment(replSymbol, Boolean.FALSE);
        runtimeModule = require.find("com.google.youngandroid.runtime");
        try {
            runtimeRunnable = (Runnable) runtimeModule;
        } catch (ClassCastException e) {
            throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
        }
        runtimeRunnable.run();
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.setAndCoerceProperty$Ex(level2Symbol, backgroundImageSymbol, "level2background.png", textSymbol);
            runtime.setAndCoerceProperty$Ex(level2Symbol, screenOrientationSymbol, "landscape", textSymbol);
            Values.writeValues(runtime.setAndCoerceProperty$Ex(level2Symbol, titleSymbol, "Level2", textSymbol), consumer);
        } else {
            // Wrapped in a Promise so forcing it in $define applies the screen setters once.
            addToFormDoAfterCreation(new Promise(screenPropsThunk));
        }
        // Canvas1 is queued before any sprite because every sprite names Canvas1 as its container,
        // and its own container is the form symbol Level2.
        this.Canvas1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(level2Symbol, canvasTypeRepl, canvas1Symbol, canvasReplThunk), consumer);
        } else {
            addToComponents(level2Symbol, canvasType, canvas1Symbol, canvasThunk);
        }
        this.ImageSprite3 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(canvas1Symbol, sprite3TypeRepl, imageSprite3Symbol, sprite3ReplThunk), consumer);
        } else {
            addToComponents(canvas1Symbol, sprite3Type, imageSprite3Symbol, sprite3Thunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Handlers must be bound under the symbol that lookupHandler builds from the component
            // and event names, here ImageSprite3$Touched.
            runtime.addToCurrentFormEnvironment(imageSprite3TouchedSymbol, this.ImageSprite3$Touched);
        } else {
            addToFormEnvironment(imageSprite3TouchedSymbol, this.ImageSprite3$Touched);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // In REPL mode the event is registered on the runtime's current form rather than
            // through the addToEvents queue.
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "ImageSprite3", "Touched");
        } else {
            addToEvents(imageSprite3Symbol, touchedSymbol);
        }
        this.ImageSprite4 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(canvas1Symbol, sprite4TypeRepl, imageSprite4Symbol, sprite4ReplThunk), consumer);
        } else {
            addToComponents(canvas1Symbol, sprite4Type, imageSprite4Symbol, sprite4Thunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(imageSprite4TouchedSymbol, this.ImageSprite4$Touched);
        } else {
            addToFormEnvironment(imageSprite4TouchedSymbol, this.ImageSprite4$Touched);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "ImageSprite4", "Touched");
        } else {
            addToEvents(imageSprite4Symbol, touchedSymbol);
        }
        this.ImageSprite1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(canvas1Symbol, sprite1TypeRepl, imageSprite1Symbol, sprite1ReplThunk), consumer);
        } else {
            addToComponents(canvas1Symbol, sprite1Type, imageSprite1Symbol, sprite1Thunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(imageSprite1TouchedSymbol, this.ImageSprite1$Touched);
        } else {
            addToFormEnvironment(imageSprite1TouchedSymbol, this.ImageSprite1$Touched);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "ImageSprite1", "Touched");
        } else {
            addToEvents(imageSprite1Symbol, touchedSymbol);
        }
        this.ImageSprite2 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(canvas1Symbol, sprite2TypeRepl, imageSprite2Symbol, sprite2ReplThunk), consumer);
        } else {
            addToComponents(canvas1Symbol, sprite2Type, imageSprite2Symbol, sprite2Thunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(imageSprite2TouchedSymbol, this.ImageSprite2$Touched);
        } else {
            addToFormEnvironment(imageSprite2TouchedSymbol, this.ImageSprite2$Touched);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "ImageSprite2", "Touched");
        } else {
            addToEvents(imageSprite2Symbol, touchedSymbol);
        }
        this.ImageSprite5 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(canvas1Symbol, sprite5TypeRepl, imageSprite5Symbol, sprite5ReplThunk), consumer);
        } else {
            addToComponents(canvas1Symbol, sprite5Type, imageSprite5Symbol, sprite5Thunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(imageSprite5TouchedSymbol, this.ImageSprite5$Touched);
        } else {
            addToFormEnvironment(imageSprite5TouchedSymbol, this.ImageSprite5$Touched);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "ImageSprite5", "Touched");
        } else {
            addToEvents(imageSprite5Symbol, touchedSymbol);
        }
        this.ImageSprite6 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(canvas1Symbol, sprite6TypeRepl, imageSprite6Symbol, sprite6ReplThunk), consumer);
        } else {
            addToComponents(canvas1Symbol, sprite6Type, imageSprite6Symbol, sprite6Thunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(imageSprite6TouchedSymbol, this.ImageSprite6$Touched);
        } else {
            addToFormEnvironment(imageSprite6TouchedSymbol, this.ImageSprite6$Touched);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "ImageSprite6", "Touched");
        } else {
            addToEvents(imageSprite6Symbol, touchedSymbol);
        }
        // Called once after every component, handler and event step above has run or been queued.
        runtime.initRuntime();
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
