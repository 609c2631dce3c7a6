/*
 * Keeps one process-wide registry, created on first use, that ties objects' annotated fields and
 * methods to remote services keyed by intent string. bind walks the owner's class chain and
 * records its listener methods, then for each marked field adds a Binding under its key and
 * creates or reuses that key's connector, delivering at once if it is already connected and
 * otherwise scheduling a bind. The connectors report back through the shared hub, and onConnected,
 * onEvent and onError set or clear every field of the key and call its owners' methods. The maps
 * and lists are concurrent types, read by those callbacks without the lock that register holds.
 */
package ma;

import android.content.Context;
import android.os.IInterface;
import android.util.Log;

import app.bind.InterfaceConnector;
import app.bind.ProxyConnector;
import app.bind.ServiceConnector;

import device.events.ServiceEventHub;
import device.events.ServiceEventListener;

import na.OnConnectionChanged;
import na.OnConnectionFailure;
import na.ServiceBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Binds the fields an owner marks with {@link ServiceBinding} to remote services, one
 * app.bind.ServiceConnector per service intent (the key), and tells the owner's
 * {@link OnConnectionChanged} and {@link OnConnectionFailure} methods what happens to them.
 * The connectors report to this registry through their ServiceEventHub.
 */
public final class ServiceRegistry implements ServiceEventListener {
    private static volatile ServiceRegistry instance;

    public static ServiceRegistry instance() {
        // The volatile field is read once into a local; the second check under the class lock
        // keeps two racing first callers from each building a registry with its own executor.
        ServiceRegistry registry = instance;
        if (registry == null) {
            synchronized (ServiceRegistry.class) {
                registry = instance;
                if (registry == null) {
                    registry = new ServiceRegistry();
                    instance = registry;
                }
            }
        }
        return registry;
    }

    /**
     * Binds every marked field of owner (and of its superclasses) and registers its listener methods.
     */
    public static void bind(Object owner, Context context) {
        instance().register(owner, context);
    }

    /** One field of one owner that receives the service of its key. */
    public static final class Binding {
        public final Object owner;
        public final Field field;
        /**
         * Starts as the owner itself; setCallback can point deliveries at another object, which
         * Field.set only accepts if it is an instance of the field's declaring class.
         */
        private Object callback;

        Binding(Object owner, Field field) {
            this.owner = owner;
            this.field = field;
            this.callback = owner;
        }

        /** The object whose field receives the service; null stops further deliveries. */
        public synchronized void setCallback(Object callback) {
            this.callback = callback;
        }

        /**
         * Synchronized with setCallback so a delivery sees one target; a null service clears the
         * field. An exception from set is caught and the field keeps its previous value.
         */
        synchronized void deliver(Object service) {
            if (callback == null) {
                return;
            }
            try {
                field.set(callback, service);
            } catch (Exception e) {
            }
        }
    }

    /** One listener method of one owner. */
    public static final class Listener {
        public final Object owner;
        public final Method method;

        Listener(Object owner, Method method) {
            this.owner = owner;
            this.method = method;
        }

        /**
         * OnConnectionChanged methods receive (key, Boolean connected) and OnConnectionFailure
         * methods receive (key, Exception); a method whose parameters don't fit makes invoke
         * throw, which is logged here and not rethrown.
         */
        void call(Object... args) {
            try {
                method.invoke(owner, args);
            } catch (Exception e) {
                Log.w("ServiceRegistry", "Listener method " + method + " could not be invoked", e);
            }
        }
    }

    /** The OnConnectionChanged methods. */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** The OnConnectionFailure methods, waiting for a failed bind. */
    public final List<Listener> pendingListeners = new CopyOnWriteArrayList<>();
    /**
     * One connector per service intent, created by the first field bound to that intent and reused
     * for every later field with the same key.
     */
    public final Map<String, ServiceConnector> connectors = new ConcurrentHashMap<>();
    /**
     * Per intent, each (owner, field) pair that receives its service; bindField reuses an existing
     * pair instead of adding it twice.
     */
    public final Map<String, List<Binding>> keyedBindings = new ConcurrentHashMap<>();

