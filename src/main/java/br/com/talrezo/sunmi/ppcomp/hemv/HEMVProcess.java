/*
 * Drives one EMV chip transaction through the SunMi kernel and reports the outcome to the caller.
 * execute() copies the option bits, TDOL/DDOL, CAPK and terminal data into HEMVTags, starts the
 * kernel, then polls until the kernel reports an error or asks to go online or offline. The kernel
 * callbacks (kernelRequestGoOnline, kernelRequestOffline, kernelRequestPIN, kernelTransApproved,
 * kernelTransRefuse) set the shared static flags that this polling reads. After the wait, the CVM
 * and first GenAC results are derived from those flags and tags into trnInfo. The flags persist
 * between transactions until clear() runs.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HEMVProcess {
    /**
     * Bit flags that callers OR together into hemvOpt. The first three are copied to option tags,
     * while HEMVOPT_ONL_ONLY is only checked after the kernel finishes.
     */
    protected static final int HEMVOPT_MERCH_ONL = 0x01;
    protected static final int HEMVOPT_NORISKMAN = 0x02;
    protected static final int HEMVOPT_EXCP_FILE = 0x04;
    protected static final int HEMVOPT_ONL_ONLY =  0x08;

    /**
     * CVM outcome codes written to trnInfo[0] by getCVMResult.
     */
    protected static final int HEMV_CVMRES_NONE = 0;
    protected static final int HEMV_CVMRES_OFFLINEPIN = 1;
    protected static final int HEMV_CVMRES_ONLINEPIN = 2;
    protected static final int HEMV_CVMRES_SIGNATURE = 3;
    protected static final int HEMV_CVMRES_OFFLPINSIGN = 4;
    protected static final int HEMV_CVMRES_ONLPINSIGN = 5;

    /**
     * First GenAC outcome codes written to trnInfo[1] by getTRNResult.
     */
    protected static final int HEMV_1GAC_DENIED = 0;
    protected static final int HEMV_1GAC_APPROVED = 1;
    protected static final int HEMV_1GAC_GOONLINE = 2;

    /**
     * Volatile so that writes made by the kernel callback methods are seen by the polling loop in
     * execute on any thread.
     */
    private static volatile boolean wasPINByPass = false;
    private static volatile boolean wasRequestedOffline = false;
    private static volatile boolean wasRequestedGoOnline=false;
    private static volatile boolean wasTransRefuse=false;
    private static volatile boolean wasTransApproved=false;
    private static volatile boolean getOffLine = false;

    /**
     * Returns tag data unchanged for every tag except 40713, whose value is cut down to two bytes
     * before it is stored.
     */
    private static byte[] checkingData(int tag, byte[] tagData){
        byte[] vet;

        // Absent or one-byte data for 40713 becomes two zero bytes, so the tag is always stored
        // with a length of at least two.
        if(tag == 40713)
            if(tagData == null || tagData.length < 2)
                return HEMVUtils.hexStr2Bytes("0000");
            else {
                byte[] vetAux;
                HEMVTags hemvTags = new HEMVTags();
                // The stored value of tag 40712 serves as the pattern to search for, so 40712 must
                // already be in the store for the search path to run.
                vetAux = hemvTags.get(40712);
                if (vetAux != null && vetAux.length >= 2) {
                    vet = HEMVUtils.searchInByteArray(tagData, vetAux);

                    // A pattern that is not found in tagData falls back to two zero bytes rather
                    // than leaving the tag unset.
                    if (vet == null)
                        return HEMVUtils.hexStr2Bytes("0000");
                }else{
                    // Without a usable pattern, only the first two bytes are kept, e.g.
                    // {0x12,0x34,0x56} becomes {0x12,0x34}.
                    vet = Arrays.copyOf(tagData, 2);
                }
            }
        else vet = tagData;

        return vet;
    }

    /**
     * Must run between transactions, because execute never resets these flags and a flag left set
     * by a previous run would end its wait loop at once.
     */
    public static void clear(){
        wasPINByPass=false;
        wasRequestedOffline=false;
        wasRequestedGoOnline=false;
        wasTransRefuse=false;
        wasTransApproved=false;
        getOffLine=false;
    }


    public static int execute(int hemvOpt, int tdolsize, byte[] tdol, int ddolsize, byte[] ddol, byte[] trnInfo){
        HEMVLog.show("<HEMVProcess.execute>");
        HEMVLog.setLevel('+');
        HEMVLog.show("Options: %08X", hemvOpt);

        HEMVCbk hemvCbk = new HEMVCbk();
        HEMVTags hemvTags = new HEMVTags();

        // Maps each option tag to its bit in hemvOpt.
        HashMap<Integer,Integer> tMap = new HashMap<>();
        tMap.put(8087, HEMVOPT_EXCP_FILE);
        tMap.put(8088, HEMVOPT_NORISKMAN);
        tMap.put(8089, HEMVOPT_MERCH_ONL);

        HEMVLog.show("Updating options...");

        for(Integer tag : tMap.keySet()){

            // Each option tag is stored as a one-byte boolean.
            byte[] dt = {0};

            // Every bit of the mask must be set. For hemvOpt = 0x05, tags 8087 and 8089 get {1}
            // and tag 8088 gets {0}.
            if((hemvOpt & tMap.get(tag)) == tMap.get(tag)){
                dt[0] = 1;
                // Enabling the exception-file option also sets bit 4 of TVR byte 0, so 0x00
                // becomes 0x10 and other bits stay as they were.
                if(tag == 8087){
                    byte[] tvrMAN = hemvTags.get(149);

                    Object[] args={
                            tvrMAN[0],
                            tvrMAN[1],
                            tvrMAN[2],tvrMAN[3],tvrMAN[4]
                    };

                    HEMVLog.show("UPDATE TVR IN -> (%02X %02X %02X %02X %02X)",args);

                    tvrMAN[0] = (byte) ((1<<4) | tvrMAN[0]);

                    hemvTags.set(149, tvrMAN);

                    args[0] = tvrMAN[0];
                    args[1] = tvrMAN[1];
                    args[2] = tvrMAN[2];
                    args[3] = tvrMAN[3];
                    args[4] = tvrMAN[4];

                    HEMVLog.show("UPDATE TVR OUT -> (%02X %02X %02X %02X %02X)",args);

                }
            }

            // Tags whose bit is clear are still written, as {0}, so a value left from an earlier
            // transaction is overwritten.
            hemvTags.set(tag, dt);
            HEMVLog.setLevel('+');
            HEMVLog.showHex(String.format("update - tag = %-8.8s Value ", String.format("%02X", tag)), dt);
            HEMVLog.setLevel('-');

        }


        // The sizes only gate whether the arrays are stored; a zero or negative size leaves the
        // stored TDOL or DDOL untouched.
        if(tdolsize > 0) {
            HEMVLog.show("update - HEMVTags.HTAG_TDOLDEF");
            hemvTags.set(7939, tdol);
            HEMVLog.setLevel('+');
            HEMVLog.showHex(String.format("update - tag = [%-8.8s] Value ", String.format("%02X", 7939)), tdol);
            HEMVLog.setLevel('-');
        }

        if(ddolsize > 0) {
            HEMVLog.show("update - HEMVTags.HTAG_DDOLDEF");
            hemvTags.set(7938, ddol);
            HEMVLog.setLevel('+');
            HEMVLog.showHex(String.format("update - tag = [%-8.8s] Value ", String.format("%02X", 7938)), ddol);
            HEMVLog.setLevel('-');
        }

        HEMVLog.show("Getting CAPK...");

        byte[] vetRID = hemvTags.get(132);
        byte[] capk= null;

        // The CAPK is requested only when the RID has at least five bytes and the key index is
        // exactly one byte. Otherwise tag 7937 is not written.
        if(vetRID != null && vetRID.length>=5) {
            byte[] kid = hemvTags.get(143);
            if(kid != null && kid.length==1){
                capk = hemvCbk.onGetCAPK(vetRID,kid[0]);
                // Whatever the callback returns is stored, including null.
                hemvTags.set(7937, capk);
                HEMVLog.setLevel('+');
                HEMVLog.showHex("CAPK found it!", capk);
                HEMVLog.setLevel('-');
            }

        }

        HEMVLog.show("Updating data...");
        for(int c=0;c<trmTags.size();c++){
            Integer tag = trmTags.get(c);
            // The callback may return null for a tag; such tags are skipped and keep their
            // previous stored value.
            byte[] vet = checkingData(tag,hemvCbk.onGetTermData(tag));
            if(vet != null){
                hemvTags.set(tag, vet);

                HEMVLog.setLevel('+');
                HEMVLog.showHex(String.format("update - tag = %-8.8s Value ", String.format("%02X", tag)), vet);
                HEMVLog.setLevel('-');
            }
        }

        HEMVLog.show("Going to kernel processing...");

        // A failure here is kept as the last error, which ends the wait loop at once.
        try {
            SunMi.sdk.k.importCardNoStatus(0);
        } catch (RemoteException e) {
            e.printStackTrace();
            HEMVRetCode.setLastErrorCode(-1, "HEMVERROR: card number status import failed");
        }

        // Polls until the kernel reports an error or a go-online or offline request. An approval
        // or a refusal alone does not end the loop.
        do {

            // getLastError maps an SDK code of 0 to ERR_NONE and any other code to a negative
            // value, so any nonzero SDK code stops the wait.
            if(HEMVRetCode.getLastError() != HEMVRetCode.ERR_NONE){
                HEMVLog.show("HEMVRetCode.getLastError()=(%d)",HEMVRetCode.getLastError());
                break;
            }

            if(wasRequestedOffline){
                HEMVLog.show("wasRequestedOffline");
                break;
            }

            if(wasRequestedGoOnline){
                HEMVLog.show("wasRequestedGoOnline");
                break;
            }

            SunMi.mySleep(1);
        } while (true);

        HEMVLog.show("verifyPINTryLimit IN");
        // Runs after the wait so that the callback learns of an exceeded PIN try limit even when
        // the kernel stopped with an error.
        verifyPINTryLimit();
        HEMVLog.show("verifyPINTryLimit OUT");

        int res = HEMVRetCode.getLastError();

        // A refusal is reported through trnInfo[1] as denied, so its accompanying error code is
        // cleared and execute returns ERR_NONE.
        if(wasTransRefuse){
            HEMVLog.show("wasTransRefuse(retVal=(%d)->(%d)",res,HEMVRetCode.ERR_NONE);
            res = HEMVRetCode.ERR_NONE;
        }

        // We need to check the cvmRes and tranResult before returning to the main
        HEMVLog.show("Getting Transaction Result...");

        // trnInfo must have at least two elements.
        trnInfo[0] = getCVMResult();
        trnInfo[1] = getTRNResult();

        // With HEMVOPT_ONL_ONLY set, an offline approval is turned into a go-online result; denied
        // and go-online results are left unchanged.
        if(trnInfo[1] == HEMV_1GAC_APPROVED && (hemvOpt & HEMVOPT_ONL_ONLY) == HEMVOPT_ONL_ONLY){
            trnInfo[1] = HEMV_1GAC_GOONLINE;
            HEMVLog.show("Forcing go Online...");
        }

        HEMVLog.show("CVM Result = %d",(int)trnInfo[0]);
        HEMVLog.show("TRN Result (First GenAC) = %d",(int)trnInfo[1]);
        HEMVLog.show("Return = %d",res);


        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVProcess.execute>");

        if(res < 0)
            return res;

        return HEMVRetCode.ERR_NONE;

    }




    /**
     * Decodes the three-byte value of tag 40756. A first byte of 0x3F yields NONE; otherwise its
     * low five bits choose the method, and PIN methods count only when the third byte is not 1.
     */
    private static byte getCVMResult(){

        byte res=HEMV_CVMRES_NONE;

        HEMVTags hemvTags = new HEMVTags();

        byte[] cvmCond = hemvTags.get(40756);

        if(cvmCond != null && cvmCond.length == 3) {

            HEMVLog.show("PROCESS -> getCVMResult (%02X %02X %02X)", cvmCond[0],cvmCond[1],cvmCond[2]);


            if(cvmCond[0] != 0x3F) {
                // Example: {0x42,0x03,0x02} gives 0x42 & 0x1F = 2 and a third byte of 2, so the
                // result is ONLINEPIN. With a third byte of 1, the result stays NONE.
                switch (cvmCond[0] & 0x1F) {
                    case 1:
                    case 4:
                        if (cvmCond[2] != 1)
                            res = HEMV_CVMRES_OFFLINEPIN;
                        break;
                    case 2:
                        if (cvmCond[2] != 1)
                            res = HEMV_CVMRES_ONLINEPIN;
                        break;
                    // Signature is reported whatever the third byte holds.
                    case 30:
                        res = HEMV_CVMRES_SIGNATURE;
                        break;
                    case 3:
                    case 5:
                        if(cvmCond[2] != 1)
                            res = HEMV_CVMRES_OFFLPINSIGN;
                }
            }
        }

        return res;
    }

    private static int getPINTryCounter(){

        int pinnTryCounter=-1;

        HEMVTags hemvTags = new HEMVTags();

        // Getting the PIN Try Counter.
        byte[] pinTryData = hemvTags.get(40727);

        if(pinTryData != null && pinTryData.length == 1) {
            // The byte is signed, so stored values of 0x80 and above come out negative. Absent or
            // wrongly sized data gives -1.
            pinnTryCounter = pinTryData[0];
        }

        return pinnTryCounter;
    }

    /**
     * Precedence is refusal, then go-online, then approval. With none of these flags set, the
     * result is denied, which includes the case of an offline request alone.
     */
    private static byte getTRNResult(){

        byte res=HEMV_1GAC_DENIED;

        if(wasTransRefuse){
            HEMVLog.show("PROCESS -> getTRNResult (HEMV_1GAC_DENIED=(%d))",HEMV_1GAC_DENIED);
            return res;
        }


        if(wasRequestedGoOnline){
            res=HEMV_1GAC_GOONLINE;
            HEMVLog.show("PROCESS -> getTRNResult (HEMV_1GAC_GOONLINE=(%d))",HEMV_1GAC_GOONLINE);
            return res;
        }

        if(wasTransApproved){
            res=HEMV_1GAC_APPROVED;
            HEMVLog.show("PROCESS -> getTRNResult (HEMV_1GAC_APPROVED=(%d))",HEMV_1GAC_APPROVED);
            return res;
        }


        return res;
    }




    /***************************************************************************
     * These methods have to be called externally to capture the flow and the kernel behaviour.
     ***************************************************************************/
    public static void kernelRequestGoOnline(){
        // Ends the wait loop in execute on its next poll.
        HEMVLog.show("PROCESS->wasRequestedGoOnline");

        wasRequestedGoOnline=true;
    }

    public static void kernelRequestOffline(){
        // Ends the wait loop, but the transaction result still depends on the approval and refusal
        // flags.
        HEMVLog.show("PROCESS->wasRequestedOffline");
        wasRequestedOffline=true;
    }

    /**
     * pinpadKind 0 takes the online PIN path and 1 the offline path. Any other kind returns
     * without importing a PIN status.
     */
    public static void kernelRequestPIN(int pinpadKind, int remaining){
        HEMVLog.show("<HEMVProcess.kernelRequestPIN>");
        HEMVLog.setLevel('+');
        HEMVLog.show("Called by SunMi Callback: onRequestShowPinPad");
        HEMVLog.show("pinType = %d",pinpadKind);
        HEMVLog.show("remainTime = %d",remaining);

        HEMVCbk hemvCbk = new HEMVCbk();

        int resp = 0;

        switch (pinpadKind) {
            case 0:
                HEMVTags hemvTags = new HEMVTags();
                byte[] tvrMAN = hemvTags.get(149);
                // Bit 5 of TVR byte 2 (mask 0x20) reports an exceeded PIN try limit. The callback
                // receives 2 when an offline PIN was requested earlier in this transaction, and 3
                // otherwise.
                if (tvrMAN != null && (tvrMAN[2] & (1 << 5)) != 0) {
                    if(getOffLine)
                        hemvCbk.onInfResult(2);
                    else hemvCbk.onInfResult(3);
                }

                resp = hemvCbk.onGetOnlinePIN();
                HEMVLog.show("Online PIN result = %d",resp);

                break;
            case 1:
                // Records that offline PIN was attempted, which changes the code reported by a
                // later online PIN request.
                getOffLine = true;
                // remaining 0 reports 3, a positive count reports 1, and a negative count is
                // replaced by the card's PIN try counter, which is itself -1 when that tag is
                // unusable.
                if(remaining == 0){
                    hemvCbk.onInfResult(3);
                }else if(remaining > -1){
                    hemvCbk.onInfResult(1);
                }else {
                    remaining = getPINTryCounter();
                }

                resp = hemvCbk.onGetOfflinePIN(remaining);
                HEMVLog.show("Offline PIN result = %d",resp);
                break;
            default:
                return;
        }

        // A PIN entry result of 2 marks the PIN as bypassed.
        if(resp == 2)
            wasPINByPass=true;

        try {
            // Passes the callback's result back to the kernel unchanged, which lets the kernel
            // continue with cardholder verification.
            SunMi.sdk.k.importPinInputStatus(pinpadKind, resp);
        } catch (RemoteException e) {

        }
        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVProcess.kernelRequestPIN>");
    }

    public static void kernelTransApproved(){
        HEMVLog.show("PROCESS->kernelTransApproved");

        // Read only after the wait loop; on its own it does not end the wait.
        wasTransApproved=true;
    }

    public static void kernelTransRefuse(){
        HEMVLog.show("PROCESS->kernelTransRefuse");
        // Takes priority over every other result in getTRNResult and clears the error code
        // returned by execute.
        wasTransRefuse=true;

    }



    /***************************************************************************
     * Reports an error to the callback when the TVR shows the PIN try limit exceeded.
     ***************************************************************************/
    public static void verifyPINTryLimit() {
        HEMVLog.show("<HEMVProcess.verifyPINTryLimit>");
        HEMVLog.setLevel('+');

        HEMVTags hemvTags = new HEMVTags();

        byte[] vetTVR = hemvTags.get(149);
        HEMVLog.showHex("TVR = ", vetTVR, 5);

        // Same check as in kernelRequestPIN: bit 5 of TVR byte 2, so a byte value of 0x20 triggers
        // onInfResult(3).
        if (vetTVR != null && (vetTVR[2] & (1 << 5)) != 0) {
            HEMVCbk hemvCbk = new HEMVCbk();
            hemvCbk.onInfResult(3);
            HEMVLog.show("hemvCbk.onInfResult(3)");
        }

        HEMVLog.setLevel('-');
        HEMVLog.show("</HEMVProcess.verifyPINTryLimit>");
    }

    // Terminal tags requested from the callback before kernel processing.
    private static final List<Integer> trmTags  = Arrays.asList(
            40731,
            7941,
            7942,
            7946,
            40706,
            40707,
            156,
            40769,
            7944,
            7945,
            7943,
            40757,
            40730,
            24362,
            24374,
            40787,
            40768,
            40755,
            40725,
            40726,
            40732,
            40713,
            40737,
            154);
}
