package com.brirara.apiservice.aidl.device;

import device.service.DeviceManagerInfo;
import device.service.DeviceService;
import device.service.DeviceServiceProxy;
import device.service.ParcelableResult;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Stub for the device manager. Cases are listed out of numeric order, but dispatch depends only on
 * the code value.
 */
public interface UDeviceManager extends DeviceService {
    abstract class Stub extends Binder implements DeviceService {

    public Stub() {
    }

    public static DeviceService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        android.os.IInterface i = obj.queryLocalInterface("com.brirara.apiservice.aidl.device.UDeviceManager");
        if (i != null && i instanceof DeviceService) {
            return (DeviceService) i;
        }
        DeviceServiceProxy proxy = new DeviceServiceProxy();
        // Unlike the other stubs, this proxy keeps the binder in a field named binder rather than
        // remote.
        proxy.binder = obj;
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
                reply.writeString("com.brirara.apiservice.aidl.device.UDeviceManager");
                return true;
            case 7: {
                data.enforceInterface("com.brirara.apiservice.aidl.device.UDeviceManager");
                this.shutdown();
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.device.UDeviceManager");
                this.reboot();
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.brirara.apiservice.aidl.device.UDeviceManager");
                String _arg0 = data.readString();
                boolean _result = this.isReady();
                reply.writeNoException();
                // Booleans travel as an int, 1 for true and 0 for false.
                reply.writeInt((_result ? 1 : 0));
                return true;
            }
            case 5: {
                data.enforceInterface("com.brirara.apiservice.aidl.device.UDeviceManager");
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                ParcelableResult _result = this.getSession();
                reply.writeNoException();
                // A nullable parcelable result is written as a presence flag, 1 or 0, followed by
                // the object only when present. The reader must check the flag first.
                if (_result != null) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the write as a return value, so the
                    // object may release resources it held only for the reply.
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.device.UDeviceManager");
                DeviceManagerInfo _result = this.getDeviceInfo();
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 6: {
                data.enforceInterface("com.brirara.apiservice.aidl.device.UDeviceManager");
                ArrayList _arg0 = this.listDevices();
                reply.writeNoException();
                // writeTypedList writes -1 as the length for a null list. Otherwise each element
                // is preceded by its own 1 or 0 presence flag.
                reply.writeTypedList(_arg0);
                return true;
            }
            case 4: {
                data.enforceInterface("com.brirara.apiservice.aidl.device.UDeviceManager");
                // The string list is read straight from the parcel. The Bundle reply uses the same
                // presence-flag layout as cases 5 and 1.
                android.os.Bundle _arg0_ = execute(data.createStringArrayList());
                reply.writeNoException();
                if (_arg0_ != null) {
                    reply.writeInt(1);
                    _arg0_.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
}
