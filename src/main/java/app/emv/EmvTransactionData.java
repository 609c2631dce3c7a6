/*
 * Carries five byte arrays and four single bytes across a binder as one Parcelable.
 * describeContents reports 0 because no file descriptors are written.
 */
package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.ParcelCreator;

/**
 * The write order is data1, data2, data3, flag1, flag2, data4, flag3, flag4, data5.
 * ParcelCreator(16) has to match it.
 */
public final class EmvTransactionData implements Parcelable {
    public static final Parcelable.Creator<EmvTransactionData> CREATOR = new ParcelCreator(16);
    public byte[] data1;
    public byte[] data2;
    public byte[] data3;
    public byte flag1;
    public byte flag2;
    public byte[] data4;
    public byte flag3;
    public byte flag4;
    public byte[] data5;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each array is written as a length followed by its bytes, and a null array becomes a -1
        // length.
        parcel.writeByteArray(data1);
        parcel.writeByteArray(data2);
        parcel.writeByteArray(data3);
        parcel.writeByte(flag1);
        parcel.writeByte(flag2);
        parcel.writeByteArray(data4);
        parcel.writeByte(flag3);
        parcel.writeByte(flag4);
        parcel.writeByteArray(data5);
    }
}
