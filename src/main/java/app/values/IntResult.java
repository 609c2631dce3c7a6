/*
 * Carries one int through a Parcel: writeToParcel writes value and CREATOR reads it back into a
 * fresh instance.
 */
package app.values;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An int the service hands back as an out-parameter.
 */
public class IntResult implements Parcelable {
    public int value;

    public static final Creator<IntResult> CREATOR = new Creator<IntResult>() {
        @Override
        public IntResult createFromParcel(Parcel in) {
            IntResult v = new IntResult();
            // This single readInt must stay in step with the single writeInt below; any added
            // field needs the same order on both sides.
            v.value = in.readInt();
            return v;
        }

        @Override
        public IntResult[] newArray(int size) {
            return new IntResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
