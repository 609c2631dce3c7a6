package i4;

/** How soon an event should be sent. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
