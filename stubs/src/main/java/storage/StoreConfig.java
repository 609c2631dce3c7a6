// Stand-in for the Android transport runtime's EventStoreConfig (not served), under the name the
// program uses: the store's size cap, load batch and how long events are kept.
package storage;

public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(10 * 1024 * 1024, 200, 7L * 24 * 60 * 60 * 1000);

    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final long eventCleanUpAgeMs;

    public StoreConfig(long maxStorageSizeInBytes, int loadBatchSize, long eventCleanUpAgeMs) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.eventCleanUpAgeMs = eventCleanUpAgeMs;
    }
}
