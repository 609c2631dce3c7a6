package com.brirara.apiservice.aidl.mifare;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import mifareipc.MifareData;
import mifareipc.MifareKeyManagerInterface;
import mifareipc.UMifareKeyManagerProxy;

public interface UMifareKeyManager extends MifareKeyManagerInterface {
    abstract class Stub extends Binder implements MifareKeyManagerInterface {

    public Stub() {
    }

    /**
     * Returns null for a null binder and returns a same-process object directly. Otherwise it
     * wraps the binder in a proxy.
     */
    public static MifareKeyManagerInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface("com.brirara.apiservice.aidl.mifare.UMifareKeyManager");
        if (iface != null && iface instanceof MifareKeyManagerInterface) {
            return (MifareKeyManagerInterface) iface;
        }
        UMifareKeyManagerProxy proxy = new UMifareKeyManagerProxy();
        proxy.remote = binder;
        return proxy;
    }

    // Incoming arguments are read off the parcel but not passed on.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UMifareKeyManager");
                // The byte array comes before the int, so the caller must write them in that
                // order.
                byte[] keyData = data.createByteArray();
                data.readInt();
                MifareData result = createKeyDataWithInt();
                reply.writeNoException();
                // A non-null result is written as a 1 marker followed by its body; a null result
                // is written as a lone 0. Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.mifare.UMifareKeyManager");
                byte[] keyData = data.createByteArray();
                // The reply has the same layout as case 1; only the byte array is read before the
                // call.
                MifareData result = createKeyData();
                reply.writeNoException();
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.mifare.UMifareKeyManager");
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
