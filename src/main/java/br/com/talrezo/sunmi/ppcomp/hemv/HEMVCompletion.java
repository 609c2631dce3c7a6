/*
 * Runs the step after the online phase: it maps the online result to a kernel action, reads the
 * host response tags through HEMVCbk, imports them into the Sunmi kernel, and stores any script
 * results as tag 1F0D. It then polls until EMVListener either marks the flow finished or leaves a
 * nonzero code in HEMVRetCode. The three flags are shared with those callbacks, so clear() must
 * run before each transaction, or a stale wasFinished ends the wait at once.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.List;

public class HEMVCompletion {
    private static final int HEMVACT_ONL_DENY   = 0;
    private static final int HEMVACT_ONL_APPR   = 1;
    private static final int HEMVACT_UNAB_ONL   = 2;

    private static final int HEMV_RESULT_DENIED = 0;
    private static final int HEMV_RESULT_APPROVED = 1;

    private static final List<Integer> hostData =
            Arrays.asList(0x91, 0x8A, 0x1F03, 0x71, 0x72, 0x89);

    /**
     * These are volatile so the polling loop sees writes made by the kernel callbacks on another
     * thread.
     */
    private static volatile boolean wasFinished = false;
    private static volatile boolean wasTransRefuse = false;
    private static volatile boolean wasTransApproved = false;

    public static void clear() {
        wasFinished = false;
        wasTransRefuse = false;
        wasTransApproved = false;
    }

    public static int execute(int result, byte[] trnResult) {
        int iAction;
        int iLen = 0;

        HEMVLog.show("<HEMVCompletion.execute>");
        HEMVLog.setLevel('+');

        HEMVLog.show("Online Result = %d", result);
        // Only 1 and 2 are mapped explicitly; any other value, such as 0, becomes
        // HEMVACT_ONL_APPR.
        switch (result) {
            case 1:
                iAction = HEMVACT_ONL_DENY;
                break;
            case 2:
                iAction = HEMVACT_UNAB_ONL;
                break;
            default:
                iAction = HEMVACT_ONL_APPR;
                break;
        }

        HEMVLog.show("Getting Online data...");
        HEMVCbk cbk = new HEMVCbk();
        String[] t = new String[hostData.size()];
        String[] v = new String[hostData.size()];
        int scripts_71 = 0, scripts_72 = 0;
        // Tags are sent as hex names, so 0x1F03 becomes "1F03" and 0x91 becomes "91". A missing
        // tag gets an empty value but keeps its slot, so both arrays always hold six entries.
        for(int i = 0; i < hostData.size(); i++) {
            byte[] data = cbk.onGetTermData(hostData.get(i));
            t[i] = String.format("%02X", hostData.get(i));
            v[i] = (data == null) ? "" : HEMVUtils.bytes2HexStr(data);

            HEMVLog.setLevel('+');
            HEMVLog.show("update - tag = %-8.8s value = %s", t[i], v[i]);
            HEMVLog.setLevel('-');

            // Whether tags 71 and 72 are present decides which half of the kernel output is kept
            // later.
            if (hostData.get(i) == 0x71 && data != null) {
                scripts_71 = 1;
            }

            if (hostData.get(i) == 0x72 && data != null) {
                scripts_72 = 1;
            }
        }

        try {
            byte[] tags = new byte[1024];
            int ret = SunMi.sdk.k.importOnlineProcStatus(iAction, t, v, tags);

            HEMVLog.show("Kernel response status = %d", ret);

            // A negative status falls back to reading DF51. When DF51 is present, its length
            // replaces ret and its bytes replace the buffer; otherwise ret stays negative and no
            // output is processed.
            if (ret < 0) {
                tags = new HEMVTags().get(0xDF51);
                if (tags != null) {
                    ret = tags.length;
                    if (tags.length > 0) {
                        HEMVLog.showHex("Output data from kernel DF51=", tags);
                    } else {
                        HEMVLog.show("Output data from kernel DF51=%d", tags.length);
                    }
                } else {
                    HEMVLog.show("Output data from kernel DF51=NULL");
                }
            }

            if (ret > 0) {
                HEMVLog.showHex("Output data from kernel", tags, ret);

                /* A 10-byte response holds the script results: 5 bytes for tag 71, 5 for tag 72 */
                if (ret == 10 && (scripts_71 != 0 || scripts_72 != 0)) {
                    HEMVLog.show("Building script results...");
                    // If only 71 is present, iLen = 10 - 0 - 5 = 5 and bytes 0..4 are copied. If
                    // only 72 is present, iLen = 5 and bytes 5..9 are copied. If both are present,
                    // all 10 bytes are copied.
                    iLen = ret - (scripts_71 == 0 ? 5 : 0) - (scripts_72 != 0 ? 0 : 5);
                    byte[] script = Arrays.copyOfRange(tags, scripts_71 == 0 ? 5 : 0, iLen + (scripts_71 == 0 ? 5 : 0));
                    new HEMVTags().set(0x1F0D, script);
                }
            }

            HEMVLog.show("Waiting transaction result...");
            // Sleeps via SunMi.mySleep(1) between checks, and the error code is tested before the
            // finished flag.
            while (true) {
                if (HEMVRetCode.getLastError() != 0) {
                    HEMVRetCode.getLastError();
                    HEMVLog.show("HEMVRetCode.getLastError()=(%d)", HEMVRetCode.getLastError());
                    break;
                }

                if (wasFinished) {
                    HEMVLog.show("wasFinished");
                    break;
                }

                SunMi.mySleep(1);
            }
        } catch (RemoteException e) {
            HEMVRetCode.setLastErrorCode(-1, "HEMVERROR: online status import failed");
        }

        // This still runs after a RemoteException, which is kept as the last error.
        trnResult[0] = getTRNResult();
        int iRet = HEMVRetCode.getLastError();
        // A refusal overrides any error: the result is reported as 0, and the denial shows only
        // through trnResult[0].
        if (wasTransRefuse) {
            HEMVLog.show("wasTransRefuse(iLastError=(%d)->(0)",iRet);
            iRet = 0;
        }

        HEMVLog.show("TRN Result (Second GenAC) = [%02X]", trnResult[0]);
        HEMVLog.show("Return = %d", iRet);

        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVCompletion.execute>");
        // Negative codes are returned as they are, and any positive code becomes 0.
        if (iRet < 0) {
            return iRet;
        }

        return 0;
    }

    /**
     * Refusal wins over approval, and with neither flag set the result is 0, the same as denied.
     */
    private static byte getTRNResult() {
        byte result = 0;

        if (wasTransRefuse) {
            result = 0;
            HEMVLog.show("COMPLETION -> getTRNResult (HEMV_RESULT_DENIED=(%d))", result);
        } else if (wasTransApproved) {
            result = 1;
            HEMVLog.show("COMPLETION -> getTRNResult (HEMV_RESULT_APPROVED=(%d))", result);
        }

        return result;
    }

    public static void kernelFinished() {
        wasFinished = true;
    }

    public static void kernelTransApproved() {
        HEMVLog.show("COMPLETION->kernelTransApproved");
        wasTransApproved = true;
    }

    public static void kernelTransRefuse() {
        HEMVLog.show("COMPLETION->kernelTransRefuse");
        wasTransRefuse = true;
    }
}
