/*
 * Parcelable carrier of five byte arrays and two flag bytes. writeToParcel emits data1, flag1,
 * data2, data3, data4, flag2 and data5 in that order. ParcelCreator(14) has to read back the same
 * sequence, because a parcel stores values by position and not by field name.
 */
package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.ParcelCreator;

public final class EmvCardData implements Parcelable {
    public static final Parcelable.Creator<EmvCardData> CREATOR = new ParcelCreator(14);
    public byte[] data1;
    public byte flag1;
    public byte[] data2;
    public byte[] data3;
    public byte[] data4;
    public byte flag2;
    public byte[] data5;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(data1);
        parcel.writeByte(flag1);
        parcel.writeByteArray(data2);
        parcel.writeByteArray(data3);
        parcel.writeByteArray(data4);
        parcel.writeByte(flag2);
        parcel.writeByteArray(data5);
    }
}
