/*
 * A Parcelable with no fields on the wire: writing adds nothing and reading builds a fresh empty
 * instance, so both sides stay in step.
 */
package uapplication;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Storage sizes of an application; nothing reads its fields.
 */
public class AppSizeInfo implements Parcelable {

    public static final Creator<AppSizeInfo> CREATOR = new Creator<AppSizeInfo>() {
        @Override
        public AppSizeInfo createFromParcel(Parcel in) {
            return new AppSizeInfo();
        }

        @Override
        public AppSizeInfo[] newArray(int size) {
            return new AppSizeInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }
}
