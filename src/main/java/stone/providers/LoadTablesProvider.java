/*
 * Runs a table load on a pinpad as a background task by delegating to a LoadTablesController.
 * Every constructor funnels into the two-argument one, so the extra command, application name or
 * user model arguments go unused.
 */
package stone.providers;

import android.content.Context;

import java.util.Objects;

import stone.controllers.LoadTablesController;
import stone.providers.commands.gcr.GcrRequestCommand;
import stone.user.UserModel;
import stone.utils.LogUtils;
import stone.utils.PinpadObject;

public class LoadTablesProvider extends BaseProvider {
    private final String TAG = getClass().getName();

    private final LoadTablesController loadTablesController;

    public LoadTablesProvider(Context context, GcrRequestCommand instance, PinpadObject pinpadObject) {
        this(context, pinpadObject);
    }

    @Override
    public Object doInBackground(Object... objects) {
        // If the base class declines to start, the current success value is returned without
        // loading.
        Boolean canStart = (Boolean) super.doInBackground(objects);
        if(!canStart) return success;

        try {
            loadTablesController.loadTables();
            // success becomes true only when loadTables returns without throwing.
            success = true;
        } catch (Exception ex) {
            Objects.toString(errorsList);
            LogUtils.loge(TAG, ex.getMessage(), ex);
        }


        return success;
    }

    public LoadTablesProvider(Context context, String applicationName, PinpadObject pinPadObject) {
        this(context, pinPadObject);
    }

    public LoadTablesProvider(Context context, PinpadObject pinpadObject, UserModel userModel) {
        this(context, pinpadObject);
    }

    public LoadTablesProvider(Context context, PinpadObject pinpadObject) {
        super(context);

        // The controller shares this provider's errorsList, so errors it records surface here. It
        // is built after super(context) because both the list and getContext come from the base
        // class.
        loadTablesController = new LoadTablesController(pinpadObject, errorsList, getContext());
    }
}
