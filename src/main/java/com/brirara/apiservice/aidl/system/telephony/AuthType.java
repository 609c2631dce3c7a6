/*
 * Enumerates authentication types, each paired with an integer code; UNKNOWN holds -1.
 */
package com.brirara.apiservice.aidl.system.telephony;

public enum AuthType {
    NONE(0),
    PAP(1),
    CHAP(2),
    PAP_CHAP(3),
    UNKNOWN(-1);
    
    int value;

    AuthType(int i) {
        this.value = i;
    }
}
