/*
 * Carries two `int`s across a binder as a `Parcelable`. `createFromParcel` reads them in the order
 * `writeToParcel` writes them, `statusCode` then `reason`, so reordering only one side swaps the
 * values.
 */
package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status of the EMV kernel.
 */
public class EmvStatus implements Parcelable {
    public int statusCode;
    public int reason;

    public static final Creator<EmvStatus> CREATOR = new Creator<EmvStatus>() {
        @Override
        public EmvStatus createFromParcel(Parcel in) {
            EmvStatus v = new EmvStatus();
            v.statusCode = in.readInt();
            v.reason = in.readInt();
            return v;
        }

        @Override
        public EmvStatus[] newArray(int size) {
            return new EmvStatus[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeInt(reason);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }
}
