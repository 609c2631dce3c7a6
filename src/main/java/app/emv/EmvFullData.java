/*
 * Parcelable carrier of eight byte arrays and eight flag bytes, rebuilt from a parcel by
 * ParcelCreator(22).
 */
package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.ParcelCreator;

public final class EmvFullData implements Parcelable {
    public static final Parcelable.Creator<EmvFullData> CREATOR = new ParcelCreator(22);
    /**
     * Declared first but written last, after data6.
     */
    public byte[] data7;
    public byte[] data8;
    public byte flag1;
    public byte flag2;
    public byte[] data1;
    public byte flag3;
    public byte flag4;
    public byte[] data2;
    public byte flag5;
    public byte flag6;
    public byte[] data3;
    public byte flag7;
    public byte[] data4;
    public byte flag8;
    public byte[] data5;
    public byte[] data6;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in an order unlike the declarations: the flags are interleaved with data1 to data6 as
     * below, and data7 and data8 come last. ParcelCreator(22) must read this exact sequence, or
     * every value after the first mismatch shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(flag1);
        parcel.writeByte(flag2);
        parcel.writeByteArray(data1);
        parcel.writeByte(flag3);
        parcel.writeByte(flag4);
        parcel.writeByteArray(data2);
        parcel.writeByte(flag5);
        parcel.writeByte(flag6);
        parcel.writeByteArray(data3);
        parcel.writeByte(flag7);
        parcel.writeByteArray(data4);
        parcel.writeByte(flag8);
        parcel.writeByteArray(data5);
        parcel.writeByteArray(data6);
        parcel.writeByteArray(data7);
        parcel.writeByteArray(data8);
    }
}
