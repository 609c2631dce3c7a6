/*
 * Hands out the hardware-abstraction objects for this device by overriding each DeviceProvider
 * factory method. Most methods pass the params map straight to a device-specific class's
 * getInstance. getMifare is the only method that branches, and it uses a flag computed once from
 * Build.MODEL. The battery object is not a singleton but a new anonymous BatteryInfo on every
 * call.
 */
package br.com.calnolio.selvetix.hal.sunmi.provider;

import android.os.Build;

import br.com.calnolio.selvetix.hal.api.bc.Pinpad;
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks;
import br.com.calnolio.selvetix.hal.api.mifare.Mifare;
import br.com.calnolio.selvetix.hal.api.provider.DeviceProvider;
import br.com.calnolio.selvetix.hal.api.settings.BatteryInfo;
import br.com.calnolio.selvetix.hal.sunmi.installer.SunMiInstaller;
import br.com.calnolio.selvetix.hal.sunmi.mifare.StoneMifare;
import br.com.calnolio.selvetix.hal.sunmi.mifare.SunMiMifare;
import br.com.calnolio.selvetix.hal.sunmi.network.SunMiNetwork;
import br.com.calnolio.selvetix.hal.sunmi.pinpad.SunMiPinpad;
import br.com.calnolio.selvetix.hal.sunmi.printer.StonePrinter;
import br.com.calnolio.selvetix.hal.sunmi.settings.SunMiSettings;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SunmiDeviceProvider extends DeviceProvider {

    private final static Logger logger = LoggerFactory.getLogger(SunmiDeviceProvider.class);

    /**
     * Computed once when the class loads and never recomputed; true only for a non-null model
     * string beginning with "E", so a null Build.MODEL gives false.
     */
    private static boolean mExternalPinpad =
            Build.MODEL != null && (Build.MODEL.startsWith("E"));

    @Override
    public Mifare getMifare(Map<String, ?> params) {
        // A model whose name begins with "E" gets SunMiMifare; every other model, including one
        // with a null model string, gets StoneMifare.
        if(mExternalPinpad) {
            return SunMiMifare.getInstance(params);
        } else {
           return StoneMifare.getInstance(params);
        }
    }

    @Override
    public Pinpad getPinpad(Map<String, ?> mifareParams, Map<String, Object> pinpadParams, PinpadCallbacks pinpadCallbacks) {
        // The pinpad is chosen without looking at the model flag, and both parameter maps and the
        // callbacks go through unchanged.
        return SunMiPinpad.getInstance(mifareParams, pinpadParams, pinpadCallbacks);
    }

    @Override
    public SunMiInstaller getInstaller(Map<String, ?> params) {
        logger.debug("getInstaller");
        return SunMiInstaller.getInstance(params);
    }

    @Override
    public SunMiNetwork getNetwork(Map<String, ?> params) {
       return SunMiNetwork.getInstance(params);
    }

    @Override
    public StonePrinter getPrinter(Map<String, ?> params) {
        return StonePrinter.getInstance(params);
    }

    @Override
    public BatteryInfo getBattery(Map<String, ?> params) {
        // The empty anonymous subclass is built on each call, so callers never share a BatteryInfo
        // instance.
        return new BatteryInfo(params) { };
    }

    @Override
    public SunMiSettings getSettings(Map<String, ?> params) {
        logger.debug("getSettings");
        return SunMiSettings.getInstance(params);
    }
}
