/*
 * Stand-in for Kawa's gnu.expr.ModuleInfo: remembers each module instance under its class name,
 * so kawa.standard.require can give it back.
 */
package gnu.expr;

import java.util.HashMap;
import java.util.Map;

public class ModuleInfo {
    static final Map<String, Object> instances = new HashMap<>();

    public static void register(Object module) {
        synchronized (instances) {
            instances.put(module.getClass().getName(), module);
        }
    }

    /**
     * The registered instance of the class, or a new one made and kept for the next call.
     */
    public static Object find(String className) throws ReflectiveOperationException {
        synchronized (instances) {
            Object module = instances.get(className);
            if (module == null) {
                module = Class.forName(className).getDeclaredConstructor().newInstance();
                instances.put(className, module);
            }
            return module;
        }
    }
}
