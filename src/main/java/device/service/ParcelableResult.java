/*
 * Parcels a result code, a byte array and two single bytes in one fixed order, which writeToParcel
 * and CREATOR share.
 */
package device.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A result code with its data bytes and two status bytes, as the device manager returns them.
 */
public class ParcelableResult implements Parcelable {
    public int code;
    public byte[] data;
    public byte status;
    public byte flag;

    public static final Creator<ParcelableResult> CREATOR = new Creator<ParcelableResult>() {
        @Override
        public ParcelableResult createFromParcel(Parcel parcel) {
            ParcelableResult r = new ParcelableResult();
            r.code = parcel.readInt();
            // createByteArray reads the length that writeByteArray wrote and yields null for a
            // null array, so a missing data field round-trips as null.
            r.data = parcel.createByteArray();
            r.status = parcel.readByte();
            r.flag = parcel.readByte();
            return r;
        }

        @Override
        public ParcelableResult[] newArray(int size) {
            return new ParcelableResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeByteArray(data);
        // Each byte field takes one writeByte, and the reader mirrors them in order: status, then
        // flag.
        dest.writeByte(status);
        dest.writeByte(flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
