// Stand-in for a bean of the vendor pay SDK (Parcelable of the pay service), which cannot be had.
package com.sunmi.pay.hardware.aidlv2.bean;

/** Data that starts a kernel transaction. */
public class EMVTransDataV2 {
    public String amount;
    public int flowType;
    public int cardType;
}
