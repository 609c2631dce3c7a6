/*
 * Parcelable holder of seven address strings and an int mode, which can be flattened to a Parcel
 * or rendered as labelled text. Whatever reads the parcel must follow the order writeToParcel
 * uses.
 */
package ipc;

import util.StringUtils2;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.ParcelCreator;

public final class NetworkConfig implements Parcelable {
    /**
     * Shared creator built as ParcelCreator(12); the layout it has to match is the one
     * writeToParcel produces.
     */
    public static final Creator<NetworkConfig> CREATOR = new ParcelCreator(12);
    public String ip;
    public String innerIp;
    public String gateway;
    public String netmask;
    public String dns1;
    public String dns2;
    public String dns3;
    public int mode;

    /**
     * Seven strings in declaration order, then mode; writeString accepts null, so unset fields are
     * allowed.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(innerIp);
        dest.writeString(gateway);
        dest.writeString(netmask);
        dest.writeString(dns1);
        dest.writeString(dns2);
        dest.writeString(dns3);
        dest.writeInt(mode);
    }

    /**
     * Zero declares that no file descriptors are among the written fields.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        final String ip = this.ip;
        final String innerIp = this.innerIp;
        final String gateway = this.gateway;
        final String netmask = this.netmask;
        final String dns1 = this.dns1;
        final String dns2 = this.dns2;
        final String dns3 = this.dns3;
        final int mode = this.mode;

        // The pieces go to StringUtils2 in declaration order, so the text runs from ip through
        // dns3 with labels and closes with the mode and a bracket.
        final StringBuilder x = StringUtils2.newBuilder("", ip, ", innerIp = ", innerIp, ", gateway = ");
        StringUtils2.appendAll(x, gateway, ", netmask = ", netmask, ", DNS1 = ");
        StringUtils2.appendAll(x, dns1, ", DNS2 = ", dns2, ", DNS3 = ");

        return x.append(dns3).append(", mode = ").append(mode).append("]").toString();
    }
}
