/*
 * Marshals as zero bytes: the creator returns a new instance without reading and writeToParcel
 * writes nothing, leaving only any presence flag the caller writes.
 */
package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key the pinpad loads; nothing reads its fields.
 */
public class KeyConfig implements Parcelable {

    public static final Creator<KeyConfig> CREATOR = new Creator<KeyConfig>() {
        @Override
        public KeyConfig createFromParcel(Parcel in) {
            return new KeyConfig();
        }

        @Override
        public KeyConfig[] newArray(int size) {
            return new KeyConfig[size];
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
