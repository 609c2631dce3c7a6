/*
 * Rebuilds an ApnConfig field by field from a parcel: thirteen strings, the auth int, the type
 * string, two protocol strings, the enabled int, the radio int, then four more strings. The read
 * order is the contract with whoever wrote the parcel, so inserting or moving one read shifts
 * every later field.
 */
package com.brirara.apiservice.aidl.system.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an ApnConfig in the order its writeToParcel writes it; enum fields are found by the
 * value written for them.
 */
final class ApnConfigCreator implements Parcelable.Creator<ApnConfig> {

    @Override
    public ApnConfig createFromParcel(Parcel parcel) {
        ApnConfig config = new ApnConfig();
        config.apn = parcel.readString();
        config.apnName = parcel.readString();
        config.username = parcel.readString();
        config.password = parcel.readString();
        config.mmsc = parcel.readString();
        config.mmsProxy = parcel.readString();
        config.mmsPort = parcel.readString();
        config.proxy = parcel.readString();
        config.port = parcel.readString();
        config.server = parcel.readString();
        config.mcc = parcel.readString();
        config.mnc = parcel.readString();
        config.numeric = parcel.readString();
        int auth = parcel.readInt();
        // The loop does not stop at a match, so if two constants share a value the later one wins;
        // if none matches, authType is not assigned here.
        for (AuthType t : AuthType.values()) {
            if (t.value == auth) {
                config.authType = t;
            }
        }
        config.type = parcel.readString();
        config.protocol = IpProtocol.fromValue(parcel.readString());
        config.roamingProtocol = IpProtocol.fromValue(parcel.readString());
        // Only exactly 1 means enabled; 0 or any other int, such as 2, gives false.
        config.enabled = parcel.readInt() == 1;
        int radio = parcel.readInt();
        for (RadioTechnology t : RadioTechnology.values()) {
            if (t.value == radio) {
                config.radioTechnology = t;
            }
        }
        config.simInfoType = SimInfoType.fromValue(parcel.readString());
        config.carrier = parcel.readString();
        config.apnSetting = parcel.readString();
        config.mvnoValue = parcel.readString();
        return config;
    }

    @Override
    public ApnConfig[] newArray(int size) {
        // Java fills the new array with nulls.
        return new ApnConfig[size];
    }
}
