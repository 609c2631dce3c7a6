/*
 * Client-side binder proxy that turns each device-service getter into a synchronous transact on
 * the binder held in remote, and returns the binder the other process writes back. Each method
 * that transacts follows the same sequence: obtain request and reply parcels, write the interface
 * token, write any arguments in the order the receiver reads them, transact with a fixed code,
 * rethrow any remote exception, read the result when there is one, and recycle both parcels.
 * binderFor factors that sequence out for the later getters. The short alias methods route to
 * those getters, or to getServiceWithConfig with a bundle naming the service. Several interface
 * methods throw UnsupportedOperationException instead of transacting.
 */
package app.device.aidl;

import android.os.IBinder;
import android.os.Bundle;

import pinpad.DeviceParams;

public final class UDeviceServiceProxy implements com.brirara.apiservice.aidl.UDeviceService {

    /**
     * Binder of the service process, used by every transaction. Nothing in this class assigns it,
     * so it must be set before any call, and asBinder hands it back unchanged.
     */
    public android.os.IBinder remote;

    /**
     * Gets Security.
     *
     * @return the security
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getSecurityService()
     */
    @Override
    public android.os.IBinder getSecurityService() throws android.os.RemoteException {
        // Request and reply parcels come from the platform pool and go back through recycle in the
        // finally block, even when transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            // The interface token goes first in every request because the receiving side checks it
            // before reading any argument.
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Code 23 selects this getter on the remote side; flags 0 makes the call two-way, so
            // this thread blocks until the reply is filled.
            remote.transact(23, _data, _reply, 0);
            // readException has to come before the result: it consumes the reply header and
            // rethrows an exception raised in the service process, so a failed call never reaches
            // readStrongBinder.
            _reply.readException();
            // A null binder written by the service is read back as null, and the caller receives
            // null.
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        // The result is assigned inside try and returned after finally, so both parcels are
        // already recycled when the caller gets the binder.
        return _result;
    }

