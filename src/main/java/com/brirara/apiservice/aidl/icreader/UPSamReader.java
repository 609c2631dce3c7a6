package com.brirara.apiservice.aidl.icreader;
import android.os.Bundle;
import java.util.List;

import device.service.ParcelableResult;

import app.data.ParcelableData;
import readerapi.UPSamReaderProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of the UPSamReader binder interface. Subclasses supply the getters, and this class
 * maps each transaction code to one of them and writes the reply.
 */
public interface UPSamReader extends IInterface {
    int getState() throws RemoteException;
    int getCardInfo() throws RemoteException;
    int getCount() throws RemoteException;
    ParcelableResult getResult() throws RemoteException;
    int getSlotStatus() throws RemoteException;
    int getFlags() throws RemoteException;
    int getLength() throws RemoteException;

    abstract class Stub extends Binder implements UPSamReader {
    /**
     * Returns null for a null binder. A binder from the same process yields its local object, so
     * calls skip parceling. Any other binder is wrapped in a proxy that forwards transactions to
     * it.
     */
    public static UPSamReader asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.UPSamReader");
        if (iInterfaceQueryLocalInterface != null && (iInterfaceQueryLocalInterface instanceof UPSamReader)) {
            return (UPSamReader) iInterfaceQueryLocalInterface;
        }
        UPSamReaderProxy uPSamReaderProxy = new UPSamReaderProxy();
        uPSamReaderProxy.remote = iBinder;
        return uPSamReaderProxy;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i6, Parcel parcel, Parcel parcel2, int i7) throws RemoteException {
        // 1598968902 is INTERFACE_TRANSACTION, answered with the descriptor
        if (i6 != 1598968902) {
            switch (i6) {
                case 1:
                    // Throws SecurityException if the caller wrote a different interface token, so
                    // a parcel meant for another interface is never parsed here.
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UPSamReader");
                    // Arguments are consumed in the order the proxy writes them, but their values
                    // are not passed to getState.
                    parcel.readInt();
                    parcel.readInt();
                    int state = getState();
                    // The no-exception header must come before the result because the caller reads
                    // it first.
                    parcel2.writeNoException();
                    parcel2.writeInt(state);
                    return true;
                case 2:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UPSamReader");
                    int cardInfo = getCardInfo();
                    parcel2.writeNoException();
                    parcel2.writeInt(cardInfo);
                    // After the int result come a 1 and a null byte array, which Parcel writes as
                    // length -1. The proxy must read the same sequence.
                    parcel2.writeInt(1);
                    parcel2.writeByteArray(null);
                    parcel2.writeInt(1);
                    parcel2.writeInt(0);
                    return true;
                case 3:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UPSamReader");
                    int count = getCount();
                    parcel2.writeNoException();
                    parcel2.writeInt(count);
                    return true;
                case 4:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UPSamReader");
                    parcel.createByteArray();
                    ParcelableResult result = getResult();
                    parcel2.writeNoException();
                    // A null result is sent as a single 0, and a present one as 1 followed by its
                    // fields.
                    if (result != null) {
                        parcel2.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE.
                        result.writeToParcel(parcel2, 1);
                    } else {
                        parcel2.writeInt(0);
                    }
                    return true;
                case 5:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UPSamReader");
                    // The leading int tells whether a ParcelableData follows. If it is 0, the
                    // argument is null and none of its fields are read.
                    ParcelableData parcelableData = parcel.readInt() != 0 ? ParcelableData.CREATOR.createFromParcel(parcel) : null;
                    parcel.createByteArray();
                    int slotStatus = getSlotStatus();
                    parcel2.writeNoException();
                    parcel2.writeInt(slotStatus);
                    parcel2.writeInt(1);
                    parcel2.writeInt(0);
                    parcel2.writeByte((byte) 0);
                    parcel2.writeByte((byte) 0);
                    return true;
                case 6:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UPSamReader");
                    ParcelableData parcelableData2 = parcel.readInt() != 0 ? ParcelableData.CREATOR.createFromParcel(parcel) : null;
                    int flags = getFlags();
                    parcel2.writeNoException();
                    parcel2.writeInt(flags);
                    parcel2.writeInt(1);
                    parcel2.writeInt(0);
                    parcel2.writeByte((byte) 0);
                    parcel2.writeByte((byte) 0);
                    parcel2.writeInt(1);
                    parcel2.writeByteArray(null);
                    return true;
                case 7:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UPSamReader");
                    parcel.readInt();
                    parcel.createByteArray();
                    int length = getLength();
                    parcel2.writeNoException();
                    parcel2.writeInt(length);
                    parcel2.writeInt(1);
                    parcel2.writeByteArray(null);
                    return true;
                default:
                    // Other codes go to Binder, which handles the system transactions and returns
                    // false for unknown codes.
                    return super.onTransact(i6, parcel, parcel2, i7);
            }
        }
        parcel2.writeString("com.brirara.apiservice.aidl.icreader.UPSamReader");
        return true;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
}
