/*
 * Parcels two byte arrays around one byte. Writing and reading both follow the order `aid`,
 * `kernelId`, `pid`, so any change must be made on both sides.
 */
package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The application the EMV kernel finally selected: its AID, the kernel that runs it and the
 * kernel's program id.
 */
public class FinalSelectInfo implements Parcelable {
    public byte[] aid;
    public byte kernelId;
    public byte[] pid;

    public static final Creator<FinalSelectInfo> CREATOR = new Creator<FinalSelectInfo>() {
        @Override
        public FinalSelectInfo createFromParcel(Parcel in) {
            FinalSelectInfo v = new FinalSelectInfo();
            // `createByteArray` reads the length-prefixed form `writeByteArray` writes, so a null
            // `aid` or `pid` comes back as null.
            v.aid = in.createByteArray();
            v.kernelId = in.readByte();
            v.pid = in.createByteArray();
            return v;
        }

        @Override
        public FinalSelectInfo[] newArray(int size) {
            // Only allocates the array; its slots start out null.
            return new FinalSelectInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(aid);
        dest.writeByte(kernelId);
        dest.writeByteArray(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
