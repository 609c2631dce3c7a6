package actionmode;

import android.content.Context;

import androidx.appcompat.view.SupportActionModeWrapper;

/**
 * The platform action mode of a support action mode (b), as the platform callbacks see it.
 */
public final class ActionModeWrapper extends SupportActionModeWrapper {
    public final androidx.appcompat.view.ActionMode b;

    public ActionModeWrapper(Context context, androidx.appcompat.view.ActionMode mode) {
        super(context, mode);
        this.b = mode;
    }
}
