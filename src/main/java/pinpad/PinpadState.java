/*
 * Parcelable with no fields: writeToParcel writes nothing and createFromParcel reads nothing, so
 * each unparcel yields a fresh, empty instance.
 */
package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the pinpad; nothing reads its fields.
 */
public class PinpadState implements Parcelable {

    public static final Creator<PinpadState> CREATOR = new Creator<PinpadState>() {
        @Override
        public PinpadState createFromParcel(Parcel in) {
            return new PinpadState();
        }

        @Override
        public PinpadState[] newArray(int size) {
            return new PinpadState[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Zero declares no file descriptors among the parcelled contents.
        return 0;
    }
}
