// Stand-in for a bean of the vendor pay SDK (Parcelable of the pay service), which cannot be had.
package com.sunmi.pay.hardware.aidlv2.bean;

/** Terminal parameters of the kernel. */
public class EmvTermParamV2 {
    public String capability;
    public String addCapability;
    public String countryCode;
    public String currencyCode;
    public String currencyExp;
    public String terminalType;
    public String TTQ;
    public boolean isSupportExceptFile;
    public boolean useTermAIPFlg;
    public boolean forceOnline;
}
