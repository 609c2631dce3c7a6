/*
 * Parcelable carrier of three byte arrays and one flag byte. writeToParcel writes data1, flag,
 * data2 and data3 in that order, and ParcelCreator(21) must read them back in the same order.
 */
package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.ParcelCreator;

public final class EmvAidParams implements Parcelable {
    public static final Parcelable.Creator<EmvAidParams> CREATOR = new ParcelCreator(21);
    public byte[] data1;
    public byte flag;
    public byte[] data2;
    public byte[] data3;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(data1);
        parcel.writeByte(flag);
        parcel.writeByteArray(data2);
        parcel.writeByteArray(data3);
    }
}
