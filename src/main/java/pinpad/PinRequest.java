/*
 * Carries seven values across a binder in a fixed order: data1, flag1, data2, data3, data4, flag2,
 * data5; writeToParcel and the creator must list them identically or each later field is read from
 * the wrong slot.
 */
package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Card data an offline PIN is verified against.
 */
public class PinRequest implements Parcelable {
    public byte[] data1;
    public byte flag1;
    public byte[] data2;
    public byte[] data3;
    public byte[] data4;
    public byte flag2;
    public byte[] data5;

    public static final Creator<PinRequest> CREATOR = new Creator<PinRequest>() {
        @Override
        public PinRequest createFromParcel(Parcel in) {
            PinRequest v = new PinRequest();
            // Each array is read as a length and then its bytes; a length of -1 gives null, so any
            // of the five arrays may be null after unmarshalling.
            v.data1 = in.createByteArray();
            v.flag1 = in.readByte();
            v.data2 = in.createByteArray();
            v.data3 = in.createByteArray();
            v.data4 = in.createByteArray();
            v.flag2 = in.readByte();
            v.data5 = in.createByteArray();
            return v;
        }

        @Override
        public PinRequest[] newArray(int size) {
            return new PinRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data1);
        dest.writeByte(flag1);
        dest.writeByteArray(data2);
        dest.writeByteArray(data3);
        dest.writeByteArray(data4);
        dest.writeByte(flag2);
        dest.writeByteArray(data5);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
