/*
 * Carries an algorithm call's result back across a Parcel as an int and two byte arrays, written
 * by writeToParcel and rebuilt by CREATOR.
 */
package app.crypto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a device-service algorithm call.
 */
public class AlgorithmOutput implements Parcelable {
    public int result;
    public byte[] output;
    public byte[] extraData;

    public static final Creator<AlgorithmOutput> CREATOR = new Creator<AlgorithmOutput>() {
        @Override
        public AlgorithmOutput createFromParcel(Parcel in) {
            AlgorithmOutput v = new AlgorithmOutput();
            // Read order must match writeToParcel exactly: result, output, extraData. Changing one
            // side alone misreads every later field.
            v.result = in.readInt();
            v.output = in.createByteArray();
            v.extraData = in.createByteArray();
            return v;
        }

        @Override
        public AlgorithmOutput[] newArray(int size) {
            return new AlgorithmOutput[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeByteArray(output);
        dest.writeByteArray(extraData);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
