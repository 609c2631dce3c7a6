package app.crypto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Input of a device-service algorithm call; see ParcelCreator case 1 for the block lists.
 */
public class AlgorithmInput implements Parcelable {
    public int algorithm;
    public byte[] keyData;
    public byte[] ivData;
    public byte[] inputData;
    public byte[] extraData;

    public static final Creator<AlgorithmInput> CREATOR = new Creator<AlgorithmInput>() {
        @Override
        public AlgorithmInput createFromParcel(Parcel in) {
            AlgorithmInput v = new AlgorithmInput();
            v.algorithm = in.readInt();
            v.keyData = in.createByteArray();
            v.ivData = in.createByteArray();
            v.inputData = in.createByteArray();
            v.extraData = in.createByteArray();
            return v;
        }

        @Override
        public AlgorithmInput[] newArray(int size) {
            return new AlgorithmInput[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(algorithm);
        dest.writeByteArray(keyData);
        dest.writeByteArray(ivData);
        dest.writeByteArray(inputData);
        dest.writeByteArray(extraData);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
