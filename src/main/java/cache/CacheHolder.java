/*
 * Holds one public ConcurrentHashMap that stays null until some caller assigns it.
 */
package cache;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheHolder {
    public ConcurrentHashMap cache;
}
