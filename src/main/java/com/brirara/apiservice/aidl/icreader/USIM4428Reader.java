package com.brirara.apiservice.aidl.icreader;
import android.os.Bundle;
import java.util.List;

import readerapi.USIM4428ReaderProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of the USIM4428Reader binder interface. It maps transaction codes 1 to 11 onto the
 * abstract methods and writes each reply in the layout its proxy expects.
 */
public interface USIM4428Reader extends IInterface {
    int getInfo() throws RemoteException;
    int getCount() throws RemoteException;
    int getPin() throws RemoteException;
    int getSize() throws RemoteException;
    int getStatus() throws RemoteException;
    int getAttempts() throws RemoteException;
    int read() throws RemoteException;
    int getRecord() throws RemoteException;
    int getResult() throws RemoteException;
    int getErrorCode() throws RemoteException;
    int getBytes() throws RemoteException;

    abstract class Stub extends Binder implements USIM4428Reader {
    /**
     * Returns null for a null binder, and the local object when the binder lives in this process.
     * Otherwise it wraps the binder in a proxy that forwards each call.
     */
    public static USIM4428Reader asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
        if (iInterfaceQueryLocalInterface != null && (iInterfaceQueryLocalInterface instanceof USIM4428Reader)) {
            return (USIM4428Reader) iInterfaceQueryLocalInterface;
        }
        USIM4428ReaderProxy uSIM4428ReaderProxy = new USIM4428ReaderProxy();
        uSIM4428ReaderProxy.remote = iBinder;
        return uSIM4428ReaderProxy;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i6, Parcel parcel, Parcel parcel2, int i7) throws RemoteException {
        // 1598968902 is INTERFACE_TRANSACTION, answered with the descriptor
        if (i6 != 1598968902) {
            switch (i6) {
                case 1:
                    // Throws SecurityException when the caller's interface token differs, before
                    // any argument is read.
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                    // The argument is consumed to keep the parcel in step with the proxy, but
                    // getInfo receives no value from it.
                    parcel.readInt();
                    int info = getInfo();
                    // The no-exception header goes first because the caller reads it before the
                    // result.
                    parcel2.writeNoException();
                    parcel2.writeInt(info);
                    // After the result come a 1 and a null byte array, encoded as length -1.
                    parcel2.writeInt(1);
                    parcel2.writeByteArray(null);
                    return true;
                case 2:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                    int count = getCount();
                    parcel2.writeNoException();
                    parcel2.writeInt(count);
                    return true;
                case 3:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                    parcel.createByteArray();
                    int pin = getPin();
                    parcel2.writeNoException();
                    parcel2.writeInt(pin);
                    // Two trailing ints, 1 then 0, follow the result, and the caller must read
                    // them in this order.
                    parcel2.writeInt(1);
                    parcel2.writeInt(0);
                    return true;
                case 4:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                    parcel.createByteArray();
                    int size = getSize();
                    parcel2.writeNoException();
                    parcel2.writeInt(size);
                    return true;
                case 5:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                    int status = getStatus();
                    parcel2.writeNoException();
                    parcel2.writeInt(status);
                    parcel2.writeInt(1);
                    parcel2.writeInt(0);
                    return true;
                case 6:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                    int attempts = getAttempts();
                    parcel2.writeNoException();
                    parcel2.writeInt(attempts);
                    return true;
                case 7:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                    parcel.readInt();
                    parcel.readInt();
                    int iRead = read();
                    parcel2.writeNoException();
                    parcel2.writeInt(iRead);
                    parcel2.writeInt(1);
                    parcel2.writeByteArray(null);
                    return true;
                case 8:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                    // Code 8 reads two ints before the byte array here, while the 4442 stub reads
                    // one. The two proxies must write their arguments accordingly.
                    parcel.readInt();
                    parcel.readInt();
                    parcel.createByteArray();
                    int record = getRecord();
                    parcel2.writeNoException();
                    parcel2.writeInt(record);
                    return true;
                case 9:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                    parcel.readInt();
                    int result = getResult();
                    parcel2.writeNoException();
                    parcel2.writeInt(result);
                    parcel2.writeInt(1);
                    parcel2.writeInt(0);
                    return true;
                case 10:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                    parcel.readInt();
                    // A single byte follows the int, and both are read and dropped.
                    parcel.readByte();
                    int errorCode = getErrorCode();
                    parcel2.writeNoException();
                    parcel2.writeInt(errorCode);
                    return true;
                case 11:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                    parcel.readInt();
                    parcel.createByteArray();
                    int bytes = getBytes();
                    parcel2.writeNoException();
                    parcel2.writeInt(bytes);
                    parcel2.writeInt(1);
                    parcel2.writeByteArray(null);
                    return true;
                default:
                    // Unlisted codes fall through to Binder, which answers system transactions and
                    // returns false for the rest.
                    return super.onTransact(i6, parcel, parcel2, i7);
            }
        }
        parcel2.writeString("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
        return true;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
}