    /**
     * Gets Printer.
     *
     * @return the printer
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getPrinterService()
     */
    @Override
    public android.os.IBinder getPrinterService() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Same sequence as the security getter, with code 24 and no arguments after the token.
            remote.transact(24, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Disconnect.
     *
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#disconnect()
     */
    @Override
    public void disconnect() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // A single int 0 follows the token; nothing but the exception header is read back from
            // the reply under code 2.
            _data.writeInt(0);
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Gets Ipp.
     *
     * @param paramsParams the device parameters
     * @param number       the number
     * @return the ipp
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getIppService(DeviceParams, int)
     */
    @Override
    public android.os.IBinder getIppService(DeviceParams paramsParams, int number) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Layout the receiver reads in this order: marker 1 announcing a non-null parcelable,
            // the flattened DeviceParams, the int number, then the fixed string IPP. Reordering
            // any write shifts every later read.
            _data.writeInt(1);
            // A null paramsParams throws NullPointerException here, after the parcels are
            // obtained; the finally block still recycles them.
            paramsParams.writeToParcel(_data, 0);
            _data.writeInt(number);
            _data.writeString("IPP");
            remote.transact(14, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Gets Mag stripe reader.
     *
     * @return the magnetic card
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getMagneticCardService()
     */
    @Override
    public android.os.IBinder getMagneticCardService() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Two ints, 4 then 0, follow the token, and the receiver reads them in that order
            // under code 9.
            _data.writeInt(4);
            _data.writeInt(0);
            remote.transact(9, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Gets Usb.
     *
     * @return the usb
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getUsbService()
     */
    @Override
    public android.os.IBinder getUsbService() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Code 6, with only the token in the request.
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Sets config.
     *
     * @param bundle the config bundle
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#setConfig(Bundle)
     */
    @Override
    public void setConfig(Bundle bundle) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Marker 1 then the bundle contents, under code 4; a null bundle throws
            // NullPointerException at writeToParcel instead of being sent as absent.
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Register a callback binder.
     *
     * @param binder callback
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#registerCallback(IBinder)
     */
    @Override
    public void registerCallback(android.os.IBinder binder) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // An int 0 precedes the callback binder; writeStrongBinder passes a live reference, so
            // the service can call back into this process through it.
            _data.writeInt(0);
            _data.writeStrongBinder(binder);
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Gets Scanner.
     *
     * @return the scanner
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getScannerService()
     */
    @Override
    public android.os.IBinder getScannerService() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Code 7, with only the token in the request.
            remote.transact(7, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Cash Acceptor.
     *
     * @return the binder
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getCashService()
     */
    @Override
    public android.os.IBinder getCashService() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Code 15, with only the token in the request.
            remote.transact(15, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Gets the IBinder object of the associated interface.
     *
     * @return the binder
     */
    @Override
    public android.os.IBinder asBinder() {
        // Returns the remote binder itself rather than this proxy, as IInterface expects of a
        // proxy.
        return remote;
    }

    /**
     * Gets the service based on the Bundle.
     *
     * @param bundle the bundle info
     * @return the service with config
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getServiceWithConfig(Bundle)
     */
    @Override
    public android.os.IBinder getServiceWithConfig(Bundle bundle) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Same bundle layout as setConfig, but code 16 returns a binder; named builds the
            // bundles that the alias methods send here.
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
            remote.transact(16, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Gets Serial port.
     *
     * @return the serial
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getSerialService()
     */
    @Override
    public android.os.IBinder getSerialService() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Code 5, with only the token in the request.
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Gets Key Mapper.
     *
     * @param mapper the name of mapper
     * @return the binder
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getKeyMapperService(String)
     */
    @Override
    public android.os.IBinder getKeyMapperService(String mapper) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Two strings in order: the fixed KEYMAPPER tag, then the caller's mapper name, both
            // read under code 13.
            _data.writeString("KEYMAPPER");
            _data.writeString(mapper);
            remote.transact(13, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Gets Temperature.
     *
     * @return the temperature
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getTemperatureService()
     */
    @Override
    public android.os.IBinder getTemperatureService() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // One int 0 after the token, then code 11.
            _data.writeInt(0);
            remote.transact(11, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Get secure service.
     *
     * @return the binder
     * @throws android.os.RemoteException the remote exception
     * @see UDeviceService#getSecureService()
     */
    @Override
    public android.os.IBinder getSecureService() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Code 31, with only the token in the request.
            remote.transact(31, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    // The remaining methods are not served by this proxy.

    @Override
    public android.os.IBinder getSystemService() throws android.os.RemoteException {
        // Sends code 8 with nothing after the token, through binderFor.
        return binderFor(8, null);
    }

    @Override
    public android.os.IBinder getEmvService() throws android.os.RemoteException {
        // Code 36 with nothing after the token.
        return binderFor(36, null);
    }

    @Override
    public android.os.IBinder getBarcodeService() {
        // UnsupportedOperationException is unchecked, so callers that catch only RemoteException
        // do not stop it.
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getRfService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getNfcService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getSmartCardService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getPedService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getDisplayService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getAudioService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getKeyService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getClockService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getLedService() throws android.os.RemoteException {
        // Code 35 with nothing after the token.
        return binderFor(35, null);
    }

    @Override
    public android.os.IBinder getBeeperService() throws android.os.RemoteException {
        // Code 10 with nothing after the token.
        return binderFor(10, null);
    }

    @Override
    public android.os.IBinder getFingerprintService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getCameraService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getPowerService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getLightService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getGpsService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public android.os.IBinder getServiceBinder() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void releaseDevice() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getVersion() {
        throw new UnsupportedOperationException();
    }


    // The names the device bridge and the HAL call. Services without a code of their own are
    // asked for through getServiceWithConfig, naming the service in the bundle.

    public android.os.IBinder getDeviceManager() throws android.os.RemoteException {
        // Builds a bundle whose service key is DEVICE_MANAGER and sends it under code 16 through
        // getServiceWithConfig.
        return getServiceWithConfig(named("DEVICE_MANAGER"));
    }

    public android.os.IBinder getEmv() throws android.os.RemoteException {
        // Alias: the same transaction as getEmvService, code 36.
        return getEmvService();
    }

    public android.os.IBinder getIcCpuReader() throws android.os.RemoteException {
        // Alias routed through getCardReaderService, code 27.
        return getCardReaderService();
    }

    @Override
    public android.os.IBinder getCardReaderService() throws android.os.RemoteException {
        // Code 27 with no bundle, so the request holds only the interface token.
        return binderFor(27, null);
    }

    public android.os.IBinder getPrinter() throws android.os.RemoteException {
        // Alias for getPrinterService, code 24.
        return getPrinterService();
    }

    public android.os.IBinder getSystem() throws android.os.RemoteException {
        // Alias for getSystemService, code 8.
        return getSystemService();
    }

    public android.os.IBinder getSystemStatistics() throws android.os.RemoteException {
        // Same code 16 route as getDeviceManager, naming SYSTEM_STATISTICS.
        return getServiceWithConfig(named("SYSTEM_STATISTICS"));
    }

    public android.os.IBinder getLed() throws android.os.RemoteException {
        // Alias for getLedService, code 35.
        return getLedService();
    }

    public android.os.IBinder getBeeper() throws android.os.RemoteException {
        // Alias for getBeeperService, code 10.
        return getBeeperService();
    }

    public android.os.IBinder getRFReader(Bundle bundle) throws android.os.RemoteException {
        // A null bundle is replaced by an empty one, so the request under code 29 always carries
        // marker 1 and a bundle, never the token alone.
        return binderFor(29, bundle == null ? new Bundle() : bundle);
    }

    public android.os.IBinder getTMS() throws android.os.RemoteException {
        // Code 16 route with service set to TMS.
        return getServiceWithConfig(named("TMS"));
    }

    public android.os.IBinder getParamFile() throws android.os.RemoteException {
        // Code 16 route with service set to PARAM_FILE.
        return getServiceWithConfig(named("PARAM_FILE"));
    }

    private static Bundle named(String service) {
        // A fresh bundle is built on each call and holds only the service key, so no two calls
        // share a bundle.
        Bundle bundle = new Bundle();
        bundle.putString("service", service);
        return bundle;
    }

    // One getter call: the token, then the bundle behind its 1 marker when there is one.
    private android.os.IBinder binderFor(int code, Bundle bundle) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
            // Example: binderFor(8, null) sends only the token, while getRFReader(null) sends the
            // token, 1, then an empty bundle.
            if (bundle != null) {
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
            }
            remote.transact(code, _data, _reply, 0);
            _reply.readException();
            // Returning from inside try still runs the finally block, so both parcels are recycled
            // after the binder is read.
            return _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
