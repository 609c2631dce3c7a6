// Stand-in for a bean of the vendor pay SDK (Parcelable of the pay service), which cannot be had.
package com.sunmi.pay.hardware.aidlv2.bean;

/** Settings of one PIN entry. */
public class PinPadConfigV2 {
    private int pinPadType;
    private int pinType;
    private boolean orderNumKey;
    private byte[] pan;
    private int pinKeyIndex;
    private int minInput;
    private int maxInput;
    private int timeout;
    private boolean supportbypass;
    private int keySystem;

    public int getPinPadType() { return pinPadType; }
    public void setPinPadType(int pinPadType) { this.pinPadType = pinPadType; }
    public int getPinType() { return pinType; }
    public void setPinType(int pinType) { this.pinType = pinType; }
    public boolean isOrderNumKey() { return orderNumKey; }
    public void setOrderNumKey(boolean orderNumKey) { this.orderNumKey = orderNumKey; }
    public byte[] getPan() { return pan; }
    public void setPan(byte[] pan) { this.pan = pan; }
    public int getPinKeyIndex() { return pinKeyIndex; }
    public void setPinKeyIndex(int pinKeyIndex) { this.pinKeyIndex = pinKeyIndex; }
    public int getMinInput() { return minInput; }
    public void setMinInput(int minInput) { this.minInput = minInput; }
    public int getMaxInput() { return maxInput; }
    public void setMaxInput(int maxInput) { this.maxInput = maxInput; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public boolean isSupportbypass() { return supportbypass; }
    public void setSupportbypass(boolean supportbypass) { this.supportbypass = supportbypass; }
    public int getKeySystem() { return keySystem; }
    public void setKeySystem(int keySystem) { this.keySystem = keySystem; }
}
