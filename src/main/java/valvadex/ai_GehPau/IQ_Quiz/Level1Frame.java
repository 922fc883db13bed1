/*
 * Routes calls on the ModuleMethod objects built in the Level1 constructor back to Level1's
 * methods. For each arity, a matchN method checks the arguments and stores them with the method
 * and pc in the CallContext, and the applyN method runs the call; both switch on the selector
 * given in the constructor. Zero-argument selectors are the property thunks, nullThunk and
 * $define; one- and two-argument ones reach the environment and queue helpers and the Touched
 * handlers; four-argument ones reach addToComponents and dispatchEvent. Methods returning nothing
 * answer Values.empty, and unknown selectors fall through to ModuleBody.
 */
package valvadex.ai_GehPau.IQ_Quiz;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Holds a back-reference to the form; the Level1 constructor sets mainForm right after creating
 * the frame, before any method with an instance target can be applied.
 */
public class Level1Frame extends ModuleBody {
    Level1 mainForm;

    /**
     * Accepts every zero-argument selector by recording the method and pc 0 in the context for
     * apply0. Selectors 21, 24, 27, 30 and 33 are absent because they are the two-argument Touched
     * handlers.
     */
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 14:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 15:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 16:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 17:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 18:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 19:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 20:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 22:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 23:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 25:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 26:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 28:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 29:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 31:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 32:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            // Selectors not listed, including handlers called with no arguments, are left to
            // ModuleBody's default handling.
            default:
                return super.match0(moduleMethod, callContext);
        }
    }

    /**
     * Runs zero-argument selectors: 14 yields null, 15 builds the screen through $define and
     * returns Values.empty, and 16 to 32 return whatever the property method's last set call
     * returns.
     */
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        switch (moduleMethod.selector) {
            case 14:
                return Level1.nullThunk();
            case 15:
                this.mainForm.$define();
                return Values.empty;
            case 16:
                return Level1.setScreenProperties();
            case 17:
                return Level1.setCanvasPropertiesRepl();
            case 18:
                return Level1.setCanvasProperties();
            case 19:
                return Level1.setSprite2PropertiesRepl();
            case 20:
                return Level1.setSprite2Properties();
            case 22:
                return Level1.setSprite3PropertiesRepl();
            case 23:
                return Level1.setSprite3Properties();
            case 25:
                return Level1.setSprite5PropertiesRepl();
            case 26:
                return Level1.setSprite5Properties();
            case 28:
                return Level1.setSprite4PropertiesRepl();
            case 29:
                return Level1.setSprite4Properties();
            case 31:
                return Level1.setSprite1PropertiesRepl();
            case 32:
                return Level1.setSprite1Properties();
            default:
                return super.apply0(moduleMethod);
        }
    }

    /**
     * Checks and stores one argument. Selectors 3 and 5 require a Symbol because they reach
     * symbol-typed methods; selector 3 also has a two-argument form in match2, where the caller
     * supplies the default.
     */
    public int match1(ModuleMethod moduleMethod, Object value1, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 1:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 3:
                if (!(value1 instanceof Symbol)) {
                    // A negative result rejects the call without running it; the same code is
                    // returned for every first-argument type failure in this method.
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 5:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 10:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 11:
                if (!(value1 instanceof Throwable)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            default:
                return super.match1(moduleMethod, value1, callContext);
        }
    }

    /**
     * The casts repeat the checks made in match1, so a direct apply1 call with a non-symbol raises
     * WrongType naming the procedure and argument rather than a bare ClassCastException.
     */
    public Object apply1(ModuleMethod moduleMethod, Object value1) throws Throwable {
        switch (moduleMethod.selector) {
            case 1:
                this.mainForm.androidLogForm(value1);
                return Values.empty;
            case 3:
                Symbol lookupSymbol;
                try {
                    lookupSymbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, value1);
                }
                // The one-argument lookup falls back to FALSE for an unbound name.
                return this.mainForm.lookupInFormEnvironment(lookupSymbol);
            case 5:
                Symbol boundSymbol;
                try {
                    boundSymbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "is-bound-in-form-environment", 1, value1);
                }
                // Converts the boolean to Boolean.TRUE or Boolean.FALSE, the objects the Scheme
                // side compares against.
                return this.mainForm.isBoundInFormEnvironment(boundSymbol) ? Boolean.TRUE : Boolean.FALSE;
            case 10:
                this.mainForm.addToFormDoAfterCreation(value1);
                return Values.empty;
            case 11:
                this.mainForm.processException(value1);
                return Values.empty;
            default:
                return super.apply1(moduleMethod, value1);
        }
    }

    /**
     * Selectors 2, 3 and 6 require a Symbol first argument; the rest, including the five Touched
     * handlers 21, 24, 27, 30 and 33, accept any values.
     */
    public int match2(ModuleMethod moduleMethod, Object value1, Object value2, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 2:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 3:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 6:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 7:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 9:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 13:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 21:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 24:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 27:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 30:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 33:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            default:
                return super.match2(moduleMethod, value1, value2, callContext);
        }
    }

    /**
     * Void methods answer Values.empty, while lookups and handlers return their results. Case 3
     * with an explicit default lets the caller choose what an unbound name yields, unlike apply1's
     * fixed FALSE.
     */
    public Object apply2(ModuleMethod moduleMethod, Object value1, Object value2) throws Throwable {
        switch (moduleMethod.selector) {
            case 2:
                Symbol formSymbol;
                try {
                    formSymbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-form-environment", 1, value1);
                }
                this.mainForm.addToFormEnvironment(formSymbol, value2);
                return Values.empty;
            case 3:
                Symbol lookupSymbol;
                try {
                    lookupSymbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, value1);
                }
                return this.mainForm.lookupInFormEnvironment(lookupSymbol, value2);
            case 6:
                Symbol globalSymbol;
                try {
                    globalSymbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-global-var-environment", 1, value1);
                }
                this.mainForm.addToGlobalVarEnvironment(globalSymbol, value2);
                return Values.empty;
            case 7:
                this.mainForm.addToEvents(value1, value2);
                return Values.empty;
            case 9:
                this.mainForm.addToGlobalVars(value1, value2);
                return Values.empty;
            case 13:
                return this.mainForm.lookupHandler(value1, value2);
            // Touched handlers receive their two event values as value1 and value2, in the order
            // of dispatchEvent's argument list.
            case 21:
                return this.mainForm.ImageSprite2$Touched(value1, value2);
            case 24:
                return this.mainForm.ImageSprite3$Touched(value1, value2);
            case 27:
                return this.mainForm.ImageSprite5$Touched(value1, value2);
            case 30:
                return this.mainForm.ImageSprite4$Touched(value1, value2);
            case 33:
                return this.mainForm.ImageSprite1$Touched(value1, value2);
            default:
                return super.apply2(moduleMethod, value1, value2);
        }
    }

    /**
     * Selector 8 takes any four values; selector 12 checks its four arguments in order and returns
     * a different negative code for each position, so the first failing one is identified.
     */
    public int match4(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, Object value4, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 8:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.value3 = value3;
                callContext.value4 = value4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 12:
                if (!(value1 instanceof Component)) {
                    return -786431;
                }
                callContext.value1 = value1;
                if (!(value2 instanceof String)) {
                    return -786430;
                }
                callContext.value2 = value2;
                if (!(value3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = value3;
                if (!(value4 instanceof Object[])) {
                    return -786428;
                }
                callContext.value4 = value4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            default:
                return super.match4(moduleMethod, value1, value2, value3, value4, callContext);
        }
    }

    /**
     * Selector 8 queues a component descriptor in the form's creation list; selector 12 casts each
     * argument, raising WrongType with its position on failure, and forwards to dispatchEvent,
     * turning its boolean into Boolean.TRUE or Boolean.FALSE.
     */
    public Object apply4(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, Object value4) throws Throwable {
        switch (moduleMethod.selector) {
            case 8:
                this.mainForm.addToComponents(value1, value2, value3, value4);
                return Values.empty;
            case 12:
                Component component;
                try {
                    component = (Component) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 1, value1);
                }
                String componentName;
                try {
                    componentName = (String) value2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 2, value2);
                }
                String eventName;
                try {
                    eventName = (String) value3;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 3, value3);
                }
                Object[] args;
                try {
                    args = (Object[]) value4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 4, value4);
                }
                return this.mainForm.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
            default:
                return super.apply4(moduleMethod, value1, value2, value3, value4);
        }
    }
}
