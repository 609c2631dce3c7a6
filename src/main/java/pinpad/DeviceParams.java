package pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Addresses a pinpad of the device service: the session and channel a pinpad is opened on, and
 * the key area (region) and KAP the service lists for it.
 */
public class DeviceParams implements Parcelable {
    public int sessionId;
    public int channel;
    public int region;
    public int kap;

    public static final Creator<DeviceParams> CREATOR = new Creator<DeviceParams>() {
        @Override
        public DeviceParams createFromParcel(Parcel in) {
            DeviceParams p = new DeviceParams();
            p.sessionId = in.readInt();
            p.channel = in.readInt();
            p.region = in.readInt();
            p.kap = in.readInt();
            return p;
        }

        @Override
        public DeviceParams[] newArray(int size) {
            return new DeviceParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sessionId);
        dest.writeInt(channel);
        dest.writeInt(region);
        dest.writeInt(kap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "KAP(" + region + ":" + kap + ")";
    }
}
