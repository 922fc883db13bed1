/*
 * Stand-in for Kawa's gnu.mapping.ThreadLocation: one location per symbol, whose value is kept
 * per thread; reading it before a value is set there throws UnboundLocationException.
 */
package gnu.mapping;

import java.util.HashMap;
import java.util.Map;

public class ThreadLocation extends Location {
    private static final Map<Symbol, ThreadLocation> locations = new HashMap<>();

    private final Symbol symbol;
    private final ThreadLocal<Object[]> value = new ThreadLocal<>();

    private ThreadLocation(Symbol symbol) {
        this.symbol = symbol;
    }

    public static ThreadLocation getInstance(Symbol symbol, Object property) {
        synchronized (locations) {
            return locations.computeIfAbsent(symbol, ThreadLocation::new);
        }
    }

    @Override
    public Object get() {
        Object[] box = value.get();
        if (box == null) {
            throw new UnboundLocationException(symbol);
        }
        return box[0];
    }

    public void set(Object newValue) {
        value.set(new Object[] { newValue });
    }
}
