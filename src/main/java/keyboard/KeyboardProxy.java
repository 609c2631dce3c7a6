/*
 * Sends keyboard requests across a Binder. Each method writes the interface token and any argument
 * into a request parcel, transacts with a fixed code, lets readException surface a remote failure,
 * and returns the int read from the reply. setKeyboardEnabled passes RemoteException to its
 * caller, while every getter wraps it in a RuntimeException.
 */
package keyboard;
import android.os.Bundle;
import java.util.List;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder client proxy. Each call uses a fresh pair of parcels.
 */
public final class KeyboardProxy implements KeyboardService {

    /**
     * Nothing in this class assigns it, so whoever creates the proxy must set it before the first
     * call, or each call fails with a NullPointerException.
     */
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final int setKeyboardEnabled(boolean z) throws RemoteException {
        // Both parcels are recycled in finally, even when transact or readException throws.
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
            // The boolean travels as an int, 1 for true and 0 for false.
            obtain.writeInt(z ? 1 : 0);
            // The interface token and transaction code 2 must match the service side.
            // readException rethrows a remote failure before the result is read.
            this.binder.transact(2, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public int getKeyboardType() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
            // Code 1 carries nothing after the token.
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            // Wrapping in an unchecked exception lets this method leave out throws
            // RemoteException, unlike setKeyboardEnabled.
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int isNavigationBarEnabled() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
            // Code 3 also carries only the token.
            binder.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getKeyboardMode() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
            // Code 4 sends one int after the token, always 0 here, so the request layout differs
            // from codes 1, 3 and 5.
            data.writeInt(0);
            binder.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getKeyboardStatus() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
            // Code 5 carries only the token.
            binder.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getKeyboardLayout() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");
            // Like code 4, code 6 sends a fixed 0 after the token.
            data.writeInt(0);
            binder.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
