package app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the capture sessions that are open, in the order they were opened.
 */
public final class Storage {
    public final List<Object> sessions = new ArrayList<>();
}
