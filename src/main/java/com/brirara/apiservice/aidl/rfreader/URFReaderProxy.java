/*
 * Turns each RfReader call into a binder transaction on one remote object, which is the only state
 * an instance holds. Codes 1 through 33 are each used by exactly one method. Methods from close
 * through getVersionCode catch RemoteException and rethrow it inside a RuntimeException. The other
 * methods declare it and let it reach the caller unchanged. Every method calls readException
 * before it reads any result, and the proxy itself enforces no order between open, session, block
 * and release calls.
 */
package com.brirara.apiservice.aidl.rfreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import rfdata.ByteArrayHolder;
import device.service.ParcelableResult;

/**
 * Client-side RfReader over a remote binder. Each method writes the interface token, then writes
 * its arguments in the order URFReader.Stub reads them. It sends the matching transaction code
 * synchronously with flags 0 and recycles both parcels afterwards.
 */
public final class URFReaderProxy implements RfReader {

    /**
     * Must be set before any call; asInterface assigns it right after construction. A null value
     * makes every transacting method throw NullPointerException.
     */
    public IBinder remote;

    /**
     * Sends two ints and then the array on code 8, and returns the int the service writes back. A
     * null array is sent as a length of -1, which the receiver's createByteArray turns back into
     * null.
     */
    @Override
    public final int transceive(int extraInt1, int extraInt2, byte[] data) throws RemoteException {
        // Parcel.obtain takes a parcel from a shared pool. Each obtained parcel must be recycled
        // exactly once, and the finally block below does that.
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        int result_;
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(extraInt1);
            data_.writeInt(extraInt2);
            data_.writeByteArray(data);
            // transact throws RemoteException, for example DeadObjectException when the service
            // process has died. Here it reaches the caller after the finally block has recycled
            // both parcels.
            this.remote.transact(8, data_, reply_, 0);
            // readException rethrows an exception the stub wrote into the reply, so the result is
            // read only after a successful call.
            reply_.readException();
            result_ = reply_.readInt();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
        // result_ is returned only after finally has run. If transact or readException threw,
        // nothing is returned and the exception propagates.
        return result_;
    }

