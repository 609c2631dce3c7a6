// Stand-in for the vendor pay SDK's service holder (the pay-service connection and its Opt objects),
// which can't be had. connectPaySDK "binds" at once in-process and calls back onConnectPaySDK.
package hardware;

import android.content.Context;
import android.content.ServiceConnection;

import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2;
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;
import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2;

import paykernel.PaySdkConnectCallback;

public class HardwareServices {
    public static final HardwareServices instance = new HardwareServices();
    /** The same singleton, under the other name its callers read. */
    public static final HardwareServices INSTANCE = instance;
    /** The same singleton, under a third name its callers read. */
    public static final HardwareServices services = instance;

    public Context context;
    public int bindFlags;
    public ServiceConnection primaryConnection;
    public ServiceConnection secondaryConnection;

    public final EMVOptV2 emvOpt = new EMVOptV2();
    public final ReadCardOptV2 readCardOpt = new ReadCardOptV2();
    public final PinPadOptV2 pinPadOpt = new PinPadOptV2();
    public final SecurityOptV2 securityOpt = new SecurityOptV2();
    public final BasicOptV2 basicOpt = new BasicOptV2();
    public final BasicOptV2 sysParamOpt = basicOpt;
    public final BasicOptV2 deviceOpt = basicOpt;

    // The same Opt objects under the other field names their callers read.
    public final EMVOptV2 emvOptV2 = emvOpt;
    public final EMVOptV2 mEMVOptV2 = emvOpt;
    public final EMVOptV2 k = emvOpt;
    public final ReadCardOptV2 readCardOptV2 = readCardOpt;
    public final ReadCardOptV2 mReadCardOptV2 = readCardOpt;
    public final ReadCardOptV2 i = readCardOpt;
    public final BasicOptV2 basicOptV2 = basicOpt;
    public final BasicOptV2 mBasicOptV2 = basicOpt;

    // The TMS/system services and the custom API (see DeviceManagers).
    public final DeviceManagers.ResourcePackManager resourcePackManager = new DeviceManagers.ResourcePackManager();
    public final DeviceManagers.ResourcePackManager resources = resourcePackManager;
    public final com.sunmi.tmsmaster.aidl.certificatemanager.ICertificateManager certificateManager =
            new com.sunmi.tmsmaster.aidl.certificatemanager.ICertificateManager();
    public final DeviceManagers.SystemManager systemManager = new DeviceManagers.SystemManager();
    public final DeviceManagers.AppManager appManager = new DeviceManagers.AppManager();
    public final DeviceManagers.NetworkManager networkManager = new DeviceManagers.NetworkManager();
    public final DeviceManagers.SystemSettings system = new DeviceManagers.SystemSettings();
    public final BasicOptV2 rom = basicOpt;
    public final CardResultListener cardReaderInterface = new CardResultListener();

    /** The callback of the last connect; the pay service's connection reports to it. */
    public PaySdkConnectCallback callbacks;

    /**
     * Connects to the pay service: keeps the context, marks both connections bound and reports
     * onConnectPaySDK on the calling thread.
     */
    public void connectPaySDK(Context ctx, PaySdkConnectCallback cb) {
        context = ctx;
        callbacks = cb;
        bindFlags = 3;
        primaryConnection = new Connection();
        secondaryConnection = new Connection();
        if (cb != null) {
            cb.onConnectPaySDK();
        }
    }

    private class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) {
        }

        @Override
        public void onServiceDisconnected(android.content.ComponentName name) {
            if (callbacks != null) {
                callbacks.onDisconnectPaySDK();
            }
        }
    }
}
