package com.brirara.apiservice.aidl.system.systemproperty;

import app.ipc.ServiceProxy;
import app.ipc.ServiceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side dispatcher for property reads. Only code 1 and the descriptor query are handled
 * here.
 */
public interface USystemProperty extends ServiceInterface {
    abstract class Stub extends Binder implements ServiceInterface {
    /**
     * Local object for an in-process binder of the right type, otherwise a ServiceProxy. Null
     * gives null.
     */
    public static ServiceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.systemproperty.USystemProperty");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof ServiceInterface)) {
            ServiceProxy proxy = new ServiceProxy();
            proxy.remote = binder;
            return proxy;
        }
        return (ServiceInterface) queryLocalInterface;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel2.writeString("com.brirara.apiservice.aidl.system.systemproperty.USystemProperty");
            return true;
        }
        parcel.enforceInterface("com.brirara.apiservice.aidl.system.systemproperty.USystemProperty");
        // The two strings are consumed in the order the caller writes them.
        parcel.readString();
        parcel.readString();
        int propertyValue = getPropertyValue();
        parcel2.writeNoException();
        parcel2.writeInt(propertyValue);
        // After the header, the reply is the value, a 1, and a string the caller reads as null.
        parcel2.writeInt(1);
        parcel2.writeString((String) null);
        return true;
    }
}
}
