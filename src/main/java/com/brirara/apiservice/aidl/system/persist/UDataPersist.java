package com.brirara.apiservice.aidl.system.persist;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import datapersist.UDataPersistProxy;
import datapersist.IUDataPersist;

/**
 * Server side of the UDataPersist binder interface. Transaction code 1 goes to putValue and code 2
 * goes to getValue; subclasses provide both.
 */
public interface UDataPersist extends IUDataPersist {
    abstract class Stub extends Binder implements IUDataPersist {
    /**
     * A null binder gives null. A binder from this process that already implements IUDataPersist
     * is returned as it is. Any other binder is wrapped in a proxy that sends calls to obj.
     */
    public static IUDataPersist asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            // This descriptor must be the same string that onTransact enforces and returns, or the
            // local lookup and the token check will not agree.
            IInterface local = obj.queryLocalInterface("com.brirara.apiservice.aidl.system.persist.UDataPersist");
            if (local != null && local instanceof IUDataPersist) {
                return (IUDataPersist) local;
            }
            UDataPersistProxy proxy = new UDataPersistProxy();
            proxy.remote = obj;
            return proxy;
        }
    }

    // Request arguments are read from the parcel but not passed on.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                // 1598968902 is the interface transaction: reply with the descriptor.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("com.brirara.apiservice.aidl.system.persist.UDataPersist");
                    return true;
                }
            } else {
                // enforceInterface throws if the caller's token is not this descriptor, so a
                // mismatched caller is rejected before any argument is read.
                data.enforceInterface("com.brirara.apiservice.aidl.system.persist.UDataPersist");
                data.readString();
                data.readString();
                int result = this.getValue();
                // The caller reads the exception header before anything else, so writeNoException
                // must come before the result.
                reply.writeNoException();
                reply.writeInt(result);
                // After the result the reply holds a 1 and then a null string. The reader takes
                // values by position, so the count and order must match it.
                reply.writeInt(1);
                reply.writeString((String) null);
                return true;
            }
        } else {
            data.enforceInterface("com.brirara.apiservice.aidl.system.persist.UDataPersist");
            data.readString();
            data.readString();
            int result = this.putValue();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
