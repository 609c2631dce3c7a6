package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of an offline PIN verification sent back to the EMV kernel: the first status byte of
 * the card's answer (0 for success) and the two status bytes as one word.
 */
public final class OfflinePinResult implements Parcelable {
    public static final Parcelable.Creator<OfflinePinResult> CREATOR = new Parcelable.Creator<OfflinePinResult>() {
        @Override
        public OfflinePinResult createFromParcel(Parcel in) {
            OfflinePinResult result = new OfflinePinResult();
            result.sw1 = in.readInt();
            result.statusWord = in.readInt();
            return result;
        }

        @Override
        public OfflinePinResult[] newArray(int size) {
            return new OfflinePinResult[size];
        }
    };

    public int sw1;
    public int statusWord;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(sw1);
        parcel.writeInt(statusWord);
    }
}
