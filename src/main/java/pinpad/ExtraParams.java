/*
 * Marshals as zero bytes: writeToParcel writes nothing and the creator builds a fresh instance
 * without reading, so a parcel carries at most the caller's presence flag for it.
 */
package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra settings of a pinpad call; nothing reads its fields.
 */
public class ExtraParams implements Parcelable {

    public static final Creator<ExtraParams> CREATOR = new Creator<ExtraParams>() {
        @Override
        public ExtraParams createFromParcel(Parcel in) {
            return new ExtraParams();
        }

        @Override
        public ExtraParams[] newArray(int size) {
            return new ExtraParams[size];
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
