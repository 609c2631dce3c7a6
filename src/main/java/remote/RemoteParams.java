/*
 * Crosses Binder without content: writing puts nothing into the parcel, and reading builds a new
 * empty object.
 */
package remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request of the easy-touch service; nothing reads its fields.
 */
public class RemoteParams implements Parcelable {

    public static final Creator<RemoteParams> CREATOR = new Creator<RemoteParams>() {
        @Override
        public RemoteParams createFromParcel(Parcel in) {
            // Consumes no bytes, matching writeToParcel, so whatever follows in the parcel is read
            // from the right position.
            return new RemoteParams();
        }

        @Override
        public RemoteParams[] newArray(int size) {
            return new RemoteParams[size];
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
