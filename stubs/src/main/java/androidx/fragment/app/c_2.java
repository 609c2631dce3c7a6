package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Stands in for a saved-state parcel of androidx.fragment (a back stack or fragment state), under
 * the name the program's merged Parcelable.Creator (app.ipc.ParcelCreator) gives it; the real
 * class is package-private in the library. It keeps the parcel's bytes and writes them back.
 */
public class c_2 implements Parcelable {
    public final byte[] state;

    public c_2(Parcel in) {
        state = in.createByteArray();
    }

    public static final Creator<c_2> CREATOR = new Creator<c_2>() {
        @Override
        public c_2 createFromParcel(Parcel in) {
            return new c_2(in);
        }

        @Override
        public c_2[] newArray(int size) {
            return new c_2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
