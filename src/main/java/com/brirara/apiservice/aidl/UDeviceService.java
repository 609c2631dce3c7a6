package com.brirara.apiservice.aidl;

import app.device.aidl.UDeviceServiceProxy;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import pinpad.DeviceParams;

/**
 * Server side of the UDeviceService Binder interface. Subclasses supply the service getters, and
 * onTransact turns each incoming transaction code into one of those calls.
 */
public interface UDeviceService extends app.device.aidl.UDeviceService {
    IBinder getCardReaderService() throws RemoteException;

    abstract class Stub extends Binder implements UDeviceService
{
    /**
     * Returns null for a null binder. A binder from the same process is returned as the local
     * object itself, so its calls skip parceling. Any other binder gets wrapped in a proxy.
     */
    public static UDeviceService asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        // This descriptor string has to match the one the client side uses, or the local lookup
        // fails and a proxy is built instead.
        final IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.UDeviceService");
        if (localInterface != null && localInterface instanceof UDeviceService) {
            return (UDeviceService)localInterface;
        }
        // The proxy only keeps the binder. Every call through it is parceled and sent across.
        final UDeviceServiceProxy remote = new UDeviceServiceProxy();
        remote.remote = binder;
        return remote;
    }
    
    /**
     * Each case must read the request in the same order and with the same types that the proxy
     * wrote it. A Parcel is read one value at a time, so a read whose value is thrown away still
     * moves the position forward. Dropping such a read shifts every later value.
     */
    @Override
    public final boolean onTransact(int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
        // Declared outside the switch, so it stays null unless a case fills it. Only case 4 uses
        // it.
        Bundle bundle = null;
        switch (code) {
            // Codes not handled here go to Binder, which deals with the system transactions and
            // returns false for unknown ones.
            default:
                return super.onTransact(code, parcel, reply, flags);
            // Answers the descriptor query by writing the interface name. There is no
            // enforceInterface check and no exception header before it.
            case 1598968902:
                reply.writeString("com.brirara.apiservice.aidl.UDeviceService");
                return true;
            case 1: {
                // Throws SecurityException when the caller's interface token does not match, so a
                // parcel written for another interface is never read.
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                // A leading int of 0 means the Bundle was sent as null and no Bundle data follows.
                // Any other value means a Bundle follows, and it must be read even though the
                // result is discarded.
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                this.registerCallback(parcel.readStrongBinder());
                // The proxy reads the exception header before any result, so this must come before
                // every reply value.
                reply.writeNoException();
                return true;
            }
            case 2: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                this.disconnect();
                reply.writeNoException();
                return true;
            }
            case 3: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final String version = this.getVersion();
                reply.writeNoException();
                // Written after the no-exception header, in the single slot the proxy reads back
                // as the version string.
                reply.writeString(version);
                return true;
            }
            case 4: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                if (parcel.readInt() != 0) {
                    // A flag of 0 leaves bundle null, so setConfig must accept null.
                    bundle = Bundle.CREATOR.createFromParcel(parcel);
                }
                this.setConfig(bundle);
                reply.writeNoException();
                return true;
            }
            case 5: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder serialService = this.getSerialService();
                reply.writeNoException();
                // The service binder goes back as a strong reference. The client turns it into its
                // own interface with that interface's asInterface.
                reply.writeStrongBinder(serialService);
                return true;
            }
            case 6: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder usbService = this.getUsbService();
                reply.writeNoException();
                reply.writeStrongBinder(usbService);
                return true;
            }
            case 7: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder scannerService = this.getScannerService();
                reply.writeNoException();
                reply.writeStrongBinder(scannerService);
                return true;
            }
            case 8: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder systemService = this.getSystemService();
                reply.writeNoException();
                reply.writeStrongBinder(systemService);
                return true;
            }
            case 9: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                // One int is read and discarded before the optional Bundle. Both still have to be
                // consumed in this order.
                parcel.readInt();
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                final IBinder magneticCardService = this.getMagneticCardService();
                reply.writeNoException();
                reply.writeStrongBinder(magneticCardService);
                return true;
            }
            case 10: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder beeperService = this.getBeeperService();
                reply.writeNoException();
                reply.writeStrongBinder(beeperService);
                return true;
            }
            case 11: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                final IBinder temperatureService = this.getTemperatureService();
                reply.writeNoException();
                reply.writeStrongBinder(temperatureService);
                return true;
            }
            case 12: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder powerService = this.getPowerService();
                reply.writeNoException();
                reply.writeStrongBinder(powerService);
                return true;
            }
            case 13: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                // The first string is read and discarded. Only the second one reaches
                // getKeyMapperService.
                parcel.readString();
                final IBinder keyMapperService = this.getKeyMapperService(parcel.readString());
                reply.writeNoException();
                reply.writeStrongBinder(keyMapperService);
                return true;
            }
            case 14: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                // Same null-flag layout as for Bundle: a 0 flag leaves deviceParams null and no
                // parcelable data is read.
                DeviceParams deviceParams;
                if (parcel.readInt() != 0) {
                    deviceParams = DeviceParams.CREATOR.createFromParcel(parcel);
                }
                else {
                    deviceParams = null;
                }
                // The mode int comes after the parcelable, and a trailing string follows that is
                // read but never used.
                final int mode = parcel.readInt();
                parcel.readString();
                final IBinder ippService = this.getIppService(deviceParams, mode);
                reply.writeNoException();
                reply.writeStrongBinder(ippService);
                return true;
            }
            case 15: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder cashService = this.getCashService();
                reply.writeNoException();
                reply.writeStrongBinder(cashService);
                return true;
            }
            case 16: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                Bundle config;
                if (parcel.readInt() != 0) {
                    config = Bundle.CREATOR.createFromParcel(parcel);
                }
                else {
                    config = null;
                }
                // config is null when the flag is 0, so getServiceWithConfig sees null rather than
                // an empty Bundle.
                final IBinder serviceWithConfig = this.getServiceWithConfig(config);
                reply.writeNoException();
                reply.writeStrongBinder(serviceWithConfig);
                return true;
            }
            case 17: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                // The int argument is consumed but getDisplayService takes no parameters.
                parcel.readInt();
                final IBinder displayService = this.getDisplayService();
                reply.writeNoException();
                reply.writeStrongBinder(displayService);
                return true;
            }
            case 18: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                // The string argument is consumed but getClockService takes no parameters.
                parcel.readString();
                final IBinder clockService = this.getClockService();
                reply.writeNoException();
                reply.writeStrongBinder(clockService);
                return true;
            }
            case 19: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder nfcService = this.getNfcService();
                reply.writeNoException();
                reply.writeStrongBinder(nfcService);
                return true;
            }
            case 20: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder keyService = this.getKeyService();
                reply.writeNoException();
                reply.writeStrongBinder(keyService);
                return true;
            }
            case 21: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder pedService = this.getPedService();
                reply.writeNoException();
                reply.writeStrongBinder(pedService);
                return true;
            }
            case 22: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                parcel.readInt();
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                final IBinder fingerprintService = this.getFingerprintService();
                reply.writeNoException();
                reply.writeStrongBinder(fingerprintService);
                return true;
            }
            case 23: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder secureService = this.getSecureService();
                reply.writeNoException();
                reply.writeStrongBinder(secureService);
                return true;
            }
            case 24: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder printerService = this.getPrinterService();
                reply.writeNoException();
                reply.writeStrongBinder(printerService);
                return true;
            }
            case 25: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder barcodeService = this.getBarcodeService();
                reply.writeNoException();
                reply.writeStrongBinder(barcodeService);
                return true;
            }
            case 26: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                // Both int arguments are consumed. releaseDevice is called without them, and
                // nothing but the no-exception header is written back.
                parcel.readInt();
                parcel.readInt();
                this.releaseDevice();
                reply.writeNoException();
                return true;
            }
            case 27: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder cardReaderService = this.getCardReaderService();
                reply.writeNoException();
                reply.writeStrongBinder(cardReaderService);
                return true;
            }
            case 28: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                final IBinder cameraService = this.getCameraService();
                reply.writeNoException();
                reply.writeStrongBinder(cameraService);
                return true;
            }
            case 29: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                final IBinder rfService = this.getRfService();
                reply.writeNoException();
                reply.writeStrongBinder(rfService);
                return true;
            }
            case 30: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                final IBinder smartCardService = this.getSmartCardService();
                reply.writeNoException();
                reply.writeStrongBinder(smartCardService);
                return true;
            }
            case 31: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder securityService = this.getSecurityService();
                reply.writeNoException();
                reply.writeStrongBinder(securityService);
                return true;
            }
            case 32: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                final IBinder lightService = this.getLightService();
                reply.writeNoException();
                reply.writeStrongBinder(lightService);
                return true;
            }
            case 33: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                final IBinder audioService = this.getAudioService();
                reply.writeNoException();
                reply.writeStrongBinder(audioService);
                return true;
            }
            case 34: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder gpsService = this.getGpsService();
                reply.writeNoException();
                reply.writeStrongBinder(gpsService);
                return true;
            }
            case 35: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder ledService = this.getLedService();
                reply.writeNoException();
                reply.writeStrongBinder(ledService);
                return true;
            }
            case 36: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
                final IBinder emvService = this.getEmvService();
                reply.writeNoException();
                reply.writeStrongBinder(emvService);
                return true;
            }
        }
    }
    
    /**
     * Returns this, so a local caller gets the stub itself from asInterface.
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
