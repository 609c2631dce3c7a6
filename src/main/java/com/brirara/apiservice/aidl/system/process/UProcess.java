package com.brirara.apiservice.aidl.system.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import process.UProcessProxy;
import process.IUProcess;

/**
 * Server side of the UProcess binder interface. Transaction code 1 is the only call, and it goes
 * to handleProcessList.
 */
public interface UProcess extends IUProcess {
    abstract class Stub extends Binder implements IUProcess {
    /**
     * A null binder gives null. An object in the same process is returned without parceling. A
     * remote binder gets a proxy.
     */
    public static IUProcess asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface local = obj.queryLocalInterface("com.brirara.apiservice.aidl.system.process.UProcess");
            if (local != null && local instanceof IUProcess) {
                return (IUProcess) local;
            }
            UProcessProxy proxy = new UProcessProxy();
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
                reply.writeString("com.brirara.apiservice.aidl.system.process.UProcess");
                return true;
            }
        } else {
            // A wrong interface token makes this throw before the string list is read.
            data.enforceInterface("com.brirara.apiservice.aidl.system.process.UProcess");
            // This consumes the caller's string list so the data position matches what was
            // written. The list itself is not passed to handleProcessList.
            data.createStringArrayList();
            int result = this.handleProcessList();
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
