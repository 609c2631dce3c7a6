package request;

import java.io.Serializable;

/**
 * The permissions one PermissionActivity asks for.
 */
public final class PermissionRequest implements Serializable {
    public final String[] permissions;
    /** The flag the location feature passes (true) with its request; false for the others. */
    public final boolean flag;

    public PermissionRequest(String[] permissions) {
        this(false, permissions);
    }

    public PermissionRequest(boolean flag, String[] permissions) {
        this.flag = flag;
        this.permissions = permissions;
    }
}
