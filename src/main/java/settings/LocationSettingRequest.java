package settings;

import android.os.Parcelable;

/**
 * A request to have the user change the location settings; settingsIntent is what shows the
 * settings dialog.
 */
public class LocationSettingRequest {
    public final Parcelable settingsIntent;

    public LocationSettingRequest(Parcelable settingsIntent) {
        this.settingsIntent = settingsIntent;
    }
}
