package app.activity;

/**
 * The lifecycle callbacks of an activity, as passed to the monitors.
 */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_SAVE_INSTANCE_STATE,
    ON_DESTROY
}
