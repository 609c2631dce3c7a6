package com.brirara.apiservice.aidl.magreader;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of the magnetic reader. Codes 1 to 9 each dispatch to one method, and most calls
 * take one leading int argument.
 */
public interface UMagReader extends IInterface {
    void startReading() throws RemoteException;
    void stopReading() throws RemoteException;
    void setMode() throws RemoteException;
    void reset() throws RemoteException;
    void setSwipeListener() throws RemoteException;
    void clear() throws RemoteException;
    void setTimeout() throws RemoteException;
    void setTrack() throws RemoteException;
    int sendCommand() throws RemoteException;

    abstract class Stub extends Binder implements UMagReader
{
    /**
     * A null binder yields null. A local UMagReader is returned directly, and a remote one is
     * wrapped in UMagReaderProxy.
     */
    public static UMagReader asInterface(final IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.magreader.UMagReader");
        if (queryLocalInterface != null && queryLocalInterface instanceof UMagReader) {
            return (UMagReader)queryLocalInterface;
        }
        final UMagReaderProxy uMagReaderProxy = new UMagReaderProxy();
        uMagReaderProxy.binder = iBinder;
        return uMagReaderProxy;
    }
    
    @Override
    public final IBinder asBinder() {
        return this;
    }
    
    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        switch (n) {
            default: {
                return super.onTransact(n, parcel, parcel2, n2);
            }
            // Arguments arrive as an int followed by a byte array and are read in that order to
            // keep the parcel aligned.
            case 9: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.UMagReader");
                parcel.readInt();
                parcel.createByteArray();
                final int commandResult = this.sendCommand();
                // The reply order is fixed as exception header, result int, the int 1, then a byte
                // array. Writing null stores a length of -1, and the caller must read the fields
                // in this same order.
                parcel2.writeNoException();
                parcel2.writeInt(commandResult);
                parcel2.writeInt(1);
                parcel2.writeByteArray(null);
                return true;
            }
            case 8: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.UMagReader");
                parcel.readInt();
                this.setTrack();
                parcel2.writeNoException();
                return true;
            }
            case 7: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.UMagReader");
                parcel.readInt();
                this.setTimeout();
                parcel2.writeNoException();
                return true;
            }
            case 6: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.UMagReader");
                // clear takes no arguments, so nothing is read after the token check.
                this.clear();
                parcel2.writeNoException();
                return true;
            }
            case 5: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.UMagReader");
                // The int precedes the listener binder in the request. Reading them in the other
                // order would misalign the parcel, and a null binder gives a null listener.
                parcel.readInt();
                OnSwipeListener.Stub.asInterface(parcel.readStrongBinder());
                this.setSwipeListener();
                parcel2.writeNoException();
                return true;
            }
            case 4: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.UMagReader");
                parcel.readInt();
                this.reset();
                parcel2.writeNoException();
                return true;
            }
            case 3: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.UMagReader");
                parcel.readInt();
                this.setMode();
                parcel2.writeNoException();
                return true;
            }
            case 2: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.UMagReader");
                parcel.readInt();
                this.stopReading();
                parcel2.writeNoException();
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.UMagReader");
                // The single int argument is consumed so the read position matches what the caller
                // wrote, even though startReading takes no parameters.
                parcel.readInt();
                this.startReading();
                parcel2.writeNoException();
                return true;
            }
            // This is INTERFACE_TRANSACTION. It returns the descriptor and skips enforceInterface.
            case 1598968902: {
                parcel2.writeString("com.brirara.apiservice.aidl.magreader.UMagReader");
                return true;
            }
        }
    }
}
}
