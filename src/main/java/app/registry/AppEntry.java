/*
 * Carries one installed application's name, package, version and enabled flag across a Parcel;
 * writeToParcel and CREATOR write and read the same five values in the same order.
 */
package app.registry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed application as the device service lists it.
 */
public class AppEntry implements Parcelable {
    public String name;
    public String packageName;
    public String versionName;
    public int versionCode;
    public boolean enabled;

    public static final Creator<AppEntry> CREATOR = new Creator<AppEntry>() {
        @Override
        public AppEntry createFromParcel(Parcel in) {
            AppEntry v = new AppEntry();
            v.name = in.readString();
            v.packageName = in.readString();
            v.versionName = in.readString();
            v.versionCode = in.readInt();
            // The read order must mirror writeToParcel exactly. enabled travels as an int, 1 or 0,
            // and any nonzero value reads back as true.
            v.enabled = in.readInt() != 0;
            return v;
        }

        @Override
        public AppEntry[] newArray(int size) {
            return new AppEntry[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeInt(enabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
