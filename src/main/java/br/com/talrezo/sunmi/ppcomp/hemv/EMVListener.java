/*
 * Receives the Sunmi EMV kernel's callbacks during a card transaction and forwards each one to the
 * static HEMV modules. Application selection goes to HEMVSelect, PIN and online requests go to
 * HEMVProcess, and end-of-flow signals go to HEMVCompletion. Signature, certificate and
 * data-exchange-complete requests are answered at once by importing status 0 through SunMi.sdk.k,
 * so the kernel continues without involving the user. onTransResult turns the kernel's result code
 * into flags and into the code held by HEMVRetCode, which HEMVCompletion.execute polls to know
 * when to stop waiting.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2;

import java.util.List;

public class EMVListener extends EMVListenerV2.Stub {

    @Override
    public void onWaitAppSelect(List<EMVCandidateV2> appList, boolean isFirstSelect) {
        HEMVLog.show("@ SunMi CBK - onWaitAppSelect");
        // The choice of application is left entirely to HEMVSelect; this callback makes no choice
        // itself.
        HEMVSelect.kernelSetCandidateList(appList, isFirstSelect);
    }

    @Override
    public void onAppFinalSelect(String tag9f06value) {
        if (tag9f06value != null) {
            HEMVLog.show("@ SunMi CBK - onAppFinalSelect (tag9F06Value=%s)",
                    tag9f06value);
        } else {
            HEMVLog.show("@ SunMi CBK - onAppFinalSelect (tag9F06Value=null)");
        }
        // A null AID is logged on its own branch and is still passed on to HEMVSelect.
        HEMVSelect.kernelSetAppSelected(tag9f06value);
    }

    @Override
    public void onConfirmCardNo(String cardNo) {
        HEMVLog.show("@ SunMi CBK - onConfirmCardNo");
        HEMVSelect.kernelInitiateWasMade(cardNo);
    }

    @Override
    public void onRequestShowPinPad(int pinType, int remainTime) {
        HEMVLog.show("@ SunMi CBK - onRequestSignature (pinType=%d, remainTimes=%d)",
                pinType, remainTime);
        HEMVProcess.kernelRequestPIN(pinType, remainTime);
    }

    @Override
    public void onRequestSignature() throws RemoteException {
        HEMVLog.show("@ SunMi CBK - onRequestSignature");
        // Every signature request is accepted without capturing a signature, because status 0 is
        // imported each time.
        SunMi.sdk.k.importSignatureStatus(0);
    }

    @Override
    public void onOnlineProc() {
        HEMVLog.show("@ SunMi CBK - onOnlineProc - kernelRequestGoOnline");
        HEMVProcess.kernelRequestGoOnline();
    }

    @Override
    public void onRequestDataExchange(String cardNo) {
        HEMVLog.show("@ SunMi CBK - onRequestDataExchange - cardNo: %s", cardNo);
    }

    @Override
    public void onCertVerify(int certType, String certInfo) throws RemoteException {
        HEMVLog.show("@ SunMi CBK - onCertVerify - certType: %d, certInfo: %s",
                certType, certInfo);
        SunMi.sdk.k.importCertStatus(0);
    }

    @Override
    public void onConfirmationCodeVerified() {
        HEMVLog.show("@ SunMi CBK - onConfirmationCodeVerified - ");
        // Marks completion as finished, which ends the wait loop in HEMVCompletion.execute.
        HEMVCompletion.kernelFinished();
    }

    @Override
    public void onTermRiskManagement() {
        HEMVLog.show("@ SunMi CBK - onTermRiskManagement - nothing");
    }

    @Override
    public void onCardDataExchangeComplete() throws RemoteException {
        HEMVLog.show("@ SunMi CBK - onCardDataExchangeComplete - ");
        SunMi.sdk.k.importDataExchangeStatus(0);
    }

    @Override
    public void onTransResult(int code, String desc) throws RemoteException {
        HEMVLog.show("@ SunMi CBK - onTransResult - code: %d, desc: %s", code, desc);
        // Codes 1 and 2 set the approved or refused flag in HEMVProcess and ask it for the offline
        // path. Codes 5 and 6 set the matching HEMVCompletion flag and mark it finished, and 0
        // only marks it finished. Each of these stores 0 as the last error, so only the default
        // branch leaves a nonzero code.
        switch (code) {
            case 1:
                HEMVProcess.kernelTransApproved();
                HEMVProcess.kernelRequestOffline();
                HEMVRetCode.setLastErrorCode(0, desc);
                break;
            case 0:
                HEMVCompletion.kernelFinished();
                HEMVRetCode.setLastErrorCode(0, desc);
                break;
            case 2:
                HEMVProcess.kernelTransRefuse();
                HEMVProcess.kernelRequestOffline();
                HEMVRetCode.setLastErrorCode(0, desc);
                break;
            case 6:
                HEMVCompletion.kernelTransRefuse();
                HEMVCompletion.kernelFinished();
                HEMVRetCode.setLastErrorCode(0, desc);
                break;
            case 5:
                HEMVCompletion.kernelTransApproved();
                HEMVCompletion.kernelFinished();
                HEMVRetCode.setLastErrorCode(0, desc);
                break;
            default:
                // Any other code first powers off the IC slot. The code itself then becomes the
                // last error, which makes the HEMVCompletion.execute wait loop exit.
                SunMi.sdk.i.cardOff(AidlConstants.CardType.IC.getValue());
                HEMVLog.show("@ SunMi CBK - onTransResult - cardOff");
                // -4000 also sets both refused flags, so HEMVCompletion.execute reports a denial
                // with a return of 0 instead of this error.
                if (code == -4000) {
                    HEMVProcess.kernelTransRefuse();
                    HEMVCompletion.kernelTransRefuse();
                }
                HEMVRetCode.setLastErrorCode(code, desc);
                break;
        }
    }
}
