/*
 * Pairs IP protocol constants with string codes and parses codes back into constants through
 * fromValue.
 */
package com.brirara.apiservice.aidl.system.telephony;

public enum IpProtocol {
    IPV4("IP"),
    IPV6("IPV6"),
    IPV4_IPV6("IPV4V6");
    
    private String value;

    IpProtocol(String str) {
        this.value = str;
    }

    /**
     * Returns the constant whose code equals str exactly and case-sensitively; any other input,
     * including null, falls back to IPV4, so "ipv6" yields IPV4.
     */
    public static IpProtocol fromValue(String str) {
        IpProtocol ipProtocol = IPV4;
        if (ipProtocol.value.equals(str)) {
            return ipProtocol;
        }
        IpProtocol ipProtocol2 = IPV6;
        if (ipProtocol2.value.equals(str)) {
            return ipProtocol2;
        }
        IpProtocol ipProtocol3 = IPV4_IPV6;
        if (ipProtocol3.value.equals(str)) {
            return ipProtocol3;
        }
        return ipProtocol;
    }

    public final String getValue() {
        return this.value;
    }
}
