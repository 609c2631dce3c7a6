// Stand-in for the vendor pay SDK's PIN pad listener (AIDL interface of the pay service), which can't be had.
package com.sunmi.pay.hardware.aidlv2.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PinPadListenerV2 extends IInterface {
    void onPinLength(int len) throws RemoteException;

    void onConfirm(int type, byte[] pinBlock) throws RemoteException;

    void onCancel() throws RemoteException;

    void onError(int code) throws RemoteException;

    abstract class Stub extends Binder implements PinPadListenerV2 {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
