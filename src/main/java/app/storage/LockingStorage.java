package app.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * A storage whose memoized functions compute under one lock, so each result is computed once.
 */
public final class LockingStorage implements StorageProvider {
    private final Object lock = new Object();

    @Override
    public ModuleFunction memoize(kotlin.jvm.functions.Function1<Object, Object> compute) {
        Map<Object, Object> values = new HashMap<>();
        return argument -> {
            synchronized (lock) {
                if (values.containsKey(argument)) {
                    return values.get(argument);
                }
                Object value = compute.invoke(argument);
                values.put(argument, value);
                return value;
            }
        };
    }
}
