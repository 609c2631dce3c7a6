package app.commands;

import app.registry.HandleRegistry;

/**
 * Keeps the registry of open sessions that the commands monitor lists.
 */
public class SessionManager {
    public final HandleRegistry registry = new HandleRegistry();
}
