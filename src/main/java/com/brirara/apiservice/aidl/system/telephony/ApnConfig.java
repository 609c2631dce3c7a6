/*
 * Holds one APN's settings in public mutable fields and flattens them into an Android Parcel so
 * they can cross a binder call. Strings go through as they are, nulls included. Each enum-typed
 * field is written through its constant's encoded value rather than its name: authentication and
 * radio technology as ints, and the two IP protocols and SIM info type as strings.
 */
package com.brirara.apiservice.aidl.system.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable APN settings. Enum fields start at defaults, and writeToParcel substitutes the same
 * defaults for null.
 */
public final class ApnConfig implements Parcelable {
    /**
     * Parcelable requires a public static field with exactly this name, and the framework looks it
     * up to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ApnConfig> CREATOR = new ApnConfigCreator();
    public String apn;
    public AuthType authType = AuthType.NONE;
    public String apnName;
    public String apnSetting;
    public String carrier;
    public boolean enabled;
    public String mcc;
    public String mmsProxy;
    public String mmsPort;
    public String mmsc;
    public String mnc;
    public String mvnoValue;
    public String numeric;
    public String password;
    public String port;
    public IpProtocol protocol = IpProtocol.IPV4;
    public IpProtocol roamingProtocol = IpProtocol.IPV4;
    public RadioTechnology radioTechnology = RadioTechnology.UNSPECIFIED;
    public String server;
    public SimInfoType simInfoType = SimInfoType.NONE;
    public String proxy;
    public String type;
    public String username;

    @Override
    public final int describeContents() {
        // Zero declares that the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * The write order is the wire format: 24 values, 21 strings and 3 ints. Any reader must
     * consume them in exactly this order.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // writeString keeps null distinct from an empty string, so a null field reads back as
        // null.
        parcel.writeString(this.apn);
        parcel.writeString(this.apnName);
        parcel.writeString(this.username);
        parcel.writeString(this.password);
        parcel.writeString(this.mmsc);
        parcel.writeString(this.mmsProxy);
        parcel.writeString(this.mmsPort);
        parcel.writeString(this.proxy);
        parcel.writeString(this.port);
        parcel.writeString(this.server);
        parcel.writeString(this.mcc);
        parcel.writeString(this.mnc);
        parcel.writeString(this.numeric);
        AuthType authType = this.authType;
        // Null enum fields are replaced by their defaults, so value lookups never dereference
        // null.
        if (authType == null) {
            authType = AuthType.NONE;
        }
        // Sent as the int in the constant's value field, while protocol and SIM info type below
        // are sent as strings from getValue(), so each field needs the matching read call.
        parcel.writeInt(authType.value);
        parcel.writeString(this.type);
        IpProtocol ipProtocol = this.protocol;
        if (ipProtocol == null) {
            ipProtocol = IpProtocol.IPV4;
        }
        parcel.writeString(ipProtocol.getValue());
        IpProtocol ipProtocol2 = this.roamingProtocol;
        if (ipProtocol2 == null) {
            ipProtocol2 = IpProtocol.IPV4;
        }
        parcel.writeString(ipProtocol2.getValue());
        // The boolean goes as an int, 1 or 0.
        parcel.writeInt(this.enabled ? 1 : 0);
        RadioTechnology radioTechnology = this.radioTechnology;
        if (radioTechnology == null) {
            radioTechnology = RadioTechnology.UNSPECIFIED;
        }
        parcel.writeInt(radioTechnology.value);
        SimInfoType simInfoType = this.simInfoType;
        if (simInfoType == null) {
            simInfoType = SimInfoType.NONE;
        }
        parcel.writeString(simInfoType.getValue());
        parcel.writeString(this.carrier);
        parcel.writeString(this.apnSetting);
        parcel.writeString(this.mvnoValue);
    }
}
