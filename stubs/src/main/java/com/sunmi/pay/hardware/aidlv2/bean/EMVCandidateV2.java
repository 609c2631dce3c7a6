// Stand-in for a bean of the vendor pay SDK (Parcelable of the pay service), which cannot be had.
package com.sunmi.pay.hardware.aidlv2.bean;

/** A card application offered for selection. */
public class EMVCandidateV2 {
    public int index;
    public String aid;
    public String appLabel;
    public String appName;
    public String appPreName;
    public int priority;
}
