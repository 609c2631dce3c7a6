package device.events;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of the service connectors: per action, for every action, and for bind errors.
 */
public final class ServiceEventHub {
    public final ConcurrentHashMap<String, List<ServiceEventListener>> listenersByAction = new ConcurrentHashMap<>();
    public final CopyOnWriteArrayList<ServiceEventListener> listeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ServiceEventListener> errorListeners = new CopyOnWriteArrayList<>();

    /**
     * Hands the connected connector (an app.bind.ServiceConnector, its typed object in binder) to
     * the listeners of its action, then to every global listener, as ServiceTask does for a
     * disconnect.
     */
    public void dispatch(String action, Object connector) {
        List<ServiceEventListener> list = listenersByAction.get(action);
        if (list != null) {
            for (ServiceEventListener listener : list) listener.onConnected(action, connector);
        }
        for (ServiceEventListener listener : listeners) listener.onConnected(action, connector);
    }
}
