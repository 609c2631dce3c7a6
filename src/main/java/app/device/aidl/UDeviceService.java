package app.device.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import pinpad.DeviceParams;

/**
 * Contract for the device service. Only the methods that declare RemoteException are sent over
 * binder by UDeviceServiceProxy. The rest throw UnsupportedOperationException there, so code that
 * uses that proxy must not call them.
 */
public interface UDeviceService extends IInterface {

    /**
     * Returns the interface of the system.
     *
     * @return the system
     */
    IBinder getSystemService() throws RemoteException;

    /**
     * Returns the interface of the security.
     *
     * @return the security
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getSecurityService() throws RemoteException;

    /**
     * Returns the interface of the EMV.
     *
     * @return the emv
     */
    IBinder getEmvService() throws RemoteException;

    /**
     * Gets Printer.
     *
     * @return the printer
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getPrinterService() throws RemoteException;

    /**
     * Gets Mag stripe reader.
     *
     * @return the magnetic card
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getMagneticCardService() throws RemoteException;

    /**
     * Gets Scanner.
     *
     * @return the scanner
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getScannerService() throws RemoteException;

    /**
     * Gets Barcode.
     *
     * @return the barcode
     */
    IBinder getBarcodeService();

    /**
     * Gets Ipp.
     *
     * @param paramsParams the device parameters
     * @param number       the number
     * @return the ipp
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getIppService(DeviceParams paramsParams, int number) throws RemoteException;

    /**
     * Gets RFID.
     *
     * @return the rf
     */
    IBinder getRfService();

    /**
     * Gets NFC.
     *
     * @return the nfc
     */
    IBinder getNfcService();

    /**
     * Gets Smart Card.
     *
     * @return the smartcard
     */
    IBinder getSmartCardService();

    /**
     * Returns the interface of the PED.
     *
     * @return the ped
     */
    IBinder getPedService();

    /**
     * Returns the interface of the display.
     *
     * @return the display
     */
    IBinder getDisplayService();

    /**
     * Gets Audio.
     *
     * @return the audio
     */
    IBinder getAudioService();

    /**
     * Gets Usb.
     *
     * @return the usb
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getUsbService() throws RemoteException;

    /**
     * Gets Keypad.
     *
     * @return the key
     */
    IBinder getKeyService();

    /**
     * Gets clock.
     *
     * @return the clock
     */
    IBinder getClockService();

    /**
     * Gets Led.
     *
     * @return the led
     */
    IBinder getLedService() throws RemoteException;

    /**
     * Gets Temperature.
     *
     * @return the temperature
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getTemperatureService() throws RemoteException;

    /**
     * Gets Beeper.
     *
     * @return the beeper
     */
    IBinder getBeeperService() throws RemoteException;

    /**
     * Gets Key Mapper.
     *
     * @param mapper the name of mapper
     * @return the binder
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getKeyMapperService(String mapper) throws RemoteException;

    /**
     * Get Fingerprint.
     *
     * @return the fingerprint
     */
    IBinder getFingerprintService();

    /**
     * Get Camera.
     *
     * @return the camera
     */
    IBinder getCameraService();

    /**
     * Get Power.
     *
     * @return the power
     */
    IBinder getPowerService();

    /**
     * Gets Light.
     *
     * @return the light
     */
    IBinder getLightService();

    /**
     * Gets Gps.
     *
     * @return the gps
     */
    IBinder getGpsService();

    /**
     * Returns a service binder.
     *
     * @return the binder
     */
    IBinder getServiceBinder();

    /**
     * Get secure service.
     *
     * @return the binder
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getSecureService() throws RemoteException;

    /**
     * Sets config.
     *
     * @param bundle the config bundle
     * @throws android.os.RemoteException the remote exception
     */
    void setConfig(Bundle bundle) throws RemoteException;

    /**
     * Register a callback binder.
     *
     * @param binder callback
     * @throws android.os.RemoteException the remote exception
     */
    void registerCallback(android.os.IBinder binder) throws RemoteException;

    /**
     * Disconnect.
     *
     * @throws android.os.RemoteException the remote exception
     */
    void disconnect() throws RemoteException;

    /**
     * Releases the device.
     */
    void releaseDevice();

    /**
     * Returns a service for the given bundle.
     *
     * @param bundle the bundle info
     * @return reference of the interface
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getServiceWithConfig(Bundle bundle) throws RemoteException;

    /**
     * Returns the version.
     *
     * @return the version
     */
    String getVersion();

    /**
     * Gets Cash Acceptor.
     *
     * @return the binder
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getCashService() throws RemoteException;

    /**
     * Gets Serial port.
     *
     * @return the serial
     * @throws android.os.RemoteException the remote exception
     */
    IBinder getSerialService() throws RemoteException;
}
