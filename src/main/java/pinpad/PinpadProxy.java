/*
 * Forwards each pinpad operation to a remote service across a binder and decodes the reply into a
 * boolean, int, byte array, Bundle, list of Bundles or state object. Every method obtains a
 * request and a reply parcel, writes the interface token, writes its arguments (the caller's
 * values, or fixed zero ints and null arrays, strings or binders), transacts synchronously with
 * its own code, rethrows a reported remote exception, reads the result and recycles both parcels
 * in finally. The remote field is the only shared state. Codes 1 to 63 are each used once.
 */
package pinpad;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import app.values.IntResult;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.pinpad.UPinpad": each call writes the interface token and its arguments in the order
 * UPinpad.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class PinpadProxy implements RemotePinpad {
    /**
     * Binder of the remote pinpad service; every method transacts on it, so while it is null each
     * call throws NullPointerException, after which finally still recycles both parcels.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean initialize() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must match the descriptor the receiving side checks before it reads any
            // argument.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Code 1 selects the operation; flags 0 means a two-way call that blocks until the
            // service fills reply.
            remote.transact(1, data, reply, 0);
            // The reply opens with an exception header; this rethrows a reported remote exception
            // before any result is read, and on success leaves the read position at the result.
            reply.readException();
            // The boolean result arrives as an int: zero is false, any other value true.
            return reply.readInt() != 0;
        } finally {
            // Both parcels go back to the pool in finally, so a RemoteException or runtime
            // exception does not leave them checked out.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean close() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Same shape as initialize under code 2: nothing after the token, one int read back as
            // a boolean.
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public List getAlgorithms() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // A single zero int is the whole argument list for code 3.
            data.writeInt(0);
            remote.transact(3, data, reply, 0);
            reply.readException();
            // Reads an element count and then each Bundle behind its own presence flag; a count of
            // -1 yields null instead of a list, and a zero flag yields a null element.
            return reply.createTypedArrayList(Bundle.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean getStatusCode(IntResult arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Nothing follows the token; all output of this call comes back in reply.
            remote.transact(4, data, reply, 0);
            reply.readException();
            // The reply carries two parts in order: the boolean result, then an optional int for
            // arg0.
            boolean result = reply.readInt() != 0;
            // A zero flag means no value was sent and arg0 keeps what it held; a reply of 1, 1, 42
            // returns true and sets arg0.value to 42, while 1, 0 returns true and leaves it
            // untouched.
            if (reply.readInt() != 0) {
                // arg0 is dereferenced only on this path, so a null arg0 fails only when the
                // service sends a value.
                arg0.value = reply.readInt();
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean loadKey(byte[] arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // A zero int precedes the caller's bytes; writeByteArray sends the length, or -1 for
            // null, followed by the bytes.
            data.writeInt(0);
            data.writeByteArray(arg0);
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean hasKey(int arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // The caller's int is the only argument for code 6.
            data.writeInt(arg0);
            remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] readKey(int arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(arg0);
            remote.transact(7, data, reply, 0);
            reply.readException();
            // The result is null when the service wrote a -1 length.
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void cancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // One zero int is written even though the method takes no parameter; it is the whole
            // argument list sent with code 8.
            data.writeInt(0);
            remote.transact(8, data, reply, 0);
            // Even with no result, this read is what turns a failure on the service side into an
            // exception here.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            // Same request bytes as cancel; only code 9 tells the receiving side which operation
            // to run.
            remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isKeyPresent(int arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Same layout as hasKey, the caller's int alone, but sent under code 10.
            data.writeInt(arg0);
            remote.transact(10, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean loadMasterKey(byte[] arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Two zero ints precede the caller's bytes, giving three arguments in this order.
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(arg0);
            remote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean verifyMac(int arg0, int arg1, int arg2, byte[] arg3) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // The three caller ints, the data bytes and a null array are written in that order;
            // the null array goes out as length -1.
            data.writeInt(arg0);
            data.writeInt(arg1);
            data.writeInt(arg2);
            data.writeByteArray(arg3);
            data.writeByteArray(null);
            remote.transact(12, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isSecure() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // One zero int under code 13, read back as a boolean.
            data.writeInt(0);
            remote.transact(13, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getPublicKey(int arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // The caller's int alone under code 14; the returned array is null if the service sent
            // length -1.
            data.writeInt(arg0);
            remote.transact(14, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getSerialNumber() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Three zero ints and two null arrays make up the whole request; none of them come
            // from the caller.
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(15, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] calculateMac(int arg0, int arg1, byte[] arg2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Two ints and the data bytes go out in the caller's order; the result comes back as a
            // byte array, or null for length -1.
            data.writeInt(arg0);
            data.writeInt(arg1);
            data.writeByteArray(arg2);
            remote.transact(16, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] encryptData(int arg0, DataBlock arg1, byte[] arg2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(arg0);
            // Nullable Parcelable rule: 1 followed by the object's fields, or 0 alone for null; a
            // DataBlock of type 0x10 gives arg0, 1, 0x10, then the data array.
            if (arg1 != null) {
                data.writeInt(1);
                arg1.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeByteArray(arg2);
            // A null array closes the request after the caller's data.
            data.writeByteArray(null);
            remote.transact(17, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getSessionKey() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // One zero int under code 18; the result is a byte array or null.
            data.writeInt(0);
            remote.transact(18, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void startCountdown(int arg0, Bundle arg1, PinEntryListener arg2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(arg0);
            // The Bundle uses the same presence flag, so a null Bundle takes up one int in the
            // request.
            if (arg1 != null) {
                data.writeInt(1);
                arg1.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Sends the listener as a binder so the service can call back into it; a null
            // listener, or one whose asBinder returns null, goes out as a null binder.
            data.writeStrongBinder(arg2 == null ? null : arg2.asBinder());
            remote.transact(19, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void startListening(Bundle arg0, PinEntryListener arg1) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Unlike startCountdown, no leading int: the Bundle's presence flag comes right after
            // the token.
            if (arg0 != null) {
                data.writeInt(1);
                arg0.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // The listener binder comes last, after the Bundle, the same way as in startCountdown.
            data.writeStrongBinder(arg1 == null ? null : arg1.asBinder());
            remote.transact(20, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean encryptPin(PinEntryConfig arg0, PinRequest arg1, OutputData arg2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Each Parcelable gets its own presence flag, so a null config with a non-null request
            // gives 0, 1, then the request's seven fields.
            if (arg0 != null) {
                data.writeInt(1);
                arg0.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            if (arg1 != null) {
                data.writeInt(1);
                arg1.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // arg2 is not written into the request; it is only filled from the reply.
            remote.transact(21, data, reply, 0);
            reply.readException();
            // The boolean result comes first in the reply.
            boolean result = reply.readInt() != 0;
            // Then a flag: non-zero means three status bytes follow, read in the order OutputData
            // writes them; zero leaves arg2 untouched, and a null arg2 fails only when bytes
            // follow.
            if (reply.readInt() != 0) {
                arg2.sw1 = reply.readByte();
                arg2.sw2 = reply.readByte();
                arg2.sw3 = reply.readByte();
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isInitialized() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // One zero int under code 22.
            data.writeInt(0);
            remote.transact(22, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Nothing follows the token; code 23 alone selects the query.
            remote.transact(23, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isBusy() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Same empty request as isReady, under code 24.
            remote.transact(24, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isActive() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // A zero int and then a null string form the arguments for code 25.
            data.writeInt(0);
            data.writeString(null);
            remote.transact(25, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isWaiting() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            // One zero int under code 26, read back as a boolean.
            remote.transact(26, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isPresent() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // The only argument is a null byte array, written as length -1.
            data.writeByteArray(null);
            remote.transact(27, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isLocked() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Empty request under code 28.
            remote.transact(28, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getLastError() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(29, data, reply, 0);
            reply.readException();
            // Returns the int as sent, with no flag before it and no decoding.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public Bundle getInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(30, data, reply, 0);
            reply.readException();
            // A presence flag precedes the Bundle; 0 returns null without reading further.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public List getSlots() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(31, data, reply, 0);
            reply.readException();
            // Reads a Bundle list the same way as getAlgorithms; null when the count is -1.
            return reply.createTypedArrayList(Bundle.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public List getKeyList() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // A single zero byte is the argument; writeByte fills a full int slot, the same space
            // writeInt(0) would take.
            data.writeByte((byte) 0);
            remote.transact(32, data, reply, 0);
            reply.readException();
            return reply.createTypedArrayList(Bundle.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(33, data, reply, 0);
            reply.readException();
            // The int result is returned as sent.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getRetryCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            // Two zero ints under code 34, an int back.
            data.writeInt(0);
            remote.transact(34, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getTimeout() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            // A zero int and two null arrays under code 35.
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(35, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            // Two zero ints and a null array under code 36.
            data.writeByteArray(null);
            remote.transact(36, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public PinpadState getState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(37, data, reply, 0);
            reply.readException();
            // PinpadState is built by its creator only when the flag is non-zero; otherwise the
            // method returns null.
            return reply.readInt() != 0 ? PinpadState.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isDisplayed() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            // One zero int under code 38.
            remote.transact(38, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean hasError() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Empty request under code 39.
            remote.transact(39, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isOpened() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // A single null array under code 40.
            data.writeByteArray(null);
            remote.transact(40, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isPowered() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Same request as isOpened, a lone null array, but under code 41.
            data.writeByteArray(null);
            remote.transact(41, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean hasPin() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // A zero int and two null arrays, the layout getTimeout uses, here under code 42 with
            // a boolean result.
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(42, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isTampered() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Four zero ints and a null array under code 43.
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(43, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getChallenge() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Two zero ints and a null array under code 44; a byte array or null comes back.
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(44, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getKeyInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Same four-ints-and-null layout as isTampered, under code 45, returning bytes.
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(45, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean setConfig(Bundle arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // The Bundle goes out behind a presence flag; a null Bundle sends just the 0.
            if (arg0 != null) {
                data.writeInt(1);
                arg0.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(46, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isCardInserted() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // One zero int under code 47.
            data.writeInt(0);
            remote.transact(47, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isSwitchOn() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Four zero ints and two null arrays under code 48.
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(48, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isConnected() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // One zero int under code 49.
            data.writeInt(0);
            remote.transact(49, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getHash() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // One zero int under code 50; a byte array or null comes back.
            data.writeInt(0);
            remote.transact(50, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getCheckValue() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Three zero ints and two null arrays, the layout of getSerialNumber, under code 51.
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(51, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getRandom() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Two zero ints and a null array under code 52.
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(52, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getResponse() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Two zero ints and two null arrays under code 53.
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(53, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void clearKeys() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            // Two zero ints and a null binder; writeStrongBinder(null) sends an empty binder slot,
            // so no callback object reaches the service.
            data.writeStrongBinder(null);
            remote.transact(54, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Two zero ints and a null array under code 55, an int back.
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(55, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isValid() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Four zero ints and a null array under code 56.
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(56, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getSignature() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Two zero ints and a null array under code 57, bytes back.
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(57, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isSupported() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // One zero int under code 58.
            data.writeInt(0);
            remote.transact(58, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getBuffer() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Three zero ints and a null array under code 59.
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(59, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isEncrypted() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Two zero ints under code 60.
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(60, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getCiphertext() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            // Codes here do not follow method order: this call uses 62, getData 63, and isEmpty
            // 61.
            remote.transact(62, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            // One zero int under code 63; a byte array or null comes back.
            remote.transact(63, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isEmpty() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            // Argument order is int, null array, int; writing them in another order would shift
            // each value into a slot the receiving side reads as something else.
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeInt(0);
            // Code 61 sits below the two calls listed before it.
            remote.transact(61, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
