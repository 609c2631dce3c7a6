/*
 * Carries a byte array through a Parcel: writeToParcel writes it and CREATOR reads it into a fresh
 * holder.
 */
package app.values;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bytes the service hands back as an out-parameter.
 */
public class ByteArrayHolder implements Parcelable {
    public byte[] bytes;

    public static final Creator<ByteArrayHolder> CREATOR = new Creator<ByteArrayHolder>() {
        @Override
        public ByteArrayHolder createFromParcel(Parcel in) {
            ByteArrayHolder v = new ByteArrayHolder();
            // Must mirror writeByteArray in writeToParcel; a null array written there comes back
            // here as null, and an empty one as an empty array.
            v.bytes = in.createByteArray();
            return v;
        }

        @Override
        public ByteArrayHolder[] newArray(int size) {
            return new ByteArrayHolder[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(bytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
