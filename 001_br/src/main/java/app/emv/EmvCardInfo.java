package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc3.ParcelCreator;

/**
 * The write order is data1, data2, flag1, flag2, data3, flag3, flag4, flag5, data4, flag6, data5.
 * ParcelCreator(17) has to read back the same sequence.
 */
public final class EmvCardInfo implements Parcelable {
    public static final Parcelable.Creator<EmvCardInfo> CREATOR = new ParcelCreator(17);
    public byte[] data1;
    public byte[] data2;
    public byte flag1;
    public byte flag2;
    public byte[] data3;
    public byte flag3;
    public byte flag4;
    public byte flag5;
    public byte[] data4;
    public byte flag6;
    public byte[] data5;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(data1);
        parcel.writeByteArray(data2);
        parcel.writeByte(flag1);
        parcel.writeByte(flag2);
        parcel.writeByteArray(data3);
        parcel.writeByte(flag3);
        parcel.writeByte(flag4);
        parcel.writeByte(flag5);
        parcel.writeByteArray(data4);
        parcel.writeByte(flag6);
        parcel.writeByteArray(data5);
    }
}
