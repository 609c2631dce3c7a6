// Stand-in for a bean of the vendor pay SDK (Parcelable of the pay service), which cannot be had.
package com.sunmi.pay.hardware.aidlv2.bean;

/** An EMV application (AID) and its terminal parameters, as loaded into the kernel. */
public class AidV2 {
    public byte[] aid;
    public byte selFlag;
    public int paramType;
    public int kernelType;
    public byte[] version;
    public byte[] TACDefault;
    public byte[] TACDenial;
    public byte[] TACOnline;
    public byte[] floorLimit;
    public byte[] threshold;
    public byte targetPer;
    public byte maxTargetPer;
    public byte[] dDOL;
    public byte[] tDOL;
    public byte[] merchId;
    public byte[] merchName;
    public byte[] merchCateCode;
    public byte[] termId;
    public byte[] AcquierId;
    public byte[] riskManData;
    public byte[] referCurrCode;
    public byte referCurrExp;
    public byte[] ttq;
    public byte[] cvmLmt = new byte[6];
    public byte[] termClssLmt = new byte[6];
    public byte[] termClssOfflineFloorLmt = new byte[6];
}
