/*
 * Carries one string through a Parcel: writeToParcel writes value and CREATOR reads it back into a
 * fresh instance.
 */
package app.values;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A string the service hands back as an out-parameter.
 */
public class OutString implements Parcelable {
    public String value;

    public static final Creator<OutString> CREATOR = new Creator<OutString>() {
        @Override
        public OutString createFromParcel(Parcel in) {
            OutString v = new OutString();
            // Pairs with writeString in writeToParcel, so a null value written there is read back
            // as null rather than an empty string.
            v.value = in.readString();
            return v;
        }

        @Override
        public OutString[] newArray(int size) {
            return new OutString[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
