// Stand-in for the vendor pay SDK's EMV listener (AIDL interface of the pay service), which can't be had.
package com.sunmi.pay.hardware.aidlv2.emv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;

import java.util.List;

public interface EMVListenerV2 extends IInterface {
    void onWaitAppSelect(List<EMVCandidateV2> appList, boolean isFirstSelect) throws RemoteException;

    void onAppFinalSelect(String tag9F06Value) throws RemoteException;

    void onConfirmCardNo(String cardNo) throws RemoteException;

    void onRequestShowPinPad(int pinType, int remainTime) throws RemoteException;

    void onRequestSignature() throws RemoteException;

    void onCertVerify(int certType, String certInfo) throws RemoteException;

    void onOnlineProc() throws RemoteException;

    void onCardDataExchangeComplete() throws RemoteException;

    void onTransResult(int code, String desc) throws RemoteException;

    void onConfirmationCodeVerified() throws RemoteException;

    void onRequestDataExchange(String cardNo) throws RemoteException;

    void onTermRiskManagement() throws RemoteException;

    abstract class Stub extends Binder implements EMVListenerV2 {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
