package com.brirara.apiservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import rfdata.ByteArrayHolder;
import device.service.ParcelableResult;

/**
 * Server-side base for the RF reader. Each transaction code from 1 to 33 maps to one RfReader
 * method. URFReaderProxy must use the same code numbers and write arguments in the same order this
 * class reads them, or the parcel contents are misread.
 */
public interface URFReader extends RfReader {
    abstract class Stub extends Binder implements RfReader {

    /**
     * Cast an IBinder object into an com.brirara.apiservice.aidl.rfreader.URFReader interface, generating a proxy if
     * needed.
     */
    public static RfReader asInterface(IBinder iBinder) {
        if ((iBinder == null)) {
            return null;
        }
        // A local object is returned directly; a remote binder is wrapped in URFReaderProxy.
        IInterface iInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
        if (((iInterface != null) && (iInterface instanceof RfReader))) {
            return ((RfReader) iInterface);
        }
        URFReaderProxy urfReaderProxy = new URFReaderProxy();
        urfReaderProxy.remote = iBinder;
        return urfReaderProxy;
    }

    @Override
    public final boolean onTransact(int transactionId, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (transactionId) {
            case 1:
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                // The cast succeeds only for a null binder or for a binder in this process whose
                // object is an OnPassAndActiveListenerImpl. A remote binder yields an
                // OnPassAndActiveListenerProxy, and this cast then throws ClassCastException.
                this.setListener(OnPassAndActiveListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                this.open();
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                OnPassListener.Stub.asInterface(data.readStrongBinder());
                this.close();
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                boolean result = this.isReady();
                reply.writeNoException();
                // Booleans travel as int 1 or 0.
                reply.writeInt((result ? 1 : 0));
                return true;
            case 5: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int result2 = this.getCardCount();
                reply.writeNoException();
                reply.writeInt(result2);
                // The reply is the result, then a 1 flag, then a null byte array. A null array is
                // written as length -1, so a reader using createByteArray gets null.
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 6: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                this.release();
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                byte[] _arg0 = data.createByteArray();
                ParcelableResult paramBundle = this.getSession();
                reply.writeNoException();
                // Parcelable replies carry a presence flag: 1 followed by the object's contents,
                // or 0 alone when getSession returned null. The reader must check the flag before
                // unparceling.
                if ((paramBundle != null)) {
                    reply.writeInt(1);
                    // Flag value 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                    // object as a return value.
                    paramBundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 8: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                byte[] _arg2 = data.createByteArray();
                // Arguments arrive as int, int, byte array, the order URFReaderProxy.transceive
                // writes them.
                int result4 = this.transceive(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(result4);
                return true;
            }
            case 9: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                byte[] _arg2 = data.createByteArray();
                int result5 = this.getReadCount();
                reply.writeNoException();
                reply.writeInt(result5);
                return true;
            }
            case 10: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                // The holder starts empty and startSession fills it. Its data goes back after a 1
                // flag, and URFReaderProxy.startSession reads the array only when that flag is
                // nonzero. If data stays null, the proxy receives null.
                ByteArrayHolder _arg1 = new ByteArrayHolder();
                int result6 = this.startSession(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(result6);
                reply.writeInt(1);
                reply.writeByteArray(_arg1.data);
                return true;
            }
            case 11: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                byte[] _arg4 = data.createByteArray();
                int result8 = this.writeBlock(_arg0, _arg4);
                reply.writeNoException();
                reply.writeInt(result8);
                return true;
            }
            case 12: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int result9 = this.writeRegister(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(result9);
                return true;
            }
            case 13: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int result10 = this.authenticate(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(result10);
                return true;
            }
            case 14: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int result11 = this.setTimeout(_arg0);
                reply.writeNoException();
                reply.writeInt(result11);
                return true;
            }
            case 15: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                byte[] _arg0 = data.createByteArray();
                byte[] result12 = this.sendCommand(_arg0);
                reply.writeNoException();
                // A null result from sendCommand reaches the caller as null.
                reply.writeByteArray(result12);
                return true;
            }
            case 16: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int result13 = this.selectTag(_arg0);
                reply.writeNoException();
                reply.writeInt(result13);
                return true;
            }
            case 17: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                boolean result14 = this.isPolling();
                reply.writeNoException();
                reply.writeInt((result14 ? 1 : 0));
                return true;
            }
            case 18: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int result15 = this.getRetryCount();
                reply.writeNoException();
                reply.writeInt(result15);
                return true;
            }
            case 19: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int result16 = this.getSelectedCount();
                reply.writeNoException();
                reply.writeInt(result16);
                return true;
            }
            case 20: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int result17 = this.getMode();
                reply.writeNoException();
                reply.writeInt(result17);
                reply.writeInt(1);
                reply.writeInt(0);
                return true;
            }
            case 21: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int result18 = this.getSignal();
                reply.writeNoException();
                reply.writeInt(result18);
                reply.writeInt(1);
                // This reply ends with a long, not an int. A reader must read a long after the
                // flag, or it misreads the tail.
                reply.writeLong(0L);
                return true;
            }
            case 22: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                // Unlike its neighbours, this code takes a long argument.
                long _arg0 = data.readLong();
                int result19 = this.getType();
                reply.writeNoException();
                reply.writeInt(result19);
                reply.writeInt(1);
                reply.writeInt(0);
                return true;
            }
            case 23: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int result20 = this.deactivate();
                reply.writeNoException();
                reply.writeInt(result20);
                return true;
            }
            case 24: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                OnPassListener onPassListener = OnPassListener.Stub.asInterface(data.readStrongBinder());
                this.reset();
                reply.writeNoException();
                return true;
            }
            case 25: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int result21 = this.getLastError();
                reply.writeNoException();
                reply.writeInt(result21);
                return true;
            }
            case 26: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int result22 = this.getErrorCode();
                reply.writeNoException();
                reply.writeInt(result22);
                reply.writeInt(1);
                reply.writeInt(0);
                return true;
            }
            case 27: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                byte[] _arg0 = data.createByteArray();
                int result23 = this.getState();
                reply.writeNoException();
                reply.writeInt(result23);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 28: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int result25 = this.getVersionCode();
                reply.writeNoException();
                reply.writeInt(result25);
                reply.writeInt(1);
                reply.writeInt(0);
                return true;
            }
            case 29: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int result26 = this.getBaudRate();
                reply.writeNoException();
                reply.writeInt(result26);
                reply.writeInt(1);
                reply.writeByteArray(null);
                return true;
            }
            case 30:
            case 31: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int result27 = transactionId == 30 ? this.increment(_arg0, _arg1) : this.decrement(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(result27);
                return true;
            }
            case 32:
            case 33: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                int _arg0 = data.readInt();
                int result28 = transactionId == 32 ? this.restore(_arg0) : this.transfer(_arg0);
                reply.writeNoException();
                reply.writeInt(result28);
                return true;
            }
            // Descriptor queries get the interface name back.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.brirara.apiservice.aidl.rfreader.URFReader");
                return true;
            default:
                // Unknown codes go to Binder.onTransact, which handles the system codes and
                // returns false for the rest.
                return super.onTransact(transactionId, data, reply, flags);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

}
}