    /**
     * Code 6 carries only the token and gets no value back. readException still runs, so an
     * exception raised on the service side surfaces here instead of being dropped.
     */
    @Override
    public final void release() throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            this.remote.transact(6, data_, reply_, 0);
            reply_.readException();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
    }

    /**
     * The int is written before the array. Parcel fields carry no names and are read purely by
     * position, so swapping the two writes would misalign every read on the receiving side.
     */
    @Override
    public final int writeBlock(int extraInt, byte[] data) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        int result_;
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(extraInt);
            data_.writeByteArray(data);
            this.remote.transact(11, data_, reply_, 0);
            reply_.readException();
            result_ = reply_.readInt();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
        return result_;
    }

    /**
     * Returns the remote binder, not this proxy. Passing the proxy into another transaction
     * therefore hands over the service's own binder.
     */
    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Sends the listener's binder, not its data. A local OnPassAndActiveListener.Stub goes out as
     * itself, and an OnPassAndActiveListenerProxy goes out as its remote field, so callbacks reach
     * the object that actually implements the listener.
     */
    @Override
    public final void setListener(OnPassAndActiveListener onPassAndActiveListenerImpl) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // The listener must be non-null, since asBinder is called on it directly.
            data_.writeStrongBinder(onPassAndActiveListenerImpl.asBinder());
            this.remote.transact(1, data_, reply_, 0);
            reply_.readException();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
    }

    /**
     * Sends one int and reads one int back on code 16, the same shape as setTimeout. The returned
     * int is passed through exactly as the service wrote it.
     */
    @Override
    public final int selectTag(int extraInt) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        int result_;
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(extraInt);
            remote.transact(16, data_, reply_, 0);
            reply_.readException();
            result_ = reply_.readInt();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
        return result_;
    }

    /**
     * Code 3 sends no arguments and returns no value. The only failure signals are a
     * RemoteException from transact and an exception rethrown by readException.
     */
    @Override
    public final void open() throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            this.remote.transact(3, data_, reply_, 0);
            reply_.readException();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
    }

    /**
     * Order is kept on the wire. authenticate(4, 1) writes 4 and then 1, so the receiver's first
     * readInt gets extraInt1.
     */
    @Override
    public final int authenticate(int extraInt1, int extraInt2) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        int result_;
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(extraInt1);
            data_.writeInt(extraInt2);
            this.remote.transact(13, data_, reply_, 0);
            reply_.readException();
            result_ = reply_.readInt();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
        return result_;
    }

    /**
     * Uses the same layout as authenticate. On the wire the two calls differ only in their
     * transaction code, 12 here and 13 there.
     */
    @Override
    public final int writeRegister(int extraInt1, int extraInt2) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        int result_;
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(extraInt1);
            data_.writeInt(extraInt2);
            this.remote.transact(12, data_, reply_, 0);
            reply_.readException();
            result_ = reply_.readInt();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
        return result_;
    }

    /**
     * Only aidLength goes into the request. The holder is never written out and serves purely as
     * an out-parameter filled from the reply.
     */
    @Override
    public final int startSession(int aidLength, ByteArrayHolder data) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        int result_;
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(aidLength);
            this.remote.transact(10, data_, reply_, 0);
            reply_.readException();
            // The result int is read before the flag because it comes first in the reply.
            result_ = reply_.readInt();
            // The reply is the result, then a flag. The array is read only when the flag is
            // nonzero; otherwise the holder keeps whatever data it already had.
            if (reply_.readInt() != 0) {
                // Example: a reply of result 0, flag 1 and then a three-byte array leaves that
                // three-byte array in data.data, and 0 is returned. data must be non-null when the
                // flag is set, or this assignment throws NullPointerException.
                data.data = reply_.createByteArray();
            }
        } finally {
            reply_.recycle();
            data_.recycle();
        }
        return result_;
    }

    @Override
    public final byte[] sendCommand(byte[] command) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        byte[] result_;
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // A null command is written as a length of -1 and reaches the service as null.
            data_.writeByteArray(command);
            this.remote.transact(15, data_, reply_, 0);
            reply_.readException();
            // createByteArray returns null when the stub wrote a null array, so callers must
            // handle a null response.
            result_ = reply_.createByteArray();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
        return result_;
    }

    /**
     * The timeout is sent unchanged. Nothing on this side checks its range, so zero or negative
     * values reach the service as written.
     */
    @Override
    public final int setTimeout(int timeout) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        int result_;
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(timeout);
            this.remote.transact(14, data_, reply_, 0);
            reply_.readException();
            result_ = reply_.readInt();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
        return result_;
    }

    // Calls the service side answers but this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public final void close() {
        // After the token this writes a null strong binder, which the receiving side reads back as
        // null. No caller argument is involved.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data.writeStrongBinder(null);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            // close declares no checked exception. A caller that catches RemoteException will not
            // see this failure and has to inspect the RuntimeException's cause instead.
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends only the token on code 4.
     */
    @Override
    public final boolean isReady() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            // Any nonzero reply means true. A reply of 1 or -1 gives true, and only 0 gives false.
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void reset() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Writes an int 0 and then a null binder, in that order, on code 24. The receiver must
            // read them in the same order.
            data.writeInt(0);
            data.writeStrongBinder(null);
            this.remote.transact(24, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getErrorCode() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Sends a single int 0 on code 26 and returns the int reply unchanged.
            data.writeInt(0);
            this.remote.transact(26, data, reply, 0);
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
    public final ParcelableResult getSession() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // A null byte array is written as a length of -1, the same encoding getState and
            // getBaudRate send.
            data.writeByteArray(null);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
            // The reply carries a presence flag before the object. A flag of 0 returns null
            // without reading further. Any other value makes ParcelableResult.CREATOR read the
            // object from the rest of the reply.
            return reply.readInt() != 0 ? ParcelableResult.CREATOR.createFromParcel(reply) : null;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getType() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Writes a long, not an int. This request body is eight bytes where the single-int
            // requests write four.
            data.writeLong(0L);
            this.remote.transact(22, data, reply, 0);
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
    public final int getMode() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Code 20 sends one int 0 and returns the reply int as written.
            data.writeInt(0);
            this.remote.transact(20, data, reply, 0);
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
    public final int getState() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Code 27 sends a null array after the token.
            data.writeByteArray(null);
            this.remote.transact(27, data, reply, 0);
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
    public final int getRetryCount() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Code 18 sends one int 0.
            data.writeInt(0);
            this.remote.transact(18, data, reply, 0);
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
    public final int getReadCount() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // The request is laid out as int, int, array, the same shape transceive sends on code
            // 8. Here it goes out on code 9 with two zeros and a null array.
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            this.remote.transact(9, data, reply, 0);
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
    public final int getBaudRate() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Code 29 sends an int and then a null array. The order matters for the positional
            // reads on the other side.
            data.writeInt(0);
            data.writeByteArray(null);
            this.remote.transact(29, data, reply, 0);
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
    public final int getSignal() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Code 21 sends only the token, so the request body is empty apart from the interface
            // name.
            this.remote.transact(21, data, reply, 0);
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
    public final int getLastError() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Code 25 sends two zero ints.
            data.writeInt(0);
            data.writeInt(0);
            this.remote.transact(25, data, reply, 0);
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
    public final int getSelectedCount() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Code 19 sends only the token and returns the reply int unchanged.
            this.remote.transact(19, data, reply, 0);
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
    public final int getCardCount() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Code 5 sends one int 0.
            data.writeInt(0);
            this.remote.transact(5, data, reply, 0);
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
    public final int deactivate() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Code 23 sends no arguments but, unlike release and open, reads an int result from
            // the reply.
            this.remote.transact(23, data, reply, 0);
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
    public final boolean isPolling() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            // Sends two zero ints on code 17.
            data.writeInt(0);
            data.writeInt(0);
            this.remote.transact(17, data, reply, 0);
            reply.readException();
            // As in isReady, any nonzero reply int becomes true.
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getVersionCode() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data.writeInt(0);
            // Code 28 sends one int 0 and returns the reply int as written.
            this.remote.transact(28, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * RemoteException propagates unchanged again from here on. No result local is needed, because
     * returning from inside try still runs the finally block before control leaves the method.
     */
    @Override
    public final int increment(int block, int value) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(block);
            data_.writeInt(value);
            this.remote.transact(30, data_, reply_, 0);
            reply_.readException();
            return reply_.readInt();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
    }

    /**
     * decrement(2, 5) writes 2 and then 5, exactly as increment(2, 5) does. Only the code differs,
     * 31 instead of 30.
     */
    @Override
    public final int decrement(int block, int value) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(block);
            data_.writeInt(value);
            this.remote.transact(31, data_, reply_, 0);
            reply_.readException();
            return reply_.readInt();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
    }

    /**
     * Code 32 sends one int. The block number is not range-checked on this side.
     */
    @Override
    public final int restore(int block) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(block);
            this.remote.transact(32, data_, reply_, 0);
            reply_.readException();
            return reply_.readInt();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
    }

    /**
     * Code 33 sends the block number as is and returns the service's int reply. A RemoteException
     * from transact reaches the caller after both parcels are recycled.
     */
    @Override
    public final int transfer(int block) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(block);
            this.remote.transact(33, data_, reply_, 0);
            reply_.readException();
            return reply_.readInt();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
    }
}
