package com.brirara.apiservice.aidl.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import usystem.SystemService;
import usystem.USystemProxy;

/**
 * Server-side binder for the "com.brirara.apiservice.aidl.system.USystem" descriptor. Transactions 1
 * to 16 take no arguments and each answers with the binder from the matching getter; subclasses
 * supply the getters and this class fixes the wire layout.
 */
public interface USystem extends SystemService {
    abstract class Stub extends Binder implements SystemService {

    /**
     * Returns null for a null binder. If the binder is in this process and its local interface is
     * a SystemService, that object is returned as is and calls skip marshalling; otherwise a
     * USystemProxy wraps the binder.
     */
    public static SystemService asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.USystem");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof SystemService)) {
            final USystemProxy systemProxy = new USystemProxy();
            // The proxy sends its calls through this field, so it is set before the proxy is
            // handed out.
            systemProxy.binder=binder;
            return systemProxy;
        }
        return (SystemService) queryLocalInterface;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        switch (code) {
            // Binder's descriptor query (IBinder.INTERFACE_TRANSACTION). It carries no interface
            // token, so it is answered without enforceInterface.
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.system.USystem");
                return true;
            }
            case 1: {
                // Throws SecurityException when the parcel's interface token differs from this
                // descriptor, before any getter runs.
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getFirstBinder();
                // The exception header goes first because the caller reads it before the payload;
                // the binder comes after it.
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getSecondBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 3: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getThirdBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 4: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getFourthBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 5: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getFifthBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 6: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getSixthBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 7: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getSeventhBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 8: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getEighthBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 9: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getNinthBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 10: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getTenthBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 11: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getEleventhBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 12: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getTwelfthBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 13: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getThirteenthBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 14: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getFourteenthBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 15: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getFifteenthBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            case 16: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.USystem");
                final IBinder serviceBinder = this.getSixteenthBinder();
                reply.writeNoException();
                reply.writeStrongBinder(serviceBinder);
                return true;
            }
            // Codes outside 1 to 16 go to Binder, which handles its own system codes and returns
            // false for the rest.
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * A stub is its own binder.
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
