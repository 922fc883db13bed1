/*
 * Builds a landscape screen titled "Level 1" with a canvas holding five image sprites, and wires
 * each sprite's Touched event to a handler that opens another screen: ImageSprite1 opens "Level2"
 * and the other four open "Sorry_Screen". run(CallContext) describes the screen. In REPL mode it
 * creates components and sets properties at once; otherwise it queues component descriptors,
 * property thunks, handler bindings and event names in per-form lists. $define runs that
 * description, registers the queued events, evaluates globals, forces deferred screen properties,
 * then creates, configures and initializes components in queue order. dispatchEvent later finds
 * each handler in the form environment by its full event name.
 */
package valvadex.ai_GehPau.IQ_Quiz;

import android.graphics.Color;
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
 * Extends Form and implements Runnable: run() drives run(CallContext), which $define calls first,
 * and the ModuleMethod fields let the runtime reach these members by selector through Level1Frame.
 */
public class Level1 extends Form implements Runnable
{
  /**
   * Cleared to null at the start of run(CallContext) and set to the instance only after $define
   * has run the screen description, so it is non-null only once that has finished.
   */
  public static Level1 Level1;
  /**
   * Static thunks are assigned in the constructor, so they are null until a Level1 exists and each
   * new instance replaces them. Level1Frame.apply0 maps each selector to a property method; the
   * Repl variant serves the REPL path of run and the other one the queued path.
   */
  static ModuleMethod nullValueThunk = null;
  static ModuleMethod screenPropsThunk = null;
  static ModuleMethod canvasReplThunk = null;
  static ModuleMethod canvasThunk = null;
  static ModuleMethod sprite2ReplThunk = null;
  static ModuleMethod sprite2Thunk = null;
  static ModuleMethod sprite3ReplThunk = null;
  static ModuleMethod sprite3Thunk = null;
  static ModuleMethod sprite5ReplThunk = null;
  static ModuleMethod sprite5Thunk = null;
  static ModuleMethod sprite4ReplThunk = null;
  static ModuleMethod sprite4Thunk = null;
  static ModuleMethod sprite1ReplThunk = null;
  static ModuleMethod sprite1Thunk = null;
  /**
   * Symbols naming runtime variables, procedures, components, properties and events, each set once
   * in the static block; environment lookups and property calls go through them.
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
  static final SimpleSymbol imageSprite1TouchedSymbol;
  static final SimpleSymbol textSymbol;
  /**
   * One-element list giving the text type of the single screen-name argument that
   * ImageSprite1$Touched passes to callYailPrimitive; each sprite has its own such list, differing
   * only in source position.
   */
  static final PairWithPosition sprite1TouchedArgTypes;
  static final FString sprite1Type;
  /**
   * ImageSprite1 sits at X 435, Y 35 and is 30 high; its width reuses size50.
   */
  static final IntNum sprite1Y;
  static final IntNum sprite1X;
  static final IntNum sprite1Height;
  static final SimpleSymbol imageSprite1Symbol;
  static final FString sprite1TypeRepl;
  static final SimpleSymbol imageSprite4TouchedSymbol;
  static final PairWithPosition sprite4TouchedArgTypes;
  static final FString sprite4Type;
  static final IntNum sprite4Y;
  static final IntNum sprite4X;
  /**
   * Shared value: width and height of ImageSprite4 and width of ImageSprite1.
   */
  static final IntNum size50;
  static final SimpleSymbol imageSprite4Symbol;
  static final FString sprite4TypeRepl;
  static final SimpleSymbol imageSprite5TouchedSymbol;
  static final PairWithPosition sprite5TouchedArgTypes;
  static final FString sprite5Type;
  static final IntNum sprite5Y;
  static final IntNum sprite5X;
  static final SimpleSymbol imageSprite5Symbol;
  static final FString sprite5TypeRepl;
  static final SimpleSymbol imageSprite3TouchedSymbol;
  static final PairWithPosition sprite3TouchedArgTypes;
  static final FString sprite3Type;
  static final IntNum sprite3Y;
  static final IntNum sprite3X;
  /**
   * Used for both height and width of ImageSprite3, making it 70 by 70.
   */
  static final IntNum sprite3Size;
  static final SimpleSymbol imageSprite3Symbol;
  static final FString sprite3TypeRepl;
  static final SimpleSymbol touchedSymbol;
  static final SimpleSymbol imageSprite2TouchedSymbol;
  static final PairWithPosition sprite2TouchedArgTypes;
  static final FString sprite2Type;
  static final IntNum sprite2Y;
  static final SimpleSymbol ySymbol;
  static final IntNum sprite2X;
  static final SimpleSymbol xSymbol;
  static final SimpleSymbol pictureSymbol;
  static final SimpleSymbol imageSprite2Symbol;
  static final FString sprite2TypeRepl;
  /**
   * Class-name strings: $define passes the non-REPL copies to Invoke.make to build each component,
   * while the separate Repl copies go to addComponentWithinRepl.
   */
  static final FString canvasType;
  static final IntNum canvasWidth;
  static final SimpleSymbol widthSymbol;
  static final IntNum canvasHeight;
  static final SimpleSymbol heightSymbol;
  static final SimpleSymbol backgroundImageSymbol;
  /**
   * Set from a word array in the static block; the form and the canvas are given identical words.
   */
  static final IntNum canvasBackgroundColor;
  static final SimpleSymbol canvas1Symbol;
  static final FString canvasTypeRepl;
  static final SimpleSymbol titleSymbol;
  static final SimpleSymbol screenOrientationSymbol;
  static final SimpleSymbol numberSymbol;
  static final IntNum formBackgroundColor;
  static final SimpleSymbol backgroundColorSymbol;
  static final SimpleSymbol theNullValueSymbol;
  static final SimpleSymbol getSymbol;
  static final SimpleSymbol showSymbol;
  static final SimpleSymbol getMessageSymbol;
  static final SimpleSymbol makeTextSymbol;
  static final Class toastClass;
  static final SimpleSymbol replSymbol;
  static final SimpleSymbol level1Symbol;
  /**
   * Per-thread locations for the bracket and indicator symbols; processException reads their
   * current values to frame the failure record it writes in REPL mode.
   */
  static final Location openBracketLocation;
  static final Location blockIdIndicatorLocation;
  static final Location returnTagEnderLocation;
  static final Location failureLocation;
  static final Location resultIndicatorLocation;
  static final Location closeBracketLocation;
  public Boolean $Stdebug$Mnform$St;
  /**
   * Component fields stay null until $define creates each component and stores it with SlotSet by
   * its symbol name, so each field name must equal the component symbol queued in run.
   */
  public Canvas Canvas1;
  public ImageSprite ImageSprite1;
  public ImageSprite ImageSprite2;
  public ImageSprite ImageSprite3;
  public ImageSprite ImageSprite4;
  public ImageSprite ImageSprite5;
  /**
   * Work queues built by consing, so each holds its newest entry first; $define reverses the
   * component, global and after-creation lists to process them in declaration order, but walks the
   * event list as it stands.
   */
  public LList components$Mnto$Mncreate;
  public LList events$Mnto$Mnregister;
  public LList form$Mndo$Mnafter$Mncreation;
  /**
   * Maps symbols to the form itself, its components, its Touched handlers and the repl flag;
   * dispatchEvent, lookupHandler and the component creation loop all read it.
   */
  public Environment form$Mnenvironment;
  public Symbol form$Mnname$Mnsymbol;
  /**
   * Holds evaluated global variables; the only one queued for it here is *the-null-value*.
   */
  public Environment global$Mnvar$Mnenvironment;
  public LList global$Mnvars$Mnto$Mncreate;
  /**
   * Procedure wrappers built in the constructor; each carries the selector that Level1Frame
   * switches on to reach the matching method.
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
  public final ModuleMethod ImageSprite2$Touched;
  public final ModuleMethod ImageSprite3$Touched;
  public final ModuleMethod ImageSprite5$Touched;
  public final ModuleMethod ImageSprite4$Touched;
  public final ModuleMethod ImageSprite1$Touched;
  
  static
  {
    try
    {
      // readResolve maps each new SimpleSymbol to its canonical instance, so these compare by
      // identity with symbols made elsewhere, such as by string->symbol in dispatchEvent and
      // lookupHandler.
      closeBracketSymbol = (SimpleSymbol)new SimpleSymbol("*close-bracket*").readResolve();
      resultIndicatorSymbol = (SimpleSymbol)new SimpleSymbol("*result-indicator*").readResolve();
      failureSymbol = (SimpleSymbol)new SimpleSymbol("*failure*").readResolve();
      returnTagEnderSymbol = (SimpleSymbol)new SimpleSymbol("*return-tag-ender*").readResolve();
      blockIdIndicatorSymbol = (SimpleSymbol)new SimpleSymbol("*block-id-indicator*").readResolve();
      openBracketSymbol = (SimpleSymbol)new SimpleSymbol("*open-bracket*").readResolve();
      lookupHandlerSymbol = (SimpleSymbol)new SimpleSymbol("lookup-handler").readResolve();
      dispatchEventSymbol = (SimpleSymbol)new SimpleSymbol("dispatchEvent").readResolve();
      processExceptionSymbol = (SimpleSymbol)new SimpleSymbol("process-exception").readResolve();
      addToFormDoAfterCreationSymbol = (SimpleSymbol)new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      addToGlobalVarsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-global-vars").readResolve();
      addToComponentsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-components").readResolve();
      addToEventsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-events").readResolve();
      addToGlobalVarEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("add-to-global-var-environment").readResolve();
      isBoundInFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("is-bound-in-form-environment").readResolve();
      lookupInFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("lookup-in-form-environment").readResolve();
      addToFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("add-to-form-environment").readResolve();
      androidLogFormSymbol = (SimpleSymbol)new SimpleSymbol("android-log-form").readResolve();
      // The same name under which run binds the handler and under which lookupHandler later seeks
      // it.
      imageSprite1TouchedSymbol = (SimpleSymbol)new SimpleSymbol("ImageSprite1$Touched").readResolve();
      textSymbol = (SimpleSymbol)new SimpleSymbol("text").readResolve();
      // The list carries a source position used when errors from the primitive call are reported;
      // its only element is the text type symbol.
      sprite1TouchedArgTypes = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1370009430645_0.7138116111384119-0/youngandroidproject/../src/valvadex/ai_SampleUser/IQ_Quiz/Level1.yail", 327683);
      
      sprite1Type = new FString("com.google.appinventor.components.runtime.ImageSprite");
      sprite1Y = IntNum.make(35);
      sprite1X = IntNum.make(435);
      sprite1Height = IntNum.make(30);
      imageSprite1Symbol = (SimpleSymbol)new SimpleSymbol("ImageSprite1").readResolve();
      sprite1TypeRepl = new FString("com.google.appinventor.components.runtime.ImageSprite");
      imageSprite4TouchedSymbol = (SimpleSymbol)new SimpleSymbol("ImageSprite4$Touched").readResolve();
      sprite4TouchedArgTypes = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1370009430645_0.7138116111384119-0/youngandroidproject/../src/valvadex/ai_SampleUser/IQ_Quiz/Level1.yail", 270339);
      
      sprite4Type = new FString("com.google.appinventor.components.runtime.ImageSprite");
      sprite4Y = IntNum.make(130);
      sprite4X = IntNum.make(341);
      size50 = IntNum.make(50);
      imageSprite4Symbol = (SimpleSymbol)new SimpleSymbol("ImageSprite4").readResolve();
      sprite4TypeRepl = new FString("com.google.appinventor.components.runtime.ImageSprite");
      imageSprite5TouchedSymbol = (SimpleSymbol)new SimpleSymbol("ImageSprite5$Touched").readResolve();
      sprite5TouchedArgTypes = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1370009430645_0.7138116111384119-0/youngandroidproject/../src/valvadex/ai_SampleUser/IQ_Quiz/Level1.yail", 212995);
      
      sprite5Type = new FString("com.google.appinventor.components.runtime.ImageSprite");
      sprite5Y = IntNum.make(115);
      sprite5X = IntNum.make(161);
      imageSprite5Symbol = (SimpleSymbol)new SimpleSymbol("ImageSprite5").readResolve();
      sprite5TypeRepl = new FString("com.google.appinventor.components.runtime.ImageSprite");
      imageSprite3TouchedSymbol = (SimpleSymbol)new SimpleSymbol("ImageSprite3$Touched").readResolve();
      sprite3TouchedArgTypes = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1370009430645_0.7138116111384119-0/youngandroidproject/../src/valvadex/ai_SampleUser/IQ_Quiz/Level1.yail", 163843);
      
      sprite3Type = new FString("com.google.appinventor.components.runtime.ImageSprite");
      sprite3Y = IntNum.make(61);
      sprite3X = IntNum.make(243);
      sprite3Size = IntNum.make(70);
      imageSprite3Symbol = (SimpleSymbol)new SimpleSymbol("ImageSprite3").readResolve();
      sprite3TypeRepl = new FString("com.google.appinventor.components.runtime.ImageSprite");
      // Event name queued with every sprite; all five sprites register only Touched.
      touchedSymbol = (SimpleSymbol)new SimpleSymbol("Touched").readResolve();
      imageSprite2TouchedSymbol = (SimpleSymbol)new SimpleSymbol("ImageSprite2$Touched").readResolve();
      sprite2TouchedArgTypes = PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1370009430645_0.7138116111384119-0/youngandroidproject/../src/valvadex/ai_SampleUser/IQ_Quiz/Level1.yail", 106499);
      
      sprite2Type = new FString("com.google.appinventor.components.runtime.ImageSprite");
      sprite2Y = IntNum.make(83);
      ySymbol = (SimpleSymbol)new SimpleSymbol("Y").readResolve();
      sprite2X = IntNum.make(43);
      xSymbol = (SimpleSymbol)new SimpleSymbol("X").readResolve();
      pictureSymbol = (SimpleSymbol)new SimpleSymbol("Picture").readResolve();
      imageSprite2Symbol = (SimpleSymbol)new SimpleSymbol("ImageSprite2").readResolve();
      sprite2TypeRepl = new FString("com.google.appinventor.components.runtime.ImageSprite");
      canvasType = new FString("com.google.appinventor.components.runtime.Canvas");
      canvasWidth = IntNum.make(-2);
      widthSymbol = (SimpleSymbol)new SimpleSymbol("Width").readResolve();
      canvasHeight = IntNum.make(255);
      heightSymbol = (SimpleSymbol)new SimpleSymbol("Height").readResolve();
      backgroundImageSymbol = (SimpleSymbol)new SimpleSymbol("BackgroundImage").readResolve();
      canvasBackgroundColor = IntNum.make(new int[] { Color.BLACK, 0 });
      canvas1Symbol = (SimpleSymbol)new SimpleSymbol("Canvas1").readResolve();
      canvasTypeRepl = new FString("com.google.appinventor.components.runtime.Canvas");
      titleSymbol = (SimpleSymbol)new SimpleSymbol("Title").readResolve();
      screenOrientationSymbol = (SimpleSymbol)new SimpleSymbol("ScreenOrientation").readResolve();
      // Type symbols passed to setAndCoerceProperty$Ex to say how each property value is coerced.
      numberSymbol = (SimpleSymbol)new SimpleSymbol("number").readResolve();
      formBackgroundColor = IntNum.make(new int[] { Color.BLACK, 0 });
      backgroundColorSymbol = (SimpleSymbol)new SimpleSymbol("BackgroundColor").readResolve();
      // Name of the one global variable $define always creates.
      theNullValueSymbol = (SimpleSymbol)new SimpleSymbol("*the-null-value*").readResolve();
      getSymbol = (SimpleSymbol)new SimpleSymbol("get").readResolve();
      showSymbol = (SimpleSymbol)new SimpleSymbol("show").readResolve();
      getMessageSymbol = (SimpleSymbol)new SimpleSymbol("getMessage").readResolve();
      makeTextSymbol = (SimpleSymbol)new SimpleSymbol("makeText").readResolve();
      // processException calls makeText on this class reflectively to build its REPL toast.
      toastClass = Toast.class;
      replSymbol = (SimpleSymbol)new SimpleSymbol("repl").readResolve();
      // Form symbol: it names both environments, is the container of Canvas1, and $define binds it
      // to the form itself.
      level1Symbol = (SimpleSymbol)new SimpleSymbol("Level1").readResolve();
      // Resolved once here, but their values are read only at failure time, so the record shows
      // whatever the current thread has bound then.
      openBracketLocation = ThreadLocation.getInstance(openBracketSymbol, null);
      blockIdIndicatorLocation = ThreadLocation.getInstance(blockIdIndicatorSymbol, null);
      returnTagEnderLocation = ThreadLocation.getInstance(returnTagEnderSymbol, null);
      failureLocation = ThreadLocation.getInstance(failureSymbol, null);
      resultIndicatorLocation = ThreadLocation.getInstance(resultIndicatorSymbol, null);
      closeBracketLocation = ThreadLocation.getInstance(closeBracketSymbol, null);
    }
    catch (Throwable exception)
    {
      // Any failure while building constants propagates unchanged through rethrow, which lets a
      // checked Throwable leave a static initializer.
      throw rethrow(exception);
    }
  }
  
  /**
   * Describes the screen. For every step, REPL mode acts at once through the runtime and writes
   * results to the context's consumer; otherwise the step is queued for $define. Components are
   * added in the order canvas, ImageSprite2, 3, 5, 4, 1, and $define keeps that order when
   * creating them.
   */
  public final void run(CallContext context)
    throws Throwable
  {
    Consumer result = context.consumer;
    // The runtime module is found and run before any runtime function is used, so its definitions
    // exist; a module that is not Runnable raises WrongType naming Runnable.run.
    Object runtimeModule = require.find("com.google.youngandroid.runtime");
    Runnable runtimeRunnable;
    try
    {
      runtimeRunnable = (Runnable)runtimeModule;
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
    }
    runtimeRunnable.run();
    this.$Stdebug$Mnform$St = Boolean.FALSE;
    
    // Two fresh environments: one named after the form symbol, "Level1", and one for globals named
    // by appending "-global-vars", giving "Level1-global-vars".
    this.form$Mnenvironment = Environment.make(misc.symbol$To$String(level1Symbol));
    
    FString globalVarsName = strings.stringAppend(new Object[] { misc.symbol$To$String(level1Symbol), "-global-vars" });
    this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    
    Level1 = null;
    this.form$Mnname$Mnsymbol = level1Symbol;
    
    // The queues restart empty on every run, so a second run does not carry earlier entries over.
    this.events$Mnto$Mnregister = LList.Empty;
    this.components$Mnto$Mncreate = LList.Empty;
    this.global$Mnvars$Mnto$Mncreate = LList.Empty;
    this.form$Mndo$Mnafter$Mncreation = LList.Empty;
    
    // Binds repl to FALSE in this form's environment; processException tests this binding to
    // choose between the REPL failure record and an alert dialog. It has to follow the creation of
    // form$Mnenvironment above.
    addToFormEnvironment(replSymbol, Boolean.FALSE);
    // The runtime module is located and run again before the REPL flag is first read below.
    runtimeModule = require.find("com.google.youngandroid.runtime");
    try
    {
      runtimeRunnable = (Runnable)runtimeModule;
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
    }
    runtimeRunnable.run();
    // Any value other than Boolean.FALSE counts as REPL mode; the same test is repeated before
    // every step.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      runtime.setAndCoerceProperty$Ex(level1Symbol, backgroundColorSymbol, formBackgroundColor, numberSymbol);
      runtime.setAndCoerceProperty$Ex(level1Symbol, screenOrientationSymbol, "landscape", textSymbol);
      // Only the title call's result is written to the consumer; the two earlier results are
      // dropped.
      Values.writeValues(runtime.setAndCoerceProperty$Ex(level1Symbol, titleSymbol, "Level 1", textSymbol), result);
    }
    else
    {
      // Outside the REPL the screen properties are deferred: $define forces this promise once,
      // after globals are evaluated and before components are created.
      addToFormDoAfterCreation(new Promise(screenPropsThunk));
    }
    this.Canvas1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      // The canvas's container is the form symbol Level1; $define looks that symbol up to find the
      // parent, which is why it binds Level1 to the form before creating components.
      Values.writeValues(runtime.addComponentWithinRepl(level1Symbol, canvasTypeRepl, canvas1Symbol, canvasReplThunk), result);
    }
    else
    {
      addToComponents(level1Symbol, canvasType, canvas1Symbol, canvasThunk);
    }
    this.ImageSprite2 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(canvas1Symbol, sprite2TypeRepl, imageSprite2Symbol, sprite2ReplThunk), result);
    }
    else
    {
      // Sprites name Canvas1 as container, so the canvas must be queued before them: $define
      // creates components in queue order and looks each container up in the form environment,
      // which would yield FALSE instead of the canvas if Canvas1 were not yet bound.
      addToComponents(canvas1Symbol, sprite2Type, imageSprite2Symbol, sprite2Thunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      // Binds the handler under ImageSprite2$Touched, the name lookupHandler rebuilds from the
      // component and event names when the event fires.
      runtime.addToCurrentFormEnvironment(imageSprite2TouchedSymbol, this.ImageSprite2$Touched);
    }
    else
    {
      addToFormEnvironment(imageSprite2TouchedSymbol, this.ImageSprite2$Touched);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      // In REPL mode the event is registered at once against the runtime's current form; otherwise
      // it waits in the events queue for $define.
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "ImageSprite2", "Touched");
    }
    else
    {
      addToEvents(imageSprite2Symbol, touchedSymbol);
    }
    this.ImageSprite3 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(canvas1Symbol, sprite3TypeRepl, imageSprite3Symbol, sprite3ReplThunk), result);
    }
    else
    {
      addToComponents(canvas1Symbol, sprite3Type, imageSprite3Symbol, sprite3Thunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      runtime.addToCurrentFormEnvironment(imageSprite3TouchedSymbol, this.ImageSprite3$Touched);
    }
    else
    {
      addToFormEnvironment(imageSprite3TouchedSymbol, this.ImageSprite3$Touched);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "ImageSprite3", "Touched");
    }
    else
    {
      addToEvents(imageSprite3Symbol, touchedSymbol);
    }
    this.ImageSprite5 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(canvas1Symbol, sprite5TypeRepl, imageSprite5Symbol, sprite5ReplThunk), result);
    }
    else
    {
      addToComponents(canvas1Symbol, sprite5Type, imageSprite5Symbol, sprite5Thunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      runtime.addToCurrentFormEnvironment(imageSprite5TouchedSymbol, this.ImageSprite5$Touched);
    }
    else
    {
      addToFormEnvironment(imageSprite5TouchedSymbol, this.ImageSprite5$Touched);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "ImageSprite5", "Touched");
    }
    else
    {
      addToEvents(imageSprite5Symbol, touchedSymbol);
    }
    this.ImageSprite4 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(canvas1Symbol, sprite4TypeRepl, imageSprite4Symbol, sprite4ReplThunk), result);
    }
    else
    {
      addToComponents(canvas1Symbol, sprite4Type, imageSprite4Symbol, sprite4Thunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      runtime.addToCurrentFormEnvironment(imageSprite4TouchedSymbol, this.ImageSprite4$Touched);
    }
    else
    {
      addToFormEnvironment(imageSprite4TouchedSymbol, this.ImageSprite4$Touched);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "ImageSprite4", "Touched");
    }
    else
    {
      addToEvents(imageSprite4Symbol, touchedSymbol);
    }
    // ImageSprite1 is the last component queued, so it is also created, configured and initialized
    // last.
    this.ImageSprite1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(canvas1Symbol, sprite1TypeRepl, imageSprite1Symbol, sprite1ReplThunk), result);
    }
    else
    {
      addToComponents(canvas1Symbol, sprite1Type, imageSprite1Symbol, sprite1Thunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      runtime.addToCurrentFormEnvironment(imageSprite1TouchedSymbol, this.ImageSprite1$Touched);
    }
    else
    {
      addToFormEnvironment(imageSprite1TouchedSymbol, this.ImageSprite1$Touched);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "ImageSprite1", "Touched");
    }
    else
    {
      addToEvents(imageSprite1Symbol, touchedSymbol);
    }
    // Runs only after every component and handler has been queued or added.
    runtime.initRuntime();
  }
  
  /**
   * Deferred counterpart of the REPL branch in run: background color, landscape orientation and
   * the title "Level 1"; returns the result of setting the title, the last call.
   */
  static Object setScreenProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(level1Symbol, backgroundColorSymbol, formBackgroundColor, numberSymbol);
    runtime.setAndCoerceProperty$Ex(level1Symbol, screenOrientationSymbol, "landscape", textSymbol);
    return runtime.setAndCoerceProperty$Ex(level1Symbol, titleSymbol, "Level 1", textSymbol);
  }
  
  /**
   * Canvas settings: background color, the levelonebackground.png image, height 255 and the width
   * constant; the REPL and queued variants are identical and both return the width call's result.
   */
  static Object setCanvasPropertiesRepl()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(canvas1Symbol, backgroundColorSymbol, canvasBackgroundColor, numberSymbol);
    runtime.setAndCoerceProperty$Ex(canvas1Symbol, backgroundImageSymbol, "levelonebackground.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(canvas1Symbol, heightSymbol, canvasHeight, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(canvas1Symbol, widthSymbol, canvasWidth, numberSymbol);
  }
  
  /**
   * Queued through canvasThunk; it runs during $define's second pass, after every component
   * exists.
   */
  static Object setCanvasProperties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(canvas1Symbol, backgroundColorSymbol, canvasBackgroundColor, numberSymbol);
    runtime.setAndCoerceProperty$Ex(canvas1Symbol, backgroundImageSymbol, "levelonebackground.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(canvas1Symbol, heightSymbol, canvasHeight, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(canvas1Symbol, widthSymbol, canvasWidth, numberSymbol);
  }
  
  /**
   * Sets only picture and position (43, 83); ImageSprite2 gets no explicit height or width.
   */
  static Object setSprite2PropertiesRepl()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, pictureSymbol, "Abutton4.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, xSymbol, sprite2X, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, ySymbol, sprite2Y, numberSymbol);
  }
  
  static Object setSprite2Properties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, pictureSymbol, "Abutton4.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, xSymbol, sprite2X, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(imageSprite2Symbol, ySymbol, sprite2Y, numberSymbol);
  }
  
  /**
   * Every Touched handler has this shape and differs only in its target screen and type list;
   * touching ImageSprite2, 3, 4 or 5 leads to Sorry_Screen. The screen-name list and the type list
   * each have one element, pairing "Sorry_Screen" with the text type.
   */
  public Object ImageSprite2$Touched(Object x, Object y)
    throws Throwable
  {
    runtime.sanitizeComponentData(x);
    runtime.sanitizeComponentData(y);
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Sorry_Screen"), sprite2TouchedArgTypes, "open another screen");
  }
  
  /**
   * ImageSprite3: 70 by 70, picture Abutton3copy.png, at (243, 61); size is set before position.
   */
  static Object setSprite3PropertiesRepl()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, heightSymbol, sprite3Size, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, pictureSymbol, "Abutton3copy.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, widthSymbol, sprite3Size, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, xSymbol, sprite3X, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, ySymbol, sprite3Y, numberSymbol);
  }
  
  static Object setSprite3Properties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, heightSymbol, sprite3Size, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, pictureSymbol, "Abutton3copy.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, widthSymbol, sprite3Size, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, xSymbol, sprite3X, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(imageSprite3Symbol, ySymbol, sprite3Y, numberSymbol);
  }
  
  /**
   * Opens Sorry_Screen, like the handlers of sprites 2, 4 and 5.
   */
  public Object ImageSprite3$Touched(Object x, Object y)
    throws Throwable
  {
    runtime.sanitizeComponentData(x);
    runtime.sanitizeComponentData(y);
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Sorry_Screen"), sprite3TouchedArgTypes, "open another screen");
  }
  
  /**
   * ImageSprite5: picture Abutton5.png at (161, 115), with no size set.
   */
  static Object setSprite5PropertiesRepl()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, pictureSymbol, "Abutton5.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, xSymbol, sprite5X, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, ySymbol, sprite5Y, numberSymbol);
  }
  
  static Object setSprite5Properties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, pictureSymbol, "Abutton5.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, xSymbol, sprite5X, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(imageSprite5Symbol, ySymbol, sprite5Y, numberSymbol);
  }
  
  public Object ImageSprite5$Touched(Object x, Object y)
    throws Throwable
  {
    runtime.sanitizeComponentData(x);
    runtime.sanitizeComponentData(y);
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Sorry_Screen"), sprite5TouchedArgTypes, "open another screen");
  }
  
  /**
   * ImageSprite4: 50 by 50 through size50, picture Abutton2.png, at (341, 130).
   */
  static Object setSprite4PropertiesRepl()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, heightSymbol, size50, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, pictureSymbol, "Abutton2.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, widthSymbol, size50, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, xSymbol, sprite4X, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, ySymbol, sprite4Y, numberSymbol);
  }
  
  static Object setSprite4Properties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, heightSymbol, size50, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, pictureSymbol, "Abutton2.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, widthSymbol, size50, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, xSymbol, sprite4X, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(imageSprite4Symbol, ySymbol, sprite4Y, numberSymbol);
  }
  
  public Object ImageSprite4$Touched(Object x, Object y)
    throws Throwable
  {
    runtime.sanitizeComponentData(x);
    runtime.sanitizeComponentData(y);
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Sorry_Screen"), sprite4TouchedArgTypes, "open another screen");
  }
  
  /**
   * ImageSprite1: 30 high and 50 wide, picture Abuttoncopy.png, at (435, 35).
   */
  static Object setSprite1PropertiesRepl()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, heightSymbol, sprite1Height, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, pictureSymbol, "Abuttoncopy.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, widthSymbol, size50, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, xSymbol, sprite1X, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, ySymbol, sprite1Y, numberSymbol);
  }
  
  static Object setSprite1Properties()
    throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, heightSymbol, sprite1Height, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, pictureSymbol, "Abuttoncopy.png", textSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, widthSymbol, size50, numberSymbol);
    runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, xSymbol, sprite1X, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(imageSprite1Symbol, ySymbol, sprite1Y, numberSymbol);
  }
  
  /**
   * The only handler whose target is Level2; every other sprite leads to Sorry_Screen.
   */
  public Object ImageSprite1$Touched(Object x, Object y)
    throws Throwable
  {
    runtime.sanitizeComponentData(x);
    runtime.sanitizeComponentData(y);
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Level2"), sprite1TouchedArgTypes, "open another screen");
  }
  
  /**
   * Discards its message; callers still build their formatted strings before calling it.
   */
  public void androidLogForm(Object message) {}
  
  /**
   * Logs, then binds; a second call with the same symbol replaces the earlier value, as
   * Environment.put does.
   */
  public void addToFormEnvironment(Symbol name, Object object)
  {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { name, this.form$Mnenvironment, object }));
    this.form$Mnenvironment.put(name, object);
  }
  
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    // Falls back to the default when there is no environment yet or the name is unbound.
    if (this.form$Mnenvironment == null || !this.form$Mnenvironment.isBound(name)) {
      return defaultValue;
    }
    // Reached only when the environment exists and binds the name; for example, looking up repl
    // before run(CallContext) has made the environment returns the caller's default instead.
    return this.form$Mnenvironment.get(name);
  }
  
  /**
   * Unlike lookupInFormEnvironment this does not check for a missing environment, so it may only
   * be called once run(CallContext) has created one; dispatchEvent relies on that.
   */
  public boolean isBoundInFormEnvironment(Symbol name)
  {
    return this.form$Mnenvironment.isBound(name);
  }
  
  /**
   * Same logging and put as addToFormEnvironment, aimed at the globals environment.
   */
  public void addToGlobalVarEnvironment(Symbol name, Object object)
  {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { name, this.global$Mnvar$Mnenvironment, object }));
    this.global$Mnvar$Mnenvironment.put(name, object);
  }
  
  /**
   * Prepends a (component . event) pair; $define walks the list unreversed, so events register in
   * the reverse of their queue order.
   */
  public void addToEvents(Object componentName, Object eventName)
  {
    this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
  }
  
  /**
   * Each descriptor is (container type name thunk); $define reads the parts back with car, cadr,
   * caddr and cadddr.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk)
  {
    this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.components$Mnto$Mncreate);
  }
  
  /**
   * Entries are (variable thunk); $define applies the thunk with no arguments when it fills the
   * globals environment.
   */
  public void addToGlobalVars(Object var, Object valThunk)
  {
    this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valThunk), this.global$Mnvars$Mnto$Mncreate);
  }
  
  /**
   * Entries here are promises; $define forces them in the order they were queued.
   */
  public void addToFormDoAfterCreation(Object thunk)
  {
    this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
  }
  
  /**
   * Reports every exception through ReplApplication first. In REPL mode it shows a toast and
   * writes a bracketed failure record, both only when toastAllowed is true. Outside the REPL it
   * shows an alert titled with the YailRuntimeError's error type, or "Runtime Error" for other
   * exceptions, with an "End Application" button.
   */
  public void processException(Object ex)
  {
    try
    {
      ReplApplication.reportError((Throwable)ex);
      // repl is read with FALSE as default, so an unbound flag counts as non-REPL.
      if (lookupInFormEnvironment(replSymbol) != Boolean.FALSE)
      {
        if (toastAllowed())
        {
          // makeText gets this form, the exception's message and 5 as its last argument; show is
          // then called on the resulting toast.
          Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(Invoke.invokeStatic.applyN(new Object[] { toastClass, makeTextSymbol, this, Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol)), Integer.valueOf(5) }), showSymbol));
          
          // The record joins, in order: open bracket, "Problem", block-id indicator, "0",
          // return-tag ender, failure marker, result indicator, the message and close bracket;
          // forceOutput then flushes it.
          ports.display(strings.stringAppend(new Object[] { Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracketLocation.get(), getSymbol)), "Problem", Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(blockIdIndicatorLocation.get(), getSymbol)), "0", Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnderLocation.get(), getSymbol)), Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failureLocation.get(), getSymbol)), Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(resultIndicatorLocation.get(), getSymbol)), Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol)), Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracketLocation.get(), getSymbol)) }));
          
          ports.forceOutput();
        }
      }
      else
      {
        Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
        // A null message is passed on as null rather than failing on toString.
        RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), ex instanceof YailRuntimeError ? ((YailRuntimeError)ex).getErrorType() : "Runtime Error", "End Application");
      }
    }
    catch (Throwable exception)
    {
      throw rethrow(exception);
    }
  }
  
  /**
   * Runs a handler only if the component name is bound in the form environment to this very
   * component object, compared by identity. If the name is bound to something else it returns
   * false and leaves registration alone; if it is unbound, it unregisters this form's delegation
   * for that name and event.
   */
  @Override
  public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args)
  {
    SimpleSymbol registeredObject = misc.string$To$Symbol(registeredComponentName);
    boolean handled = false;
    if (isBoundInFormEnvironment(registeredObject))
    {
      if (lookupInFormEnvironment(registeredObject) == componentObject)
      {
        Object handler = lookupHandler(registeredComponentName, eventName);
        try
        {
          // The argument array becomes a Scheme list spread over the handler; for Touched that
          // supplies x and y.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          handled = true;
        }
        catch (Throwable exception)
        {
          // A failing handler is logged, printed and handed to processException; handled stays
          // false, so the caller sees the event as unhandled.
          androidLogForm(exception.getMessage());
          exception.printStackTrace();
          processException(exception);
        }
      }
    }
    else {
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
    }
    return handled;
  }
  
  public Object lookupHandler(Object componentName, Object eventName)
  {
    // Handlers are bound in run under names such as ImageSprite1$Touched, so the full event name
    // built here must take that form to be found; otherwise the lookup yields FALSE, which
    // dispatchEvent then applies as the handler.
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName != null ? eventName.toString() : null)));
  }
  
  /**
   * Builds the screen in this order: run the description, publish the form, register queued
   * events, fill globals, force deferred screen properties, then three passes over components.
   * Errors from run() are logged and processed without stopping the rest; a YailRuntimeError in
   * the later steps goes to processException, and anything else is rethrown.
   */
  @Override
  public void $define()
  {
    try
    {
      // Scheme becomes the default language before any runtime code runs.
      Language.setDefaults(Scheme.getInstance());
      try
      {
        run();
      }
      catch (Exception exception)
      {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      // Binds the Level1 symbol to the form, which is the container lookup for Canvas1; this has
      // to precede the component passes.
      Level1 = this;
      addToFormEnvironment(level1Symbol, this);
      Object events = this.events$Mnto$Mnregister;
      // Walked unreversed, so the last queued event, ImageSprite1 Touched, registers first.
      while (events != LList.Empty)
      {
        Pair eventPair = (Pair)events;
        Object eventInfo = eventPair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameString = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentNameString, eventName == null ? null : eventName.toString());
        events = eventPair.getCdr();
      }
      try
      {
        // *the-null-value* is prepended after anything queued by run, so after reversing it is
        // evaluated last; its thunk yields null.
        addToGlobalVars(theNullValueSymbol, nullValueThunk);
        Object varValPairs = lists.reverse(this.global$Mnvars$Mnto$Mncreate);
        while (varValPairs != LList.Empty)
        {
          Pair varPair = (Pair)varValPairs;
          Object varVal = varPair.getCar();
          Object var = lists.car.apply1(varVal);
          Object valThunk = lists.cadr.apply1(varVal);
          Symbol varSymbol;
          try
          {
            varSymbol = (Symbol)var;
          }
          catch (ClassCastException e)
          {
            throw new WrongType(e, "add-to-global-var-environment", 0, var);
          }
          // Each thunk is applied with no arguments and its result is stored under the variable's
          // symbol.
          addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valThunk));
          varValPairs = varPair.getCdr();
        }
        Object thunks = lists.reverse(this.form$Mndo$Mnafter$Mncreation);
        while (thunks != LList.Empty)
        {
          Pair thunkPair = (Pair)thunks;
          // Forcing runs each promise's thunk; here the only one queued is the screenPropsThunk
          // promise.
          misc.force(thunkPair.getCar());
          thunks = thunkPair.getCdr();
        }
        // The first pass creates every component before any property thunk runs, so each container
        // exists when its children are built and each thunk can reach any component.
        LList componentDescriptors = lists.reverse(this.components$Mnto$Mncreate);
        Object descriptors = componentDescriptors;
        while (descriptors != LList.Empty)
        {
          Pair descriptorPair = (Pair)descriptors;
          Object componentInfo = descriptorPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          Symbol containerSymbol;
          try
          {
            containerSymbol = (Symbol)containerName;
          }
          catch (ClassCastException e)
          {
            throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
          }
          Object componentContainer = lookupInFormEnvironment(containerSymbol);
          // Invoke.make builds an instance of the named class with the container as argument; for
          // example, ImageSprite2 becomes an ImageSprite inside the Canvas1 object created one
          // step earlier.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Stores the object in the public field of the same name, such as this.Canvas1, which
          // the third pass reads back.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          Symbol componentSymbol;
          try
          {
            componentSymbol = (Symbol)componentName;
          }
          catch (ClassCastException e)
          {
            throw new WrongType(e, "add-to-form-environment", 0, componentName);
          }
          addToFormEnvironment(componentSymbol, componentObject);
          descriptors = descriptorPair.getCdr();
        }
        // The second pass runs the property thunks in queue order; an entry whose thunk is FALSE
        // is skipped.
        descriptors = componentDescriptors;
        while (descriptors != LList.Empty)
        {
          Pair descriptorPair = (Pair)descriptors;
          Object componentInfo = descriptorPair.getCar();
          Object initThunk = lists.cadddr.apply1(componentInfo);
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
          descriptors = descriptorPair.getCdr();
        }
        // The third pass calls callInitialize on each component, read back from its field by name,
        // after all properties are set.
        descriptors = componentDescriptors;
        while (descriptors != LList.Empty)
        {
          Pair descriptorPair = (Pair)descriptors;
          Object componentInfo = descriptorPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          callInitialize(SlotGet.field.apply2(this, componentName));
          descriptors = descriptorPair.getCdr();
        }
      }
      catch (YailRuntimeError exception)
      {
        // Only YailRuntimeError is handled here; other throwables reach the outer catch and are
        // rethrown.
        processException(exception);
      }
    }
    catch (Throwable exception)
    {
      throw rethrow(exception);
    }
  }
  
  /**
   * Concatenates the names of the given symbols and interns the result; for example, the symbols
   * Image and Sprite1 give the symbol ImageSprite1. A non-symbol element raises WrongType for
   * symbol->string.
   */
  public static SimpleSymbol symbolAppend(Object[] argsArray)
    throws Throwable
  {
    LList symbols = LList.makeList(argsArray, 0);
    LList names = LList.Empty;
    Object rest = symbols;
    while (rest != LList.Empty)
    {
      Pair pair = (Pair)rest;
      rest = pair.getCdr();
      Object element = pair.getCar();
      Symbol symbol;
      try
      {
        symbol = (Symbol)element;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "symbol->string", 1, element);
      }
      // Names are collected in reverse by prepending, and reverseInPlace below restores their
      // order before they are appended.
      names = Pair.make(misc.symbol$To$String(symbol), names);
    }
    Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    CharSequence sequence;
    try
    {
      sequence = (CharSequence)appended;
    }
    catch (ClassCastException e)
    {
      throw new WrongType(e, "string->symbol", 1, appended);
    }
    // string->symbol needs a CharSequence; any other result from string-append raises WrongType.
    return misc.string$To$Symbol(sequence);
  }
  
  /**
   * Value thunk behind nullValueThunk, so *the-null-value* is bound to null in the globals
   * environment.
   */
  static Object nullThunk()
  {
    return null;
  }
  
  /**
   * Registers the module, creates the Level1Frame that routes calls back here, and builds every
   * ModuleMethod. Each selector number must match a case in Level1Frame's match and apply methods;
   * a mismatched number sends the call to ModuleBody's default handling instead.
   */
  public Level1()
  {
    ModuleInfo.register(this);
    Level1Frame frame = new Level1Frame();
    // Set before any ModuleMethod can be applied, since the frame calls every instance method
    // through it.
    frame.mainForm = this;
    
    this.android$Mnlog$Mnform = new ModuleMethod(frame, 1, androidLogFormSymbol, 4097);
    this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, addToFormEnvironmentSymbol, 8194);
    this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, lookupInFormEnvironmentSymbol, 8193);
    this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, isBoundInFormEnvironmentSymbol, 4097);
    this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, addToGlobalVarEnvironmentSymbol, 8194);
    this.add$Mnto$Mnevents = new ModuleMethod(frame, 7, addToEventsSymbol, 8194);
    this.add$Mnto$Mncomponents = new ModuleMethod(frame, 8, addToComponentsSymbol, 16388);
    this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, addToGlobalVarsSymbol, 8194);
    this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, addToFormDoAfterCreationSymbol, 4097);
    this.process$Mnexception = new ModuleMethod(frame, 11, processExceptionSymbol, 4097);
    this.dispatchEvent = new ModuleMethod(frame, 12, dispatchEventSymbol, 16388);
    this.lookup$Mnhandler = new ModuleMethod(frame, 13, lookupHandlerSymbol, 8194);
    // Selector 14 has no name; apply0 answers it with nullThunk.
    nullValueThunk = new ModuleMethod(frame, 14, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime7655844856075254381.scm:546");
    this.$define = new ModuleMethod(frame, 15, "$define", 0);
    // The static thunk fields are reassigned by each new instance and afterwards point at that
    // instance's frame.
    screenPropsThunk = new ModuleMethod(frame, 16, null, 0);
    canvasReplThunk = new ModuleMethod(frame, 17, null, 0);
    canvasThunk = new ModuleMethod(frame, 18, null, 0);
    sprite2ReplThunk = new ModuleMethod(frame, 19, null, 0);
    sprite2Thunk = new ModuleMethod(frame, 20, null, 0);
    this.ImageSprite2$Touched = new ModuleMethod(frame, 21, imageSprite2TouchedSymbol, 8194);
    sprite3ReplThunk = new ModuleMethod(frame, 22, null, 0);
    sprite3Thunk = new ModuleMethod(frame, 23, null, 0);
    this.ImageSprite3$Touched = new ModuleMethod(frame, 24, imageSprite3TouchedSymbol, 8194);
    sprite5ReplThunk = new ModuleMethod(frame, 25, null, 0);
    sprite5Thunk = new ModuleMethod(frame, 26, null, 0);
    this.ImageSprite5$Touched = new ModuleMethod(frame, 27, imageSprite5TouchedSymbol, 8194);
    sprite4ReplThunk = new ModuleMethod(frame, 28, null, 0);
    sprite4Thunk = new ModuleMethod(frame, 29, null, 0);
    this.ImageSprite4$Touched = new ModuleMethod(frame, 30, imageSprite4TouchedSymbol, 8194);
    sprite1ReplThunk = new ModuleMethod(frame, 31, null, 0);
    sprite1Thunk = new ModuleMethod(frame, 32, null, 0);
    this.ImageSprite1$Touched = new ModuleMethod(frame, 33, imageSprite1TouchedSymbol, 8194);
  }
  
  /**
   * Callers compare the result with Boolean.FALSE, so an unbound name and a name bound to FALSE
   * look alike.
   */
  public Object lookupInFormEnvironment(Symbol name)
  {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }
  
  /**
   * Swaps the context's consumer for VoidConsumer so values that run(CallContext) writes in REPL
   * mode are discarded, then passes the saved consumer and any caught failure to
   * ModuleBody.runCleanup.
   */
  @Override
  public void run()
  {
    CallContext context = CallContext.getInstance();
    Consumer consumer = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable failure;
    try
    {
      run(context);
      failure = null;
    }
    catch (Throwable e)
    {
      failure = e;
    }
    ModuleBody.runCleanup(context, failure, consumer);
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    // The cast is unchecked, so the original throwable is thrown unchanged; callers write throw
    // rethrow(e) only so the compiler treats the branch as ending.
    throw (T)thrown;
  }
}
