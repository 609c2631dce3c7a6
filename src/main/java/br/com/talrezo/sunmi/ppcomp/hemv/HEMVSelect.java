/*
 * Drives EMV application selection between the caller and the SunMi EMV kernel. The caller
 * registers terminal applications with addApp, then blocks in getCandidateList while a kernel
 * callback (kernelSetCandidateList or kernelSetAppSelected) matches the card's AIDs against those
 * registrations and fills a shared candidate list. select then passes the user's choice back to
 * the kernel, waits for the final selection, refreshes the terminal data the PDOL asks for,
 * reports the status, and waits until kernelInitiateWasMade marks the process done. All state is
 * static, and the volatile flags are the handshake between the polling caller and the callback
 * thread. clear must run before addApp because the model list starts null.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HEMVSelect {
    /**
     * Set by kernelSetCandidateList once the card has offered a list; it tells getCandidateList to
     * return and tells select to import the user's index.
     */
    private static volatile boolean isNeedUserInteraction = false;
    /**
     * Set by kernelSetAppSelected; both wait loops stop on it.
     */
    private static volatile boolean wasFinalSelect = false;
    /**
     * Set only by kernelInitiateWasMade; select blocks until it is true or an error has been
     * recorded.
     */
    private static volatile boolean wasProcessFinished = false;

    private static ArrayList<TrmModel> trmModels;

    /**
     * Holds the model most recently built by addApp, so the catch block can remove exactly that
     * entry when the SDK call fails.
     */
    private static TrmModel trmModel;

    /**
     * Each entry is 17 bytes: the application reference followed by a 16-byte label, as built by
     * adjustCandidate.
     */
    private static List<byte []> candidateList = new ArrayList<>();


    /**
     * Maps the AID, as upper-case hex, to its reference in insertion order; both kernel callbacks
     * clear it together with the models.
     */
    private static Map<String, Byte> trmAppList = new LinkedHashMap<>();

    public static void addApp(byte ref, byte[] aid, int exact_flag){
        HEMVLog.show("<HEMVSelect.addApp>");
        HEMVLog.setLevel('+');
        HEMVLog.show("AppRef = %d", ref&0xFF);
        HEMVLog.show("AID    = %s", HEMVUtils.bytes2HexStr(aid));
        HEMVLog.show("Is Exact Match? %b", (exact_flag>0));

        // The registration is kept locally so the callbacks can map a card AID back to this
        // reference.
        trmAppList.put(HEMVUtils.bytes2HexStr(aid), Byte.valueOf(ref));
        trmModel = new TrmModel(HEMVUtils.bytes2HexStr(aid), ref, (exact_flag != 0));
        trmModels.add(trmModel);

        // On a RemoteException the application is taken out of the local lists again and an
        // error code is set.
        try {
            AidV2 aidParam = new AidV2();
            aidParam.aid = aid;
            // The model treats any non-zero flag as exact matching, while the SDK receives only
            // the low byte of the flag.
            aidParam.selFlag = (byte)(exact_flag&0xFF);
            aidParam.paramType = 1;
            SunMi.sdk.emvOpt.addAid(aidParam);
        } catch (RemoteException e) {
            trmAppList.remove(HEMVUtils.bytes2HexStr(aid));
            trmModels.remove(trmModel);
            HEMVRetCode.setLastErrorCode(-1, "HEMVERROR: addAid failed");
        }

        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVSelect.addApp>");
    }

    /**
     * vLabelExt must hold at least 16 bytes, and bytes past 16 are dropped. For example, ref 3
     * with a 16-byte label gives {3, label[0..15]}.
     */
    private static byte[] adjustCandidate(byte ref, byte[] vLabelExt){
        byte[] aux = new byte[17];

        aux[0] = ref;
        System.arraycopy(vLabelExt, 0, aux, 1, 16);

        return aux;
    }

    /**
     * Resets every list and handshake flag. Call it before registering applications for a new
     * transaction, because a flag left true would make the wait loops return at once.
     */
    public static void clear(){
        trmAppList.clear();
        trmModels = new ArrayList<>();
        candidateList.clear();

        wasFinalSelect = false;
        wasProcessFinished = false;
        isNeedUserInteraction = false;
    }



    /**
     * Builds a fixed 16-byte label padded with spaces (0x20), keeping only the low byte of each
     * char. "VISA CREDITO" yields its 12 bytes followed by 4 spaces, and a longer name is cut at
     * 16.
     */
    private static byte[] getAppLabel(String labelExt){
        byte[]aux = new byte[16];
        Arrays.fill(aux, (byte)0x20);
        int bytesToCopy = labelExt.length() > 16 ? 16 : labelExt.length();

        HEMVLog.show("getAppLabel: labelExt.length()=(%d)-[%s]", labelExt.length(), labelExt);
        HEMVLog.show("getAppLabel: _aux.length=(%d)", aux.length);
        HEMVLog.show("getAppLabel: length=(%d)", bytesToCopy);
        for (int i=0; i<bytesToCopy; i++) {
            aux[i] = (byte)(0x00FF & labelExt.charAt(i));
        }

        return aux;
    }

    /**
     * Polls until a callback has posted candidates, made the final selection, or recorded an
     * error. Candidates are appended to the caller's list, which is not cleared, and only when no
     * error was recorded. Returns the last error code.
     */
    public static int getCandidateList(List<byte[]> list) {

        HEMVLog.show("<HEMVSelect.getCandidateList>");
        HEMVLog.setLevel('+');

        while ((HEMVRetCode.getLastError() == 0) && !isNeedUserInteraction && !wasFinalSelect){
            SunMi.mySleep(1);
        }

	    if (HEMVRetCode.getLastError() == 0) {
            for (byte[] buffer : candidateList)
                list.add(buffer);
        }

        HEMVLog.show("Return = %d", HEMVRetCode.getLastError());
        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVSelect.getCandidateList>");

        return HEMVRetCode.getLastError();
    }


    public static boolean isNeedUserConfirmation(){
        return isNeedUserInteraction;
    }

    /**
     * Final callback of the selection flow; setting the flag releases the last wait loop in
     * select.
     */
    public static void kernelInitiateWasMade(final String cardNo) {
        HEMVLog.show("<HEMVSelect.kernelInitiateWasMade>");
        HEMVLog.setLevel('+');
        HEMVLog.show("Called by SunMi Callback: onConfirmCardNo");
        // only the last digits of the card number are logged
        HEMVLog.show("CardNo: %s", (cardNo == null || cardNo.length() <= 4)
                ? cardNo : "****" + cardNo.substring(cardNo.length() - 4));
        HEMVLog.show("Select Process DONE!!!");
        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVSelect.kernelInitiateWasMade>");
        wasProcessFinished = true;
    }


    public static void kernelSetAppSelected(final String priAid) {
        HEMVLog.show("<HEMVSelect.kernelSetAppSelected>");
        HEMVLog.setLevel('+');
        HEMVLog.show("Called by SunMi Callback: onAppFinalSelect");
        HEMVLog.show("Terminal AID '9F06': %s", priAid);

        // A non-empty list means the candidate-list callback already ran. Only a direct final
        // select, where no list was offered, builds its single entry here.
        if (candidateList.isEmpty()) {
            for (TrmModel model: trmModels) {
                // A non-exact model matches any card AID that contains its id, so "A000000003"
                // matches "A0000000031010"; an exact model needs the whole string to be equal. The
                // first matching model wins.
                if (priAid.contains(model.getId()) && !model.isFlag() ||
                        priAid.equals(model.getId()) && model.isFlag()) {
                    byte appRef = model.getRef();
                    // The label comes from the kernel's tag data: the application label, or the
                    // preferred name when the code table index allows it, padded to 16 bytes.
                    candidateList.add(adjustCandidate(appRef, new HEMVTags().get(HEMVTags.HTAG_LABEL_EXT)));
                    HEMVLog.show("*** Added to candidate list (Ref: %d AID: %s)", appRef, model.getId());
                    break;
                }
            }
        }

        // Registrations are dropped after matching, so another selection needs clear followed by
        // new addApp calls.
        trmAppList.clear();
        trmModels = new ArrayList<>();

        // The error is set before the flag below, so a waiter released by the flag already sees
        // the failure code.
        if (candidateList.isEmpty())
            HEMVRetCode.setLastErrorCode(-84, "HEMVERROR: ???");

        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVSelect.kernelSetAppSelected>");
        wasFinalSelect = true;

    }

    public static void kernelSetCandidateList(final List<EMVCandidateV2> appList, boolean isFirstSelect) {
        HEMVLog.show("<HEMVSelect.kernelSetCandidateList>");
        HEMVLog.setLevel('+');
        HEMVLog.show("Called by SunMi Callback: onWaitAppSelect");
        HEMVLog.show("Is First Selection? %b", isFirstSelect);

        for(EMVCandidateV2 app : appList) {
            HEMVLog.show("(%d) aid: %s", app.index, app.aid);
            HEMVLog.show("(%d) label: %s", app.index, app.appLabel);
            HEMVLog.show("(%d) appName: %s", app.index, app.appName);
            HEMVLog.show("(%d) prefName: %s", app.index, app.appPreName);
            HEMVLog.show("(%d) priority: %d", app.index, app.priority);

            // Same containment or exact-equality rule as in kernelSetAppSelected. Each card
            // application adds at most one entry, from the first matching model, and unmatched
            // applications are skipped.
            for (TrmModel model: trmModels) {
                if (app.aid.contains(model.getId()) && !model.isFlag() ||
                        app.aid.equals(model.getId()) && model.isFlag()) {
                    byte appRef = model.getRef();
                    // The label here is the application name provided by the kernel, not the
                    // tag-based label.
                    candidateList.add(adjustCandidate(appRef, getAppLabel(app.appName)));
                    HEMVLog.show("*** Added to candidate list (Ref: %d AID: %s)", appRef, model.getId());
                    break;
                }
            }
        }

        trmAppList.clear();
        trmModels = new ArrayList<>();

        if (candidateList.isEmpty())
            HEMVRetCode.setLastErrorCode(-84, "HEMVERROR: ???");

        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVSelect.kernelSetCandidateList>");

        // Set last, so getCandidateList only wakes once the list and any error code are in place.
        isNeedUserInteraction = true;
    }


    /**
     * pos is passed to the kernel unchanged, and only when a candidate list was offered. Without a
     * list the final selection has already happened, and the method goes straight to reporting the
     * status. Returns the last error code, which is 0 on success.
     */
    public static int select(int pos) {
        HEMVLog.show("<HEMVSelect.select>");
        HEMVLog.setLevel('+');
        HEMVLog.show("Index = %d", pos);
        HEMVLog.show("User interaction was made = %b", isNeedUserInteraction);

        try {
            if (isNeedUserInteraction) {
                SunMi.sdk.emvOpt.importAppSelect(pos);
                HEMVLog.show("Waiting for final selection...");
                while ((HEMVRetCode.getLastError() == 0) && !wasFinalSelect){
                    SunMi.mySleep(1);
                }
            }

            // PDOL data is refreshed only on success; the kernel is then told 0 or -1 so it can
            // proceed or abort.
            int status = HEMVRetCode.getLastError();
            if (status == 0){
                updatePDOLData();
            }

            HEMVLog.show("Status for final selection = %s", ((status==0) ? "Success" : "ERROR!"));
            SunMi.sdk.emvOpt.importAppFinalSelectStatus((status == 0) ? 0 : -1);
        } catch (RemoteException e) {
            HEMVRetCode.setLastErrorCode(-1, "HEMVERROR: app selection import failed");
        }

        HEMVLog.show("Waiting process finish...");
        // This loop is also reached after a RemoteException, but then the error code is non-zero
        // and the loop exits at once.
        while ((HEMVRetCode.getLastError() == 0) && !wasProcessFinished){
            SunMi.mySleep(1);
        }

        HEMVLog.show("Select process finished");
        HEMVLog.show("Return = %d", HEMVRetCode.getLastError());
        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVSelect.select>");

        return HEMVRetCode.getLastError();
    }

    /**
     * For each data object the card's PDOL requests, asks the callback for a terminal value and
     * stores it through HEMVTags.set, which routes it on to the kernel.
     */
    private static void updatePDOLData(){
        HEMVLog.show("<HEMVSelect.updatePDOLData>");
        HEMVLog.setLevel('+');

        HEMVCbk cbk = new HEMVCbk();
        HEMVTags tags = new HEMVTags();
        int tag, pos;

        byte[] pdol = tags.get(HEMVTags.HTAG_PDOL);
        if (pdol == null){
            HEMVLog.show("Card doesn't have 'PDOL'");
        }
        HEMVLog.showHex("PDOL   ", pdol);

        pos=0;
        // pos is used as the entry index. getTagFromDOL returns 0 once pos passes the last entry,
        // and such positions are skipped. Without a PDOL the loop never runs.
        while (pdol != null && pos < pdol.length){
            tag = HEMVUtils.getTagFromDOL(pos, pdol);
            if (tag!=0){
                byte[] data = cbk.onGetTermData(tag);
                if (data != null){
                    tags.set(tag, data);
                    HEMVLog.showHex(String.format("update - tag = %-8.8s", String.format("%02X", tag)), data);
                }
            }
            pos++;
        }

        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVSelect.updatePDOLData>");
    }


}
