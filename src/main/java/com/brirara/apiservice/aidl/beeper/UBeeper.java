package com.brirara.apiservice.aidl.beeper;

import app.aidl.beeper.BeeperService;
import app.aidl.beeper.BeeperServiceProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side base for the beeper interface. Subclasses supply beep, stop and reset, and this
 * class maps incoming transaction codes to them.
 */
public interface UBeeper extends BeeperService {
    abstract class Stub extends Binder implements BeeperService {

    public Stub() {
    }

    /**
     * A null binder gives null. A binder living in this process is returned as the local object.
     * Any other binder is wrapped in a proxy that forwards calls across processes.
     */
    public static BeeperService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.beeper.UBeeper");
        if (iin != null && iin instanceof BeeperService) {
            return (BeeperService) iin;
        }
        BeeperServiceProxy proxy = new BeeperServiceProxy();
        proxy.remote = obj;
        return proxy;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 3 must stay in step with the codes the proxy sends. Any other code falls
        // through to Binder's default handling.
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.brirara.apiservice.aidl.beeper.UBeeper");
                return true;

            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.beeper.UBeeper");
                int _arg0 = data.readInt();
                this.beep();
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.beeper.UBeeper");
                this.stop();
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.brirara.apiservice.aidl.beeper.UBeeper");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                this.reset();
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
}
