/*
 * Pairs SIM information kinds with lowercase string codes and parses codes back into constants
 * through fromValue.
 */
package com.brirara.apiservice.aidl.system.telephony;

public enum SimInfoType {
    NONE(""),
    SPN("spn"),
    IMSI("imsi"),
    GID("gid");
    
    private String value;

    SimInfoType(String str) {
        this.value = str;
    }

    /**
     * Checks the constants in declaration order and returns the first whose code equals str
     * exactly and case-sensitively; unmatched or null input also returns NONE, so "SPN" yields
     * NONE.
     */
    public static SimInfoType fromValue(String str) {
        SimInfoType simInfoType = NONE;
        if (simInfoType.value.equals(str)) {
            return simInfoType;
        }
        SimInfoType simInfoType2 = SPN;
        if (simInfoType2.value.equals(str)) {
            return simInfoType2;
        }
        SimInfoType simInfoType3 = IMSI;
        if (simInfoType3.value.equals(str)) {
            return simInfoType3;
        }
        SimInfoType simInfoType4 = GID;
        if (simInfoType4.value.equals(str)) {
            return simInfoType4;
        }
        return simInfoType;
    }

    public final String getValue() {
        return this.value;
    }
}
