// Stand-in for the vendor pay SDK's first-generation system options (BasicOpt), which cannot be had.
// Its callers only keep a handle of this type; the V2 options carry the calls.
package com.sunmi.pay.hardware.aidl.system;

public class BasicOpt {
}
