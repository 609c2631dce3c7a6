/*
 * Marshals as zero bytes: writeToParcel writes nothing and the creator returns a fresh instance
 * without reading, so a parcel holding one carries at most the presence flag its caller writes.
 */
package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of a pinpad authentication; nothing reads its fields.
 */
public class AuthParams implements Parcelable {

    public static final Creator<AuthParams> CREATOR = new Creator<AuthParams>() {
        @Override
        public AuthParams createFromParcel(Parcel in) {
            return new AuthParams();
        }

        @Override
        public AuthParams[] newArray(int size) {
            return new AuthParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
