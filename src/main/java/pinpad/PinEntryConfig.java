/*
 * Carries three single bytes and a byte array across a binder, always in the order mode, option1,
 * option2, data; the creator and writeToParcel must list them identically.
 */
package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How an offline PIN is entered and verified.
 */
public class PinEntryConfig implements Parcelable {
    public byte mode;
    public byte option1;
    public byte option2;
    public byte[] data;

    public static final Creator<PinEntryConfig> CREATOR = new Creator<PinEntryConfig>() {
        @Override
        public PinEntryConfig createFromParcel(Parcel in) {
            PinEntryConfig v = new PinEntryConfig();
            v.mode = in.readByte();
            v.option1 = in.readByte();
            v.option2 = in.readByte();
            // createByteArray reads a length and then that many bytes, and gives null where
            // writeByteArray wrote null as length -1, so data may be null on either side.
            v.data = in.createByteArray();
            return v;
        }

        @Override
        public PinEntryConfig[] newArray(int size) {
            return new PinEntryConfig[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mode);
        dest.writeByte(option1);
        dest.writeByte(option2);
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
