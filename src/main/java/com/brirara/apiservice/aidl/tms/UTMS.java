/*
 * Declares a Binder service with three calls and implements its receiving side. startTask (code 1)
 * and startQuery (code 2) each take an optional Bundle and an OnResultListener; getResults (code
 * 3) returns a list in the reply. The listener arrives as a raw binder and is turned into a
 * callable object through OnResultListener.Stub.asInterface, so results flow back to the caller
 * asynchronously. asInterface returns the local object within the same process, otherwise a
 * UTMSProxy.
 */
package com.brirara.apiservice.aidl.tms;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface UTMS extends IInterface {
    List getResults();

    void startQuery(Bundle bundle, OnResultListener onResultListener);

    void startTask(Bundle bundle, OnResultListener onResultListener);

abstract class Stub extends Binder implements UTMS {
    public static UTMS asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface("com.brirara.apiservice.aidl.tms.UTMS");
        if (iin != null && iin instanceof UTMS) {
            return (UTMS) iin;
        }
        UTMSProxy proxy = new UTMSProxy();
        proxy.mRemote = binder;
        return proxy;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Stays null and is passed on whenever the sender marks the Bundle as absent.
        Bundle bundle = null;
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    // 1598968902 is the interface descriptor transaction
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.brirara.apiservice.aidl.tms.UTMS");
                    return true;
                }
                data.enforceInterface("com.brirara.apiservice.aidl.tms.UTMS");
                List list = getResults();
                // The exception header goes first because the caller reads it before the list.
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            data.enforceInterface("com.brirara.apiservice.aidl.tms.UTMS");
            // A non-zero int flag means a Bundle follows; 0 yields a null Bundle. The binder read
            // next is converted to a listener, and a null binder gives a null listener.
            startQuery(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : bundle,
                    OnResultListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        data.enforceInterface("com.brirara.apiservice.aidl.tms.UTMS");
        startTask(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : bundle,
                OnResultListener.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
