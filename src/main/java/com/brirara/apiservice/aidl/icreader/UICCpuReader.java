package com.brirara.apiservice.aidl.icreader;

import device.service.ParcelableResult;

import cardreader.DeviceChecker;
import cardreader.DeviceManager;
import app.data.ParcelableData;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side base for the UICCpuReader descriptor, typed as DeviceManager with a DeviceChecker
 * proxy; other codes fall to Binder's default handling.
 */
public interface UICCpuReader extends DeviceManager {
    abstract class Stub extends Binder implements DeviceManager {
    public static DeviceManager asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Same-process callers get the object itself; a remote binder is wrapped in a
        // DeviceChecker.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
        if (queryLocalInterface != null && queryLocalInterface instanceof DeviceManager) {
            return (DeviceManager) queryLocalInterface;
        }
        DeviceChecker proxy = new DeviceChecker();
        proxy.remote = iBinder;
        return proxy;
    }

    // Request arguments are read from the parcel and discarded.
    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // The nested checks run code 1 start, 2 reset, 3 isReady, 4 getSetting, 5 getCode, 6
        // getStatus, 7 getResult, 8 getCount, 9 getMode, 10 fetchResult and 11 readTag.
        if (code != 1598968902) {
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                if (code == 6) {
                                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
                                    int status = getStatus();
                                    reply.writeNoException();
                                    reply.writeInt(status);
                                    return true;
                                }
                                if (code == 7) {
                                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
                                    parcel.createByteArray();
                                    ParcelableResult result = getResult();
                                    reply.writeNoException();
                                    // A leading 1 or 0 tells the reader whether a parcelable
                                    // follows, so a null result writes only the 0.
                                    if (result != null) {
                                        reply.writeInt(1);
                                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the
                                        // object as a return value.
                                        result.writeToParcel(reply, 1);
                                    } else {
                                        reply.writeInt(0);
                                    }
                                    return true;
                                }
                                if (code == 8) {
                                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
                                    // A leading int of 0 marks a null parcelable, and CREATOR is
                                    // then not called.
                                    ParcelableData createFromParcel = parcel.readInt() != 0 ? ParcelableData.CREATOR.createFromParcel(parcel) : null;
                                    parcel.createByteArray();
                                    int count = getCount();
                                    reply.writeNoException();
                                    reply.writeInt(count);
                                    reply.writeInt(1);
                                    reply.writeInt(0);
                                    // After the ints come two single bytes; the proxy must read
                                    // them as bytes, not ints.
                                    reply.writeByte((byte) 0);
                                    reply.writeByte((byte) 0);
                                    return true;
                                }
                                if (code != 9) {
                                    if (code == 10) {
                                        parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
                                        parcel.createByteArray();
                                        ParcelableResult parcelableResult = fetchResult();
                                        reply.writeNoException();
                                        if (parcelableResult != null) {
                                            reply.writeInt(1);
                                            parcelableResult.writeToParcel(reply, 1);
                                        } else {
                                            reply.writeInt(0);
                                        }
                                        return true;
                                    }
                                    if (code != 11) {
                                        return super.onTransact(code, parcel, reply, flags);
                                    }
                                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
                                    parcel.readInt();
                                    parcel.createByteArray();
                                    int readTag = readTag();
                                    reply.writeNoException();
                                    reply.writeInt(readTag);
                                    reply.writeInt(1);
                                    reply.writeByteArray(null);
                                    return true;
                                }
                                parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
                                // Code 9 reads only the optional parcelable, with no byte array
                                // after it.
                                ParcelableData createFromParcel2 = parcel.readInt() != 0 ? ParcelableData.CREATOR.createFromParcel(parcel) : null;
                                int mode = getMode();
                                reply.writeNoException();
                                reply.writeInt(mode);
                                reply.writeInt(1);
                                reply.writeInt(0);
                                // The reply is result, 1, 0, two bytes, 1, then a null byte array.
                                reply.writeByte((byte) 0);
                                reply.writeByte((byte) 0);
                                reply.writeInt(1);
                                reply.writeByteArray(null);
                                return true;
                            }
                            parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
                            // Code 5 writes the null byte array before the trailing 1 and 0, the
                            // reverse of code 8's order.
                            int codeResult = getCode();
                            reply.writeNoException();
                            reply.writeInt(codeResult);
                            reply.writeInt(1);
                            reply.writeByteArray(null);
                            reply.writeInt(1);
                            reply.writeInt(0);
                            return true;
                        }
                        parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
                        parcel.readInt();
                        // Code 4 takes two ints.
                        parcel.readInt();
                        int size = getSetting();
                        reply.writeNoException();
                        reply.writeInt(size);
                        return true;
                    }
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
                    boolean isReady = isReady();
                    reply.writeNoException();
                    // The boolean goes over the wire as int 1 or 0.
                    reply.writeInt(isReady ? 1 : 0);
                    return true;
                }
                parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
                reset();
                reply.writeNoException();
                return true;
            }
            parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            // The listener binder is read and wrapped; a null binder gives null.
            OnInsertListener.Stub.asInterface(parcel.readStrongBinder());
            start();
            reply.writeNoException();
            return true;
        }
        reply.writeString("com.brirara.apiservice.aidl.icreader.UICCpuReader");
        return true;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
}
