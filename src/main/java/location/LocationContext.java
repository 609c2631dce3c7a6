package location;

import android.content.Context;

/**
 * The context location requests are made from.
 */
public class LocationContext {
    public final Context context;

    public LocationContext(Context context) {
        this.context = context;
    }
}