    public final ServiceEventHub hub = new ServiceEventHub();
    /**
     * A single worker thread handed to every connector this registry creates.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ServiceRegistry() {
        // Registering on both hub lists is what routes the connectors' reports back to the
        // overrides at the end of this class.
        hub.listeners.add(this);
        hub.errorListeners.add(this);
    }

    private synchronized void register(Object owner, Context context) {
        // The application context is kept so connectors don't hold the caller's context; the
        // caller's own is used when getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Walks the owner's class and each superclass up to, but not including, Object, so
        // annotated methods declared in a base class are found too.
        for (Class<?> cls = owner.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.isAnnotationPresent(OnConnectionChanged.class)) {
                    addListener(listeners, owner, method);
                }
                if (method.isAnnotationPresent(OnConnectionFailure.class)) {
                    addListener(pendingListeners, owner, method);
                }
            }
        }
        // Fields are bound only after all listeners are registered: bindField may call
        // notifyChanged at once for an already-connected service, and a listener added afterwards
        // would miss that call.
        for (Class<?> cls = owner.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ServiceBinding annotation = field.getAnnotation(ServiceBinding.class);
                if (annotation != null) {
                    bindField(owner, field, annotation.serviceIntent(), appContext);
                }
            }
        }
    }

    private static void addListener(List<Listener> list, Object owner, Method method) {
        for (Listener listener : list) {
            // Same owner instance and an equal method means already registered, so binding one
            // owner twice still calls each method once per event.
            if (listener.owner == owner && listener.method.equals(method)) {
                return;
            }
        }
        // Lets private and package-private annotated methods be invoked by Listener.call.
        method.setAccessible(true);
        list.add(new Listener(owner, method));
    }

    private void bindField(Object owner, Field field, String key, Context context) {
        // Lets deliver set private fields.
        field.setAccessible(true);
        List<Binding> bindings = keyedBindings.get(key);
        // A plain get-then-put is enough here because register is synchronized and is the only
        // caller of bindField.
        if (bindings == null) {
            bindings = new CopyOnWriteArrayList<>();
            keyedBindings.put(key, bindings);
        }
        Binding binding = null;
        for (Binding existing : bindings) {
            // Rebinding the same owner and field reuses its Binding, so a callback set on it
            // earlier is kept.
            if (existing.owner == owner && existing.field.equals(field)) {
                binding = existing;
            }
        }
        if (binding == null) {
            binding = new Binding(owner, field);
            bindings.add(binding);
        }

        ServiceConnector connector = connectors.get(key);
        if (connector == null) {
            // The field type of the first binding for a key decides the connector kind; later
            // fields with that key reuse it whatever their own type.
            connector = newConnector(context, key, field.getType());
            connectors.put(key, connector);
        }
        Object service;
        // The binding flag and the binder are read together under the connector's monitor, so both
        // values come from the same moment.
        synchronized (connector) {
            service = connector.binding ? connector.binder : null;
        }
        if (service != null) {
            // Already connected for another owner: this one gets the service at once.
            binding.deliver(service);
            // Only this owner is told; owners bound earlier already received their notice when the
            // service first connected.
            notifyChanged(key, owner, true);
        } else {
            // Not connected yet: the field keeps its value until onConnected delivers the service.
            connector.scheduleBind();
        }
    }

    /**
     * AIDL interfaces are cast through their Stub's asInterface; any other type through its
     * generated "_Proxy" class.
     */
    private ServiceConnector newConnector(Context context, String key, Class<?> type) {
        if (IInterface.class.isAssignableFrom(type)) {
            InterfaceConnector connector = new InterfaceConnector(context, key, type, executor, hub);
            try {
                // Loads the nested Stub by its binary name: for type a.b.IFoo the name is
                // "a.b.IFoo$Stub"; when no such class exists the interface itself is used.
                connector.interfaceClass = Class.forName(type.getName() + "$Stub");
            } catch (ClassNotFoundException e) {
                connector.interfaceClass = type;
            }
            return connector;
        }
        return new ProxyConnector(context, key, type, executor, hub);
    }

    private List<Object> ownersOf(String key) {
        List<Object> owners = new ArrayList<>();
        List<Binding> bindings = keyedBindings.get(key);
        if (bindings != null) {
            for (Binding binding : bindings) {
                // Each owner appears once, in binding order, so an owner with two fields on the
                // same key gets one notice per event, not two.
                if (!owners.contains(binding.owner)) owners.add(binding.owner);
            }
        }
        return owners;
    }

    private void notifyChanged(String key, Object owner, boolean connected) {
        for (Listener listener : listeners) {
            // Every OnConnectionChanged method of the owner is called regardless of key; the key
            // argument is how a method tells services apart.
            if (listener.owner == owner) listener.call(key, connected);
        }
    }

    /** A connector of key got its typed service: the fields get it, then their owners are told. */
    @Override
    public void onConnected(String action, Object connector) {
        Object service = ((ServiceConnector) connector).binder;
        List<Binding> bindings = keyedBindings.get(action);
        // A null binder means no typed service yet, so no field is set and no owner is told.
        if (bindings == null || service == null) {
            return;
        }
        // Every field is set before any owner is told, so listener methods can already use their
        // fields.
        for (Binding binding : bindings) binding.deliver(service);
        for (Object owner : ownersOf(action)) notifyChanged(action, owner, true);
    }

    /** The service of key disconnected: the fields are cleared and their owners told. */
    @Override
    public void onEvent(String action) {
        List<Binding> bindings = keyedBindings.get(action);
        if (bindings == null) {
            return;
        }
        // Delivering null clears every field bound to the key, except in bindings whose callback
        // was set to null.
        for (Binding binding : bindings) binding.deliver(null);
        for (Object owner : ownersOf(action)) notifyChanged(action, owner, false);
    }

    @Override
    public void onError(String action, Exception error) {
        // Only the failure methods of owners bound to this key are called; their fields keep their
        // values and the connector stays in the map.
        for (Object owner : ownersOf(action)) {
            for (Listener listener : pendingListeners) {
                if (listener.owner == owner) listener.call(action, error);
            }
        }
    }
}
