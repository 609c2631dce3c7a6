package com.brirara.apiservice.aidl.felicareader;

import felicareader.FelicaReaderProxy;
import felicareader.FelicaReaderService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side stub for the FeliCa reader. Status results from open, close, transceive and
 * getReaderType pass to the client unchanged as ints.
 */
public interface UFelicaReader extends FelicaReaderService {
    abstract class Stub extends Binder implements FelicaReaderService
{
    /**
     * Cast an IBinder object into an com.brirara.apiservice.aidl.felicareader.UFelicaReader interface,
     * generating a proxy if needed.
     */
    public static FelicaReaderService asInterface (final IBinder obj) {
        if (obj == null) {
            return null;
        }
        final IInterface localInterface = obj.queryLocalInterface("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
        if (localInterface != null && localInterface instanceof FelicaReaderService) {
            return (FelicaReaderService)localInterface;
        }
        final FelicaReaderProxy proxy = new FelicaReaderProxy();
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
                parcel2.writeString("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
                final int open = this.open();
                parcel2.writeNoException();
                parcel2.writeInt(open);
                return true;
            }
            case 2: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
                final int close = this.close();
                parcel2.writeNoException();
                parcel2.writeInt(close);
                return true;
            }
            case 3: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
                // The int comes before the byte array, matching the order the client writes them.
                parcel.readInt();
                parcel.createByteArray();
                final int transceive = this.transceive();
                parcel2.writeNoException();
                parcel2.writeInt(transceive);
                // After the status, the reply holds a 1 followed by a byte array.
                // writeByteArray(null) writes a length of -1, which the client reads back as null.
                parcel2.writeInt(1);
                parcel2.writeByteArray(null);
                return true;
            }
            case 4: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
                // Request order is an int, then a byte array, then the listener binder. Reading
                // them in any other order misaligns the parcel.
                parcel.readInt();
                parcel.createByteArray();
                // A null binder gives null, a local one is returned directly, and a remote one is
                // wrapped in a proxy.
                CommandListener.Stub.asInterface(parcel.readStrongBinder());
                this.startPolling();
                parcel2.writeNoException();
                return true;
            }
            case 5: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
                final int readerType = this.getReaderType();
                parcel2.writeNoException();
                parcel2.writeInt(readerType);
                return true;
            }
        }
    }
}
}
