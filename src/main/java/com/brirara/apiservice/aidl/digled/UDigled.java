package com.brirara.apiservice.aidl.digled;

import digled.Digled;
import digled.DigledProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for the digital LED display. Codes 1 to 9 map to its query and display calls.
 */
public interface UDigled extends Digled {
    abstract class Stub extends Binder implements Digled {

    public Stub() {
    }

    public static Digled asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.digled.UDigled");
        if (iin != null && iin instanceof Digled) {
            return (Digled) iin;
        }
        DigledProxy proxy = new DigledProxy();
        proxy.remote = obj;
        return proxy;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Shared holder for the boolean results of cases 1, 2, 3 and 9, each sent back as 1 or 0.
        boolean result;
        // Cases 8, 9, 7 and 6 appear out of numeric order. Their position in the switch has no
        // effect on dispatch.
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.brirara.apiservice.aidl.digled.UDigled");
                return true;
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.digled.UDigled");
                int _arg0 = data.readInt();
                result = this.isEnabled();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.digled.UDigled");
                String _arg0;
                int _arg1;
                float _arg2;
                int _arg0_;
                int _arg1_;
                // Read order is int, int, string, float. The local names do not follow that order,
                // so keep the read calls as they stand.
                _arg0_ = data.readInt();
                _arg1_ = data.readInt();
                _arg0 = data.readString();
                _arg2 = data.readFloat();
                result = this.display();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 3: {
                data.enforceInterface("com.brirara.apiservice.aidl.digled.UDigled");
                int _arg1;
                int[] _arg0;
                int _arg0_;
                int _arg1_;
                // Two ints come before the int array. createIntArray reads its own length prefix
                // and returns null for a length of -1.
                _arg0_ = data.readInt();
                _arg1_ = data.readInt();
                _arg0 = data.createIntArray();
                result = this.showNumbers();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 4: {
                data.enforceInterface("com.brirara.apiservice.aidl.digled.UDigled");
                // Cases 4, 6 and 8 read nothing after the interface token.
                int _result = this.getDigitCount();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 5: {
                data.enforceInterface("com.brirara.apiservice.aidl.digled.UDigled");
                int _arg0;
                _arg0 = data.readInt();
                int _result = this.getMode();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 8: {
                data.enforceInterface("com.brirara.apiservice.aidl.digled.UDigled");
                int _result = this.getCursor();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 9: {
                data.enforceInterface("com.brirara.apiservice.aidl.digled.UDigled");
                int _arg0;
                int _arg1;
                _arg0 = data.readInt();
                _arg1 = data.readInt();
                result = this.setBlink();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 7: {
                data.enforceInterface("com.brirara.apiservice.aidl.digled.UDigled");
                int _arg0;
                _arg0 = data.readInt();
                int _result = this.getBrightness();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case 6: {
                data.enforceInterface("com.brirara.apiservice.aidl.digled.UDigled");
                int[] _result = this.getSegments();
                reply.writeNoException();
                // writeIntArray writes a length of -1 for a null array, so the caller can tell
                // null apart from an empty array.
                reply.writeIntArray(_result);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
}
