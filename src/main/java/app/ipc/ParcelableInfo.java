/*
 * Carries one statistics entry across a Binder boundary as a Parcel. writeToParcel writes name,
 * description, count, total and extra in that order, and CREATOR reads them back in the same
 * order, so the two must always change together.
 */
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One statistics entry of the device service.
 */
public class ParcelableInfo implements Parcelable {
    public String name;
    public String description;
    public int count;
    public int total;
    public String extra;

    public static final Creator<ParcelableInfo> CREATOR = new Creator<ParcelableInfo>() {
        @Override
        public ParcelableInfo createFromParcel(Parcel in) {
            // Each read must match its write in position and type; a mismatch shifts every later
            // field, and a string written as null comes back as null.
            ParcelableInfo v = new ParcelableInfo();
            v.name = in.readString();
            v.description = in.readString();
            v.count = in.readInt();
            v.total = in.readInt();
            v.extra = in.readString();
            return v;
        }

        @Override
        public ParcelableInfo[] newArray(int size) {
            return new ParcelableInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(count);
        dest.writeInt(total);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written, so no special content is reported.
        return 0;
    }
}
