// Stand-in for a bean of the vendor pay SDK (Parcelable of the pay service), which cannot be had.
package com.sunmi.pay.hardware.aidlv2.bean;

/** A certification authority public key. */
public class CapkV2 {
    public byte[] rid = new byte[5];
    public byte index;
    public byte[] modul;
    public byte[] exponent;
    public byte[] checkSum = new byte[20];
}
