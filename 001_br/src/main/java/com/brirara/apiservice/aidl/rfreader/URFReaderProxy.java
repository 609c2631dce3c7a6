package com.brirara.apiservice.aidl.rfreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import br.com.calnolio.selvetix.hal.landi.mifare.OnPassAndActiveListenerImpl;
import rfdata.ByteArrayHolder;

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

    @Override
    public final int transceive(int extraInt1, int extraInt2, byte[] data) throws RemoteException {
        Parcel data_ = Parcel.obtain();
        Parcel reply_ = Parcel.obtain();
        int result_;
        try {
            data_.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
            data_.writeInt(extraInt1);
            data_.writeInt(extraInt2);
            data_.writeByteArray(data);
            this.remote.transact(8, data_, reply_, 0);
            // readException rethrows an exception the stub wrote into the reply, so the result is
            // read only after a successful call.
            reply_.readException();
            result_ = reply_.readInt();
        } finally {
            reply_.recycle();
            data_.recycle();
        }
        return result_;
    }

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

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void setListener(OnPassAndActiveListenerImpl onPassAndActiveListenerImpl) throws RemoteException {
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
            result_ = reply_.readInt();
            // The reply is the result, then a flag. The array is read only when the flag is
            // nonzero; otherwise the holder keeps whatever data it already had.
            if (reply_.readInt() != 0) {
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

}
