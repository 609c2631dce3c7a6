package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The encryption type a pinpad data encryption uses.
 */
public class KeyParams implements Parcelable {
    public byte type;

    public KeyParams(byte type) {
        this.type = type;
    }

    public static final Creator<KeyParams> CREATOR = new Creator<KeyParams>() {
        @Override
        public KeyParams createFromParcel(Parcel in) {
            return new KeyParams(in.readByte());
        }

        @Override
        public KeyParams[] newArray(int size) {
            return new KeyParams[size];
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
