package com.brirara.apiservice.aidl.system.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import keychain.UKeyChainProxy;
import keychain.IUKeyChain;

/**
 * Server side of the UKeyChain binder interface. Transaction code 1 is the only call, and it goes
 * to handleKeyRequest.
 */
public interface UKeyChain extends IUKeyChain {
    abstract class Stub extends Binder implements IUKeyChain {
    /**
     * A null binder gives null. An object in the same process comes back directly. A remote binder
     * is wrapped in a proxy.
     */
    public static IUKeyChain asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface local = obj.queryLocalInterface("com.brirara.apiservice.aidl.system.security.UKeyChain");
            if (local != null && local instanceof IUKeyChain) {
                return (IUKeyChain) local;
            }
            UKeyChainProxy proxy = new UKeyChainProxy();
            proxy.remote = obj;
            return proxy;
        }
    }

    // Request arguments are read from the parcel but not passed on.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            // 1598968902 is the interface transaction: reply with the descriptor.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.brirara.apiservice.aidl.system.security.UKeyChain");
                return true;
            }
        } else {
            // A wrong interface token makes this throw before any argument is read.
            data.enforceInterface("com.brirara.apiservice.aidl.system.security.UKeyChain");
            // The arguments are read as int, string, int, which is the order the caller writes
            // them. Reordering these reads would misread the string.
            data.readInt();
            data.readString();
            data.readInt();
            int result = this.handleKeyRequest();
            // The exception header must come before the result, because the caller reads it first.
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
