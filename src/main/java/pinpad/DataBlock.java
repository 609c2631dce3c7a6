/*
 * Marshals exactly one byte, type, which writeToParcel writes and the creator reads back into a
 * new instance; KeyParams inherits this layout, so both sides must keep to that single field.
 */
package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The encryption type of a pinpad data encryption (encryptData), as one byte.
 */
public class DataBlock implements Parcelable {
    /**
     * Written with writeByte, which occupies a full int slot in a Parcel, so the receiver reads it
     * with readByte and not with a raw byte read.
     */
    public byte type;

    public DataBlock(byte type) {
        this.type = type;
    }

    public static final Creator<DataBlock> CREATOR = new Creator<DataBlock>() {
        @Override
        public DataBlock createFromParcel(Parcel in) {
            return new DataBlock(in.readByte());
        }

        @Override
        public DataBlock[] newArray(int size) {
            return new DataBlock[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
