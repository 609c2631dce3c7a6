package delegates;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Told the outcome of a permission request. The no-argument form fans each outcome out to the
 * callbacks in target; the other form stands for one monitor (target is that monitor) and only
 * joins the fan-out.
 */
public final class PermissionGrantCallback {
    public final int kind;
    public final Object target;

    public PermissionGrantCallback() {
        this.kind = 1;
        this.target = new CopyOnWriteArraySet();
    }

    public PermissionGrantCallback(Object owner) {
        this.kind = 0;
        this.target = owner;
    }

    public void onGranted(ArrayElementDelegate requestCode) {
        if (kind == 1) {
            for (Object callback : (CopyOnWriteArraySet) target) {
                ((PermissionGrantCallback) callback).onGranted(requestCode);
            }
        }
    }

    public void onDenied(int requestCode) {
        if (kind == 1) {
            for (Object callback : (CopyOnWriteArraySet) target) {
                ((PermissionGrantCallback) callback).onDenied(requestCode);
            }
        }
    }
}
