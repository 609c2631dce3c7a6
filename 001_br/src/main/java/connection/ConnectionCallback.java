package connection;

/**
 * What a monitor reaches through its connection: the service hub and the holder that results are
 * published through. The SDK start also builds it as its connection handler (the application
 * wrapper and the provider hub) and as the crash reporter's callback (the start, its key and its
 * label).
 */
public class ConnectionCallback {
    public Object serviceHub;
    public Object holder;
    public Object context;
    public Object providers;
    public Object owner;
    public String key;
    public String label;

    public ConnectionCallback() {
    }

    public ConnectionCallback(Object holder) {
        this.holder = holder;
    }

    public ConnectionCallback(Object context, Object providers) {
        this.context = context;
        this.providers = providers;
    }

    public ConnectionCallback(Object owner, String key, String label) {
        this.owner = owner;
        this.key = key;
        this.label = label;
    }
}
