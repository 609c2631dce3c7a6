package com.brirara.apiservice.aidl.decodeengine;

import decodeengine.DecodeEngine;
import decodeengine.DecodeEngineProxy;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for the decode engine. Codes 1 to 4 map to init, decode, close and getState.
 */
public interface UDecodeEngine extends DecodeEngine {
    abstract class Stub extends Binder implements DecodeEngine {

    public Stub() {
    }

    public static DecodeEngine asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.decodeengine.UDecodeEngine");
        if (iin != null && iin instanceof DecodeEngine) {
            return (DecodeEngine) iin;
        }
        DecodeEngineProxy proxy = new DecodeEngineProxy();
        proxy.remote = obj;
        return proxy;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.brirara.apiservice.aidl.decodeengine.UDecodeEngine");
                return true;

            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.decodeengine.UDecodeEngine");
                int _arg0;
                // A leading int flags whether a Bundle follows. A value of 0 means the caller sent
                // null, no Bundle bytes are present, and nothing more is read.
                _arg0 = data.readInt();
                // optional Bundle argument, read and not used
                if (_arg0 != 0) {
                    Bundle.CREATOR.createFromParcel(data);
                }
                // _arg0 is reused to hold init's result, which is written after the no-exception
                // marker.
                _arg0 = this.init();
                reply.writeNoException();
                reply.writeInt(_arg0);
                return true;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.decodeengine.UDecodeEngine");
                // Arguments must be read in the order the caller wrote them: the byte array, then
                // two ints.
                byte[] _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                String _result = this.decode();
                reply.writeNoException();
                // writeString also carries a null result, so the caller may receive null.
                reply.writeString(_result);
                return true;
            }
            case 3: {
                data.enforceInterface("com.brirara.apiservice.aidl.decodeengine.UDecodeEngine");
                this.close();
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.brirara.apiservice.aidl.decodeengine.UDecodeEngine");
                int _arg0;
                int _arg1;
                String _arg0_;
                // Read order is int, string, int. Changing it would misread every field after the
                // first.
                _arg0 = data.readInt();
                _arg0_ = data.readString();
                _arg1 = data.readInt();
                int _result = this.getState();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
}
