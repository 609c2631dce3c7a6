package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc3.ParcelCreator;

/**
 * The write order is three flags, then data1. ParcelCreator(15) has to read back in this exact
 * order.
 */
public final class EmvKeyParams implements Parcelable {
    public static final Parcelable.Creator<EmvKeyParams> CREATOR = new ParcelCreator(15);
    public byte flag1;
    public byte flag2;
    public byte flag3;
    public byte[] data1;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(flag1);
        parcel.writeByte(flag2);
        parcel.writeByte(flag3);
        parcel.writeByteArray(data1);
    }
}
