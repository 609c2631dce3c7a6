package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.ParcelCreator;

/**
 * The write order is aid, pan, panSn, panSnFlag, expiry, flow, algorithm, pubKeyIndex, eciac,
 * sf11, rfu. ParcelCreator(17) has to read back the same sequence.
 */
public final class EmvCardInfo implements Parcelable {
    public static final Parcelable.Creator<EmvCardInfo> CREATOR = new ParcelCreator(17);
    public byte[] aid;
    public byte[] pan;
    public byte panSn;
    public byte panSnFlag;
    public byte[] expiry;
    public byte flow;
    public byte algorithm;
    public byte pubKeyIndex;
    public byte[] eciac;
    public byte sf11;
    public byte[] rfu;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(aid);
        parcel.writeByteArray(pan);
        parcel.writeByte(panSn);
        parcel.writeByte(panSnFlag);
        parcel.writeByteArray(expiry);
        parcel.writeByte(flow);
        parcel.writeByte(algorithm);
        parcel.writeByte(pubKeyIndex);
        parcel.writeByteArray(eciac);
        parcel.writeByte(sf11);
        parcel.writeByteArray(rfu);
    }
}
