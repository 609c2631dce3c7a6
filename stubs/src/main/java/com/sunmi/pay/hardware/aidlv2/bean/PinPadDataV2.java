// Stand-in for a bean of the vendor pay SDK (Parcelable of the pay service), which cannot be had.
package com.sunmi.pay.hardware.aidlv2.bean;

/** Geometry of a custom PIN pad layout. */
public class PinPadDataV2 {
    public int numX;
    public int numY;
    public int numW;
    public int numH;
    public int lineW;
    public int cancelX;
    public int cancelY;
    public int cancelW;
    public int cancelH;
    public int rows;
    public int clos;
    public byte[] keyMap = new byte[16];
}
