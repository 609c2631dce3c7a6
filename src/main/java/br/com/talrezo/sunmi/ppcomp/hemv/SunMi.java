/*
 * Thin access point to the SunMi hardware SDK for the hemv package. startTransaction aborts any
 * running EMV flow, calls deleteAid and deleteCapk with null arguments, then sends terminal flags
 * through setTermParamEx. setXXXX writes one integer key into the JSON held in the Reserved system
 * parameter.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import hardware.HardwareServices;

import org.json.JSONException;
import org.json.JSONObject;

public class SunMi {
    /**
     * Protected and static, so classes in the same package call the SDK through SunMi.sdk.
     */
    protected static final HardwareServices sdk = HardwareServices.INSTANCE;
    private static final String KEY_MAX_ONLINE_TIME = "maxOnlineTime";
    private static final String KEY_MAX_TERM_RISK_TIME = "maxTermRiskTime";
    private static final String KEY_MAX_DATA_EXCHANGE_TIME = "maxDataExchangeTime";
    private static final String KEY_MAX_INPUT_PIN_TIME = "maxInputPinTime";
    private static final String KEY_MAX_CONFIRM_CARD_NO_TIME = "maxConfirmCardNoTime";
    private static final String KEY_MAX_SIGNATURE_TIME = "maxSignatureTime";
    private static final String KEY_MAX_APP_SELECT_TIME = "maxAppSelectTime";
    private static final String KEY_MAX_CERT_VERIFY_TIME = "maxCertVerifyTime";
    private static final String KEY_MAX_APP_FINAL_SELECT_TIME = "maxAppFinalSelectTime";

    /**
     * An interruption is printed and swallowed, and the thread's interrupt status is not restored.
     */
    public static void mySleep(final long time) {
        try { Thread.sleep(time); } catch (InterruptedException e) { e.printStackTrace(); }
    }

    /**
     * Reads the Reserved parameter as JSON, sets key to value and writes the object back. It
     * returns setSysParam's result, or -1 if writing throws a RemoteException.
     */
    private static int setXXXX(final String key, final int value) {
        int ret = -1;
        JSONObject rvJSONObject = new JSONObject();
        String rvJSONString = null;
        Object rvValue = null;
        try { rvJSONString = sdk.basicOpt.getSysParam("Reserved"); } catch (RemoteException e) { e.printStackTrace(); }
        // A non-empty string is parsed so its other keys are kept. If the string is empty or
        // unparsable, a new empty object is used, and the write then replaces the parameter with
        // this key alone.
        if (!TextUtils.isEmpty(rvJSONString)) {
            try {
                rvJSONObject = new JSONObject(rvJSONString);
            } catch (JSONException e) { e.printStackTrace(); }
            HEMVLog.show("<startTransaction> - NULL");
        } else {
            try {
                rvValue = rvJSONObject.get(key);
            } catch (JSONException e) { e.printStackTrace(); }
            if (rvValue == null) {
                HEMVLog.show("<startTransaction> - (O = NULL)");
            } else {
                HEMVLog.show("<startTransaction> - (%s)", rvValue.toString());
            }
        }
        // put overwrites any existing value for the key.
        try { rvJSONObject.put(key, value); } catch (JSONException e) { e.printStackTrace(); }
        try {
            ret = sdk.basicOpt.setSysParam("Reserved", rvJSONObject.toString());
        } catch (RemoteException e) { e.printStackTrace(); }
        return ret;
    }

    public static void startTransaction() {
        try {
            HEMVLog.show("<startTransaction>");
            // A RemoteException at any step skips the steps after it, so terminal flags may go
            // unset.
            sdk.emvOpt.abortTransactProcess();
            HEMVLog.show("<startTransaction> - abortTransactProcess");
            sdk.emvOpt.deleteAid(null);
            HEMVLog.show("<startTransaction> - deleteAid");
            sdk.emvOpt.deleteCapk(null, null);
            HEMVLog.show("<startTransaction> - deleteCapk");
            // These flags go to the kernel in one setTermParamEx call, made after the AID and CAPK
            // deletions.
            final Bundle bundle = new Bundle();
            bundle.putBoolean("downloadAidParam", false);
            bundle.putBoolean("dpasV2Support", true);
            bundle.putBoolean("CertifiedEP", true);
            bundle.putLong("KernelsForCertEP", 0x04L);
            HEMVLog.show("<startTransaction> - downloadAidParam (in)");
            sdk.emvOpt.setTermParamEx(bundle);
            HEMVLog.show("<startTransaction> - downloadAidParam (out)");
        } catch (RemoteException ex) { ex.printStackTrace(); }
    }
}
