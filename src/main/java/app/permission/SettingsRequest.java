package app.permission;

import java.io.Serializable;

/**
 * Asks PermissionActivity to show the location settings screen; it carries nothing else.
 */
public final class SettingsRequest implements Serializable {
}
