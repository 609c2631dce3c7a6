package com.brirara.apiservice.aidl.magreader.industry;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.magreader.OnSwipeListener;

import magreaderipc.IndustryMagReaderInterface;
import magreaderipc.UIndustryMagReaderProxy;

public interface UIndustryMagReader extends IndustryMagReaderInterface {
    abstract class Stub extends Binder implements IndustryMagReaderInterface {

    public Stub() {
    }

    /**
     * Returns null for a null binder. An object in this process registered under this descriptor
     * is returned as is, so calls on it are not parceled.
     */
    public static IndustryMagReaderInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
        if (iface != null && iface instanceof IndustryMagReaderInterface) {
            return (IndustryMagReaderInterface) iface;
        }
        // Any other binder, including one from another process, is wrapped in a proxy that
        // marshals each call through it.
        UIndustryMagReaderProxy proxy = new UIndustryMagReaderProxy();
        proxy.remote = binder;
        return proxy;
    }

    // Incoming arguments are read off the parcel but not passed on; out-values are fixed placeholders.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case 1: {
                // Each case first checks the interface token the caller wrote, so a parcel meant
                // for another interface fails here before any argument is read.
                data.enforceInterface("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
                data.readInt();
                submitFirstInt();
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
                data.readInt();
                submitSecondInt();
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
                data.readInt();
                submitThirdInt();
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
                data.readInt();
                // The listener binder comes after the int, so these two reads must stay in this
                // order.
                IBinder listenerBinder = data.readStrongBinder();
                OnSwipeListener.Stub.asInterface(listenerBinder);
                attachSwipeListener();
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
                submitNoArgs();
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
                data.readInt();
                submitFourthInt();
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
                data.readInt();
                submitFifthInt();
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
                data.readInt();
                data.createByteArray();
                // The reply is the status, then the return value, then a fixed 1, then a null
                // array, which Parcel writes as length -1. Whatever reads this reply must expect
                // that sequence.
                int ret = exchangeBytes();
                reply.writeNoException();
                reply.writeInt(ret);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            // This is the value of IBinder.INTERFACE_TRANSACTION. The reply carries only the
            // descriptor, and no token check runs.
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
                return true;
            }
            // Codes not listed here go to Binder.onTransact.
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
