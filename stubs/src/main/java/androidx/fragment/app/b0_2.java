package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Stands in for androidx.fragment's launched-fragment record (a fragment's who and request code),
 * under the name the program's merged Parcelable.Creator (app.ipc.ParcelCreator) gives it.
 */
public class b0_2 implements Parcelable {
    public String a;
    public int b;

    public static final Creator<b0_2> CREATOR = new Creator<b0_2>() {
        @Override
        public b0_2 createFromParcel(Parcel in) {
            b0_2 v = new b0_2();
            v.a = in.readString();
            v.b = in.readInt();
            return v;
        }

        @Override
        public b0_2[] newArray(int size) {
            return new b0_2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeInt(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
