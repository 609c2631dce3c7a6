/*
 * Carries one NTP server string through a Parcel: writeToParcel writes it as a single string, and
 * CREATOR rebuilds an instance with the no-argument constructor followed by initFromParcel. The
 * write and read order must stay matched if fields are added.
 */
package android.app.sunmi;

import android.os.Parcel;
import android.os.Parcelable;

public class NTPServerParam implements Parcelable {
    public static final Parcelable.Creator<NTPServerParam> CREATOR = new Parcelable.Creator<NTPServerParam>() {
        @Override
        public NTPServerParam[] newArray(int size) {
            return new NTPServerParam[size];
        }

        @Override
        public NTPServerParam createFromParcel(Parcel source) {
            NTPServerParam ntpServerParam = new NTPServerParam();
            ntpServerParam.initFromParcel(source);
            return ntpServerParam;
        }
    };
    private String ntpServer;

    public NTPServerParam() {
    }

    /**
     * A null server written with writeString comes back as null here.
     */
    private void initFromParcel(Parcel in) {
        this.ntpServer = in.readString();
    }

    public String getNtpServer() {
        return this.ntpServer;
    }

    public void setNtpServer(String ntpServer) {
        this.ntpServer = ntpServer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ntpServer);
    }

    public NTPServerParam(String ntpServer) {
        this.ntpServer = ntpServer;
    }
}
