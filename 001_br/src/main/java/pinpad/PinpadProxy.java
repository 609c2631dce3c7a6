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
public final class PinpadProxy implements Pinpad2 {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean initialize() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean close() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public List getAlgorithms() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.createTypedArrayList(Bundle.CREATOR);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean getStatusCode(IntResult arg0) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean loadKey(byte[] arg0) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeByteArray(arg0);
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean hasKey(int arg0) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(arg0);
            remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] readKey(int arg0) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(arg0);
            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void cancel() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(8, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void reset() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(9, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isKeyPresent(int arg0) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(arg0);
            remote.transact(10, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean loadMasterKey(byte[] arg0) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(arg0);
            remote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean verifyMac(int arg0, int arg1, int arg2, byte[] arg3) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(arg0);
            data.writeInt(arg1);
            data.writeInt(arg2);
            data.writeByteArray(arg3);
            data.writeByteArray(null);
            remote.transact(12, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isSecure() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(13, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getPublicKey(int arg0) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(arg0);
            remote.transact(14, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getSerialNumber() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(15, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] calculateMac(int arg0, int arg1, byte[] arg2) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(arg0);
            data.writeInt(arg1);
            data.writeByteArray(arg2);
            remote.transact(16, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] encryptData(int arg0, DataBlock arg1, byte[] arg2) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(arg0);
            if (arg1 != null) {
                data.writeInt(1);
                arg1.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeByteArray(arg2);
            data.writeByteArray(null);
            remote.transact(17, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getSessionKey() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(18, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void startCountdown(int arg0, Bundle arg1, PinEntryListener arg2) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(arg0);
            if (arg1 != null) {
                data.writeInt(1);
                arg1.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(arg2 == null ? null : arg2.asBinder());
            remote.transact(19, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void startListening(Bundle arg0, PinEntryListener arg1) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            if (arg0 != null) {
                data.writeInt(1);
                arg0.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(arg1 == null ? null : arg1.asBinder());
            remote.transact(20, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean encryptPin(PinEntryConfig arg0, PinRequest arg1, OutputData arg2) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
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
            remote.transact(21, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isInitialized() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(22, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isReady() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(23, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isBusy() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(24, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isActive() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeString(null);
            remote.transact(25, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isWaiting() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(26, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isPresent() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeByteArray(null);
            remote.transact(27, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isLocked() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(28, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getLastError() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(29, data, reply, 0);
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
    public Bundle getInfo() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(30, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public List getSlots() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(31, data, reply, 0);
            reply.readException();
            return reply.createTypedArrayList(Bundle.CREATOR);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public List getKeyList() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeByte((byte) 0);
            remote.transact(32, data, reply, 0);
            reply.readException();
            return reply.createTypedArrayList(Bundle.CREATOR);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getMode() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(33, data, reply, 0);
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
    public int getRetryCount() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(34, data, reply, 0);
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
    public int getTimeout() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(35, data, reply, 0);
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
    public int getCount() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(36, data, reply, 0);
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
    public PinpadState getState() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(37, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? PinpadState.CREATOR.createFromParcel(reply) : null;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isDisplayed() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(38, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean hasError() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            remote.transact(39, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isOpened() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeByteArray(null);
            remote.transact(40, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isPowered() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeByteArray(null);
            remote.transact(41, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean hasPin() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(42, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isTampered() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(43, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getChallenge() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(44, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getKeyInfo() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(45, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean setConfig(Bundle arg0) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            if (arg0 != null) {
                data.writeInt(1);
                arg0.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(46, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isCardInserted() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(47, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isSwitchOn() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(48, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isConnected() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(49, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getHash() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(50, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getCheckValue() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(51, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getRandom() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(52, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getResponse() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(53, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void clearKeys() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeStrongBinder(null);
            remote.transact(54, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getVersion() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(55, data, reply, 0);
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
    public boolean isValid() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(56, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getSignature() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(57, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isSupported() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(58, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getBuffer() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(59, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isEncrypted() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(60, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getCiphertext() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(62, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getData() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            remote.transact(63, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isEmpty() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.UPinpad");
            data.writeInt(0);
            data.writeByteArray(null);
            data.writeInt(0);
            remote.transact(61, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
