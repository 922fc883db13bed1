/*
 * Stand-in for the component runtime's EventDispatcher: screens register the component names
 * whose events they handle, and an event raised by a component is offered to each screen
 * registered for that event name, with the name it registered, until one handles it.
 */
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EventDispatcher {
    private static final List<Object[]> registrations = new ArrayList<>();

    public static synchronized void registerEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
        registrations.add(new Object[] { dispatcher, componentName, eventName });
    }

    public static synchronized void unregisterEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
        registrations.removeIf(entry -> entry[0] == dispatcher && entry[1].equals(componentName) && entry[2].equals(eventName));
    }

    public static String makeFullEventName(String componentName, String eventName) {
        return componentName + "$" + eventName;
    }

    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        List<Object[]> offers;
        synchronized (EventDispatcher.class) {
            offers = new ArrayList<>(registrations);
        }
        for (Object[] entry : offers) {
            if (Objects.equals(entry[2], eventName)
                    && ((HandlesEventDispatching) entry[0]).dispatchEvent(component, (String) entry[1], eventName, args)) {
                return true;
            }
        }
        return false;
    }
}
