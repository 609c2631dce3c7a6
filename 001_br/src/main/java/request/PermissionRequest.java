package request;

import java.io.Serializable;

/**
 * The permissions one PermissionActivity asks for.
 */
public final class PermissionRequest implements Serializable {
    public final String[] permissions;

    public PermissionRequest(String[] permissions) {
        this.permissions = permissions;
    }
}
