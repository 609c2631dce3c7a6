package com.brirara.apiservice.aidl.fiscal;

import fiscal.FiscalProxy;
import fiscal.FiscalService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side stub for the fiscal device service. Each handled call writes the no-exception
 * header, then its int result, before any extra reply fields.
 */
public interface UFiscal extends FiscalService {
    abstract class Stub extends Binder implements FiscalService
{
    /**
     * Cast an IBinder object into an com.brirara.apiservice.aidl.fiscal.UFiscal interface,
     * generating a proxy if needed.
     */
    public static FiscalService asInterface (final IBinder obj) {
        if (obj == null) {
            return null;
        }
        final IInterface localInterface = obj.queryLocalInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
        if (localInterface != null && localInterface instanceof FiscalService) {
            return (FiscalService)localInterface;
        }
        final FiscalProxy proxy = new FiscalProxy();
        proxy.remote = obj;
        return proxy;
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
            case 1598968902: {
                parcel2.writeString("com.brirara.apiservice.aidl.fiscal.UFiscal");
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
                // open takes one int argument, which is consumed before the call.
                parcel.readInt();
                final int open = this.open();
                parcel2.writeNoException();
                parcel2.writeInt(open);
                return true;
            }
            case 2: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
                final int close = this.close();
                parcel2.writeNoException();
                parcel2.writeInt(close);
                return true;
            }
            case 3: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
                // The command bytes are read as a length-prefixed array. A length of -1 gives
                // null.
                parcel.createByteArray();
                final int sendCommand = this.sendCommand();
                parcel2.writeNoException();
                parcel2.writeInt(sendCommand);
                return true;
            }
            case 4: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
                // Consumes the int argument before the call.
                parcel.readInt();
                final int readResponse = this.readResponse();
                parcel2.writeNoException();
                parcel2.writeInt(readResponse);
                // The reply is the status, then a 1, then a byte array written with length -1. The
                // client reads that array back as null.
                parcel2.writeInt(1);
                parcel2.writeByteArray(null);
                return true;
            }
            case 5: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
                // Status and last-error codes pass through unchanged as ints.
                final int status = this.getStatus();
                parcel2.writeNoException();
                parcel2.writeInt(status);
                return true;
            }
            case 6: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
                final int lastError = this.getLastError();
                parcel2.writeNoException();
                parcel2.writeInt(lastError);
                return true;
            }
            case 7: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
                final int documentCount = this.getDocumentCount();
                parcel2.writeNoException();
                parcel2.writeInt(documentCount);
                // The reply is the count followed by two more ints, 1 and then 0. The client must
                // read all three in this order.
                parcel2.writeInt(1);
                parcel2.writeInt(0);
                return true;
            }
        }
    }
}
}
