/*
 * Packs seven single-byte settings into a Parcel and reads them back through CREATOR, one byte
 * each in declaration order. The writer and the reader must list the fields in the same sequence.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of a card-reader command.
 */
public class ParcelableData implements Parcelable {
    public byte mode;
    public byte level;
    public byte timeout;
    public byte retryCount;
    public byte flags;
    public byte option;
    public byte reserved;

    public static final Creator<ParcelableData> CREATOR = new Creator<ParcelableData>() {
        @Override
        public ParcelableData createFromParcel(Parcel in) {
            ParcelableData v = new ParcelableData();
            v.mode = in.readByte();
            v.level = in.readByte();
            v.timeout = in.readByte();
            v.retryCount = in.readByte();
            v.flags = in.readByte();
            v.option = in.readByte();
            v.reserved = in.readByte();
            return v;
        }

        @Override
        public ParcelableData[] newArray(int size) {
            return new ParcelableData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mode);
        dest.writeByte(level);
        dest.writeByte(timeout);
        dest.writeByte(retryCount);
        // The flags parameter of writeToParcel shadows this field, so this is what writes the
        // stored setting rather than the parcel flags.
        dest.writeByte(this.flags);
        dest.writeByte(option);
        dest.writeByte(reserved);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which is true here: only bytes are
        // written.
        return 0;
    }
}
