/*
 * Stand-in for the YAIL runtime module: what the screens' compiled blocks call to set component
 * properties, add components in live (REPL) mode, call primitives and open another screen. Its
 * body, run once, makes the open-another-screen procedure.
 */
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import gnu.mapping.Values;
import kawa.standard.Scheme;

import java.util.ArrayList;
import java.util.List;

public class runtime extends ModuleBody implements Runnable {
    /** Boolean.FALSE unless a live-development host sets it. */
    public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    /** The current form. */
    public static Object $Stthis$Mnform$St;
    public static ModuleMethod open$Mnanother$Mnscreen;

    @Override
    public void run() {
        if (open$Mnanother$Mnscreen == null) {
            open$Mnanother$Mnscreen = new ModuleMethod(this, 1, "open another screen", 4097);
        }
    }

    /** open another screen: the current form opens the screen of that name. */
    @Override
    public Object apply1(ModuleMethod method, Object screenName) {
        ((Form) $Stthis$Mnform$St).openScreen(screenName.toString());
        return Values.empty;
    }

    public static void initRuntime() {
        setThisForm();
    }

    public static void setThisForm() {
        $Stthis$Mnform$St = Form.getActiveForm();
    }

    /**
     * Calls the setter of that property on the component bound under that name in the current
     * form, with the value coerced to the type given.
     */
    public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type) throws Throwable {
        Object target = lookupInCurrentForm(component);
        try {
            return Invoke.call(target.getClass(), target, property.toString(), new Object[] { coerce(value, type, property) }, false);
        } catch (NoSuchMethodException e) {
            throw new YailRuntimeError("Property " + property + " of " + component + " can't be set to " + value, "Property Setter");
        }
    }

    /**
     * Live mode: creates the component in its container at once, stores it in the current form's
     * field and environment under its name, sets its properties and initializes it.
     */
    public static Object addComponentWithinRepl(Object container, Object type, Object name, Object propertyThunk) throws Throwable {
        Form form = (Form) $Stthis$Mnform$St;
        Object component = Invoke.make.apply2(type, lookupInCurrentForm(container));
        SlotSet.set$Mnfield$Ex.apply3(form, name, component);
        addToCurrentFormEnvironment(name, component);
        Scheme.applyToArgs.apply1(propertyThunk);
        form.callInitialize(component);
        return component;
    }

    public static void addToCurrentFormEnvironment(Object name, Object value) throws Throwable {
        formProcedure("add$Mnto$Mnform$Mnenvironment").apply2(name, value);
    }

    /** Event data as YAIL values: numbers and text stay as they are. */
    public static Object sanitizeComponentData(Object data) {
        return data;
    }

    /**
     * Applies the procedure to the arguments, each coerced to the type at its place.
     */
    public static Object callYailPrimitive(Object procedure, Object args, Object types, Object name) throws Throwable {
        List<Object> coerced = new ArrayList<>();
        for (Object arg = args, type = types; arg != LList.Empty; arg = ((Pair) arg).getCdr(), type = ((Pair) type).getCdr()) {
            coerced.add(coerce(((Pair) arg).getCar(), ((Pair) type).getCar(), name));
        }
        return ((Procedure) procedure).applyN(coerced.toArray());
    }

    private static Object coerce(Object value, Object type, Object usedBy) {
        String kind = type.toString();
        if (kind.equals("number") && value instanceof Number || kind.equals("boolean") && value instanceof Boolean) {
            return value;
        }
        if (kind.equals("text") && (value instanceof CharSequence || value instanceof Number)) {
            return value.toString();
        }
        throw new YailRuntimeError("The value " + value + " given to " + usedBy + " is not " + kind, "Bad Argument");
    }

    private static Object lookupInCurrentForm(Object name) throws Throwable {
        Object component = formProcedure("lookup$Mnin$Mnform$Mnenvironment").apply1(name);
        if (component == Boolean.FALSE) {
            throw new YailRuntimeError("There is no component named " + name, "Undefined Component");
        }
        return component;
    }

    /** A procedure of the current form, from its public field. */
    private static Procedure formProcedure(String field) throws Throwable {
        return (Procedure) SlotGet.field.apply2($Stthis$Mnform$St, field);
    }
}
