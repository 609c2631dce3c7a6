/*
 * Carries the terminal's description across a binder as a Parcelable. writeToParcel puts 24 values
 * in a fixed order, and CREATOR reads them back in that same order into a fresh object. Both sides
 * must list the fields identically, because a parcel holds no field names and one shifted read
 * misplaces every later value.
 */
package device.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device manager's description of the terminal, in the field order of its parcel.
 */
public class DeviceManagerInfo implements Parcelable {
    public String serialNumber;
    public String model;
    public String manufacturer;
    public String hardwareVersion;
    public String firmwareVersion;
    public String osVersion;
    public String kernelVersion;
    public String romVersion;
    public String sdkVersion;
    public String bootloaderVersion;
    public String imei;
    public String meid;
    public String iccid;
    public int batteryLevel;
    public boolean charging;
    public String wifiMac;
    public String bluetoothMac;
    public String ipAddress;
    public String operatorName;
    public String networkType;
    public String vendor;
    public String terminalId;
    public String buildNumber;
    // 1 normal, 3 mock-up (no real keys): KeyMapper.getMode
    public int mode;

    /**
     * Android finds a Parcelable's reader through this public static field named CREATOR.
     */
    public static final Creator<DeviceManagerInfo> CREATOR = new Creator<DeviceManagerInfo>() {
        @Override
        public DeviceManagerInfo createFromParcel(Parcel parcel) {
            // Built with the implicit no-argument constructor, then filled one field at a time.
            DeviceManagerInfo d = new DeviceManagerInfo();
            d.serialNumber = parcel.readString();
            d.model = parcel.readString();
            d.manufacturer = parcel.readString();
            d.hardwareVersion = parcel.readString();
            d.firmwareVersion = parcel.readString();
            d.osVersion = parcel.readString();
            d.kernelVersion = parcel.readString();
            d.romVersion = parcel.readString();
            d.sdkVersion = parcel.readString();
            d.bootloaderVersion = parcel.readString();
            d.imei = parcel.readString();
            d.meid = parcel.readString();
            d.iccid = parcel.readString();
            d.batteryLevel = parcel.readInt();
            // Booleans travel as ints: only 1 reads as true, so 0 or any other value gives false.
            d.charging = parcel.readInt() == 1;
            d.wifiMac = parcel.readString();
            d.bluetoothMac = parcel.readString();
            d.ipAddress = parcel.readString();
            d.operatorName = parcel.readString();
            d.networkType = parcel.readString();
            d.vendor = parcel.readString();
            d.terminalId = parcel.readString();
            d.buildNumber = parcel.readString();
            // mode is read last, matching its place as the final write.
            d.mode = parcel.readInt();
            return d;
        }

        @Override
        public DeviceManagerInfo[] newArray(int size) {
            return new DeviceManagerInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: 13 strings from serialNumber to iccid, the battery int, the charging int, 8
        // strings from wifiMac to buildNumber, then mode. A null string is written as null and
        // reads back as null.
        dest.writeString(serialNumber);
        dest.writeString(model);
        dest.writeString(manufacturer);
        dest.writeString(hardwareVersion);
        dest.writeString(firmwareVersion);
        dest.writeString(osVersion);
        dest.writeString(kernelVersion);
        dest.writeString(romVersion);
        dest.writeString(sdkVersion);
        dest.writeString(bootloaderVersion);
        dest.writeString(imei);
        dest.writeString(meid);
        dest.writeString(iccid);
        dest.writeInt(batteryLevel);
        // true writes 1 and false writes 0, the pair the reader's == 1 test expects.
        dest.writeInt(charging ? 1 : 0);
        dest.writeString(wifiMac);
        dest.writeString(bluetoothMac);
        dest.writeString(ipAddress);
        dest.writeString(operatorName);
        dest.writeString(networkType);
        dest.writeString(vendor);
        dest.writeString(terminalId);
        dest.writeString(buildNumber);
        dest.writeInt(mode);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
