/*
 * Marshals as zero bytes: the creator reads nothing and writeToParcel writes nothing, so the only
 * trace of an instance in a parcel is any presence flag the caller adds before it.
 */
package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Key and mode of a pinpad cryptographic call; nothing reads its fields.
 */
public class CryptoParams implements Parcelable {

    public static final Creator<CryptoParams> CREATOR = new Creator<CryptoParams>() {
        @Override
        public CryptoParams createFromParcel(Parcel in) {
            return new CryptoParams();
        }

        @Override
        public CryptoParams[] newArray(int size) {
            return new CryptoParams[size];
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
