/*
 * Holds a shared empty PinData, a mutable cached PinData and a long-boxing helper.
 */
package app.coroutines;

public abstract class CoroutineHelper {

    public static final PinData emptyContext = new PinData(null, null, null);
    public static PinData cachedContext = null;

    /**
     * Allocates a fresh Long on each call, unlike Long.valueOf.
     */
    public static final Long boxLong(long j) {
        return new Long(j);
    }
}
