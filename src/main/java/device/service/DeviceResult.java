/*
 * Moves a device-manager command's result code, message and detail across a binder. writeToParcel
 * and CREATOR use the same order: an int, then two strings.
 */
package device.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of a device-manager command.
 */
public class DeviceResult implements Parcelable {
    public int code;
    public String message;
    public String detail;

    public static final Creator<DeviceResult> CREATOR = new Creator<DeviceResult>() {
        @Override
        public DeviceResult createFromParcel(Parcel in) {
            DeviceResult v = new DeviceResult();
            // Reads in write order. Because message and detail are both strings, swapping their
            // reads would silently exchange them.
            v.code = in.readInt();
            v.message = in.readString();
            v.detail = in.readString();
            return v;
        }

        @Override
        public DeviceResult[] newArray(int size) {
            return new DeviceResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(detail);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
