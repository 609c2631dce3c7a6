package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The application the EMV kernel finally selected.
 */
public class FinalSelectInfo implements Parcelable {
    public byte[] aid;
    public byte priority;
    public byte[] label;

    public static final Creator<FinalSelectInfo> CREATOR = new Creator<FinalSelectInfo>() {
        @Override
        public FinalSelectInfo createFromParcel(Parcel in) {
            FinalSelectInfo v = new FinalSelectInfo();
            v.aid = in.createByteArray();
            v.priority = in.readByte();
            v.label = in.createByteArray();
            return v;
        }

        @Override
        public FinalSelectInfo[] newArray(int size) {
            return new FinalSelectInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(aid);
        dest.writeByte(priority);
        dest.writeByteArray(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
