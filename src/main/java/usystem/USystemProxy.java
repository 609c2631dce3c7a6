/*
 * Fetches the sixteen binders the USystem service hands out, one transaction per binder, and names
 * two of them through getKeyboard and getSetting. Each call writes only the interface token,
 * blocks on a two-way transact, rethrows any exception the service wrote, and reads one strong
 * binder from the reply. Both parcels go back to the pool in finally.
 */
package usystem;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.system.USystem": each call writes the interface token and its arguments in the order
 * USystem.Stub reads them, and transacts with that call's code. binder must be set first.
 */
public final class USystemProxy implements SystemService {
    /**
     * All sixteen calls share this field. While it is null, the first transact throws
     * NullPointerException after the token has been written.
     */
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        // Returns the remote object itself, not a wrapper, so two proxies on the same binder
        // report the same object.
        return binder;
    }

    @Override
    public IBinder getFirstBinder() throws RemoteException {
        // obtain reuses a pooled parcel when one is free, which is why each parcel must be
        // recycled exactly once.
        Parcel data = Parcel.obtain();
        // The reply starts empty, and the service fills it during transact.
        Parcel reply = Parcel.obtain();
        try {
            // The token goes first, and these calls write nothing after it.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            // Code 1 with flags 0, so the call waits for the service's reply.
            binder.transact(1, data, reply, 0);
            // Rethrows a remote exception the service recorded; the reply holds the binder only
            // when there is none.
            reply.readException();
            // Returns null when the service wrote a null binder, and otherwise a local handle to
            // the remote object.
            return reply.readStrongBinder();
        } finally {
            // Runs on success and on every exception alike, so no parcel leaks from the pool.
            reply.recycle();
            // The order of the two recycles does not matter, because neither parcel is read after
            // this.
            data.recycle();
        }
    }

    @Override
    public IBinder getSecondBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            // Same layout as getFirstBinder; only the transaction code, 2, differs.
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getThirdBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            // Code 3. Each method here differs from its neighbours by this number alone, so a copy
            // with the wrong code would quietly fetch another binder.
            binder.transact(3, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getFourthBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            binder.transact(4, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getFifthBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            // Code 5, the binder that getKeyboard returns.
            binder.transact(5, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getSixthBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            binder.transact(6, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getSeventhBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            binder.transact(7, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getEighthBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            binder.transact(8, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getNinthBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            binder.transact(9, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getTenthBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            // Code 10. The codes run one above each method's predecessor, with no gaps from 1 to
            // 16.
            binder.transact(10, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getEleventhBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            // Code 11, the binder that getSetting returns.
            binder.transact(11, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getTwelfthBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            binder.transact(12, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getThirteenthBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            // Like the others, this sends nothing after the token, so every request carries the
            // same bytes and differs only by code.
            binder.transact(13, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getFourteenthBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            binder.transact(14, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getFifteenthBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            binder.transact(15, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder getSixteenthBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
            // Code 16, the highest code the interface declares.
            binder.transact(16, data, reply, 0);
            reply.readException();
            // Nothing is cached, so fetching the same binder again sends a fresh transaction
            // instead of reusing an earlier result.
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // The HAL's names for two of the sixteen system binders. The stubs number them only; the
    // codes follow the sub-services of com.brirara.apiservice.aidl.system in name order
    // (application 1 ... keyboard 5 ... setting 11 ... usb 16).
    public IBinder getKeyboard() throws RemoteException {
        // Makes no transaction of its own: it calls getFifthBinder once, and any RemoteException
        // passes straight to the caller.
        return getFifthBinder();
    }

    public IBinder getSetting() throws RemoteException {
        // The same delegation, to code 11; a null from the service comes back as null here too.
        return getEleventhBinder();
    }
}
