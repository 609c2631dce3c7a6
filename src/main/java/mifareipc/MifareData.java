/*
 * A Parcelable with no content: writeToParcel adds no bytes and the CREATOR builds a fresh object
 * without reading anything, so it carries only its type across a parcel; describeContents reports
 * no file descriptors.
 */
package mifareipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of a Mifare/DESFire call; nothing reads its fields.
 */
public class MifareData implements Parcelable {

    public static final Creator<MifareData> CREATOR = new Creator<MifareData>() {
        @Override
        public MifareData createFromParcel(Parcel in) {
            return new MifareData();
        }

        @Override
        public MifareData[] newArray(int size) {
            return new MifareData[size];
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
