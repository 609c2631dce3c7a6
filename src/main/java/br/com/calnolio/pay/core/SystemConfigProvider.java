/*
 * Forwards device configuration requests to three injected device APIs: APN and mobile-data calls
 * go to NetworkApi, APK install and uninstall go to InstallerApi, and status bar and device info
 * go to SettingsApi. Only getDeviceInfo does more than pass the call through: it adds the full
 * device name from DeviceNameResolver.
 */
package br.com.calnolio.pay.core;

import br.com.calnolio.payment.domain.datamodel.ApnInfo;
import br.com.calnolio.payment.domain.datamodel.DeviceInfo;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.interfaces.device.InstallerApi;
import br.com.calnolio.payment.domain.interfaces.device.NetworkApi;
import br.com.calnolio.payment.domain.interfaces.device.SettingsApi;
import br.com.calnolio.payment.domain.utils.DeviceNameResolver;

public class SystemConfigProvider {

    private final NetworkApi network;
    private final InstallerApi installer;
    private final SettingsApi settings;

    public SystemConfigProvider(NetworkApi network, InstallerApi installer, SettingsApi settings) {
        this.network = network;
        this.installer = installer;
        this.settings = settings;
    }

    public boolean configureApn(ApnInfo apn) {
        return network.configureApn(apn);
    }

    public boolean enableMobileNetwork(boolean enableDataTransfer) {
        return network.enableMobileNetwork(enableDataTransfer);
    }

    public boolean enableStatusBar(boolean enable) {
        return settings.enableStatusBar(enable);
    }

    public DeviceInfo getDeviceInfo() {
        DeviceInfo deviceInfo = settings.getDeviceInfo();

        // The name is written into the DeviceInfo object that settings returned, so that call must
        // not return null or this line throws.
        final String fullDeviceName = DeviceNameResolver.resolve();
        deviceInfo.setFullDeviceName(fullDeviceName);

        return deviceInfo;
    }

    public Result installApk(String absFilePath) {
        return installer.installApk(absFilePath);
    }

    public boolean removeApn(String apn) {
        return network.removeApn(apn);
    }

    public Result uninstallApk(String apkName) {
        return installer.uninstallApk(apkName);
    }
}
