/*
 * Enumerates radio technologies with integer codes; UNSPECIFIED holds 0.
 */
package com.brirara.apiservice.aidl.system.telephony;

public enum RadioTechnology {
    LTE(14),
    E_HRPD(13),
    UNSPECIFIED(0);
    
    int value;

    RadioTechnology(int i) {
        this.value = i;
    }
}
