/*
 * Carries three status bytes across a binder in the fixed order sw1, sw2, sw3; writeToParcel and
 * the creator must keep that order or the bytes land in the wrong fields.
 */
package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status words of an offline PIN verification.
 */
public class OutputData implements Parcelable {
    public byte sw1;
    public byte sw2;
    public byte sw3;

    public static final Creator<OutputData> CREATOR = new Creator<OutputData>() {
        @Override
        public OutputData createFromParcel(Parcel in) {
            // PinpadProxy.encryptPin fills these same fields straight from its reply, in this
            // order, without going through the creator.
            OutputData v = new OutputData();
            v.sw1 = in.readByte();
            v.sw2 = in.readByte();
            v.sw3 = in.readByte();
            return v;
        }

        @Override
        public OutputData[] newArray(int size) {
            return new OutputData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(sw1);
        dest.writeByte(sw2);
        dest.writeByte(sw3);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
