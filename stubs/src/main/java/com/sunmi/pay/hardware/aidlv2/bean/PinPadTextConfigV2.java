// Stand-in for a bean of the vendor pay SDK (Parcelable of the pay service), which cannot be had.
package com.sunmi.pay.hardware.aidlv2.bean;

/** Texts shown by the PIN pad screen. */
public class PinPadTextConfigV2 {
    public String inputPin;
    public String inputOfflinePin;
    public String reinputOfflinePinFormat;
}
