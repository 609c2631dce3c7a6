/*
 * Parcelable carrier of one flag byte followed by two byte arrays; writeToParcel emits flag, data1
 * and data2 in that order, and ParcelCreator(20) must read them back the same way.
 */
package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.ParcelCreator;

public final class EmvSecondaryParams implements Parcelable {
    public static final Parcelable.Creator<EmvSecondaryParams> CREATOR = new ParcelCreator(20);
    public byte flag;
    public byte[] data1;
    public byte[] data2;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(flag);
        parcel.writeByteArray(data1);
        parcel.writeByteArray(data2);
    }
}
