package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A block of data for the pinpad; nothing reads its fields.
 */
public class DataBlock implements Parcelable {

    public static final Creator<DataBlock> CREATOR = new Creator<DataBlock>() {
        @Override
        public DataBlock createFromParcel(Parcel in) {
            DataBlock v = new DataBlock();
            return v;
        }

        @Override
        public DataBlock[] newArray(int size) {
            return new DataBlock[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
