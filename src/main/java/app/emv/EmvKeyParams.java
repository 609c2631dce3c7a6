package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.ParcelCreator;

/**
 * The write order is cvm, pinTimes, certType, then certNo. ParcelCreator(15) has to read back in this exact
 * order.
 */
public final class EmvKeyParams implements Parcelable {
    public static final Parcelable.Creator<EmvKeyParams> CREATOR = new ParcelCreator(15);
    public byte cvm;
    public byte pinTimes;
    public byte certType;
    public byte[] certNo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(cvm);
        parcel.writeByte(pinTimes);
        parcel.writeByte(certType);
        parcel.writeByteArray(certNo);
    }
}
