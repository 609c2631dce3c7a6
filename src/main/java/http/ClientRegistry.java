/*
 * Process-wide registry keeping one ClientHolder under a fixed key. Its observer is the static
 * ObserverList that each attached HttpClientIo adds its own list to.
 */
package http;

import java.util.HashMap;

public abstract class ClientRegistry {
    public static final HashMap clients = new HashMap();
    public static final ObserverList observers = new ObserverList();

    /**
     * The first call creates and stores the holder, and later calls return the stored one. Being
     * static synchronized stops two callers from both creating it.
     */
    public static synchronized ClientHolder getClient() {
        final HashMap map = ClientRegistry.clients;
        final String key = "flutter_client_io";
        final ClientHolder holder;
        if (!map.containsKey(key)) {
            synchronized (ClientRegistry.class) {
                final ClientHolder instance = new ClientHolder();
                instance.observer = ClientRegistry.observers;
                map.put(key, instance);
                holder = instance;
            }
        } else {
            holder = (ClientHolder) map.get(key);
        }
        return holder;
    }
}
