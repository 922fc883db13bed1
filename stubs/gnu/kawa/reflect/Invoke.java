/*
 * Stand-in for Kawa's gnu.kawa.reflect.Invoke: make builds an instance of a named class, and
 * invokeStatic calls a public static method; both by reflection, picking the public member whose
 * parameters take the arguments given.
 */
package gnu.kawa.reflect;

import gnu.mapping.Procedure;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class Invoke {
    /**
     * This stub's make takes exactly one constructor argument and finds the class from the type's
     * string form, whereas Kawa's make takes any number of arguments after the type and also
     * accepts a class object.
     */
    public static final Procedure make = new Procedure() {
        @Override
        public Object apply2(Object type, Object arg) throws Throwable {
            for (Constructor<?> constructor : Class.forName(type.toString()).getConstructors()) {
                Object[] args = convert(constructor, new Object[] { arg });
                if (args != null) {
                    return unwrap(() -> constructor.newInstance(args));
                }
            }
            throw new NoSuchMethodException(type + "(" + arg + ")");
        }
    };

    public static final Procedure invokeStatic = new Procedure() {
        @Override
        public Object applyN(Object[] args) throws Throwable {
            Class<?> type = args[0] instanceof Class ? (Class<?>) args[0] : Class.forName(args[0].toString());
            return call(type, null, args[1].toString(), Arrays.copyOfRange(args, 2, args.length), true);
        }
    };

    /**
     * Calls the public method of that name, static or not as asked, that takes the arguments.
     */
    public static Object call(Class<?> type, Object target, String name, Object[] args, boolean isStatic) throws Throwable {
        // The first method in getMethods order whose parameters fit is called, with no choice of
        // the most specific overload as Kawa makes.
        for (Method method : type.getMethods()) {
            Object[] converted = method.getName().equals(name) && Modifier.isStatic(method.getModifiers()) == isStatic ? convert(method, args) : null;
            if (converted != null) {
                return unwrap(() -> method.invoke(target, converted));
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name + Arrays.toString(args));
    }

    /**
     * The arguments as the parameters take them, numbers turned into the parameter's type; null
     * when they do not fit.
     */
    private static Object[] convert(Executable member, Object[] args) {
        Class<?>[] types = member.getParameterTypes();
        if (types.length != args.length) {
            return null;
        }
        Object[] converted = args.clone();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Number && types[i].isPrimitive() && types[i] != boolean.class && types[i] != char.class) {
                converted[i] = toPrimitive((Number) args[i], types[i]);
            } else if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
                return null;
            }
        }
        return converted;
    }

    private static Object toPrimitive(Number number, Class<?> type) {
        if (type == int.class) {
            return number.intValue();
        } else if (type == long.class) {
            return number.longValue();
        } else if (type == float.class) {
            return number.floatValue();
        } else if (type == double.class) {
            return number.doubleValue();
        } else if (type == short.class) {
            return number.shortValue();
        }
        return number.byteValue();
    }

    private static Class<?> wrap(Class<?> type) {
        return type == boolean.class ? Boolean.class : type == char.class ? Character.class : type;
    }

    private interface Call {
        Object run() throws ReflectiveOperationException;
    }

    private static Object unwrap(Call call) throws Throwable {
        try {
            return call.run();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
