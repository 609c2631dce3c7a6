package br.com.calnolio.selvetix.hal.sunmi.mifare;

import android.content.Context;

import br.com.talrezo.sunmi.ppcomp.SunmiKernel;
import br.com.calnolio.selvetix.hal.api.mifare.Mifare;
import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback;
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType;
import br.com.calnolio.selvetix.hal.sunmi.tasks.TaskSendReceive;
import br.com.calnolio.selvetix.hal.sunmi.tasks.TaskSendReceiveCallback;
import br.com.calnolio.selvetix.hal.sunmi.utils.Utils;



import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SUNMI Mifare
 */
public class SunMiMifare extends Mifare {
    /**
     * Mifare access by text commands sent through TaskSendReceive. Card state lives in mCardInfo,
     * which each detectCards replaces and cancelDetection clears.
     */
    private static final Logger logger = LoggerFactory.getLogger(SunMiMifare.class);
    private static volatile SunMiMifare instance;
    private TaskSendReceive mTask;
    private CardInfo mCardInfo;

    private SunMiMifare(Map<String, ?> config) {
        super(config);
        Context context = (Context) config.get("KEY_CONTEXT");

        SunmiKernel.getInstance().setContext(context);
        if (!SunmiKernel.getInstance().isSMPConnected()) {
            SunmiKernel.getInstance().connectPayService(false);
        }
        mTask = TaskSendReceive.getInstance();
    }

    /**
     * Same argument order as the callers' (sector, block, block). Authentication is stored on the
     * current CardInfo, so a new detection resets it.
     */
    private int checkConditions(byte blockTarget, byte blockSource, byte block) {

        if (block > 3 || block < 0) {
            return -65;
        }

        if (blockSource > 3 || blockSource < 0) {
            return -65;
        }

        if (blockTarget < 0) {
            return -64;
        }

        if (mCardInfo == null || !mCardInfo.getAuthenticate()) {
            return -63;
        }

        return 0;
    }

    /**
     * Returns the singleton
     *
     * @return The instance of SunMiMifare
     */
    public static SunMiMifare getInstance(Map<String, ?> config) {
        if (instance == null) {
            synchronized (SunMiMifare.class) {
                if (instance == null) {
                    instance = new SunMiMifare(config);
                }
            }
        }

        return instance;
    }

    @Override
    public int activateCard() {
        int rc;
        TaskSendReceiveCallback.Response response;
        String cmd = "CHP00591000";

        response = sendCmd(cmd);
        if (response == null || response.getStatus() != 0
                || response.getResponse() == null || response.getResponse().length == 0) {
            // A null response means the task was not accepted, reported as -70.
            rc = response != null ? convertBC2StoneErrCode(response.getStatus()) : -70;
            return rc;
        }

        return 0;
    }

    /**
     * Authenticates the sector after the card is detected
     *
     * @param keyType      Key type, A or B
     * @param password     Password to authenticate the sector
     * @param sectorNumber sector number
     * @return Succes or error code
     */
    @Override
    public int authenticateSector(MifareKeyType keyType, byte[] password, byte sectorNumber) {
        TaskSendReceiveCallback.Response response;
        String tipoPass;
        String snPass;
        String cmd;

        // Needs a finished detection. While a search is pending, or before any detection, this
        // returns -63.
        if (mCardInfo == null || mCardInfo.isWaitingResponse() || mCardInfo.getId() == null) {
            return -63;
        }
        snPass = Utils.byte2HexStr(password);

        tipoPass = "B";
        if (MifareKeyType.TypeA == keyType) {
            tipoPass = "A";
        }

        // The three-digit field counts the characters after it: the key hex digits + 1 type
        // letter + 2 sector digits + 2 length digits + the id hex digits.
        cmd = String.format("pMA%03d%s%c%02d%02d%s",
                snPass.length() + 5 + Utils.byte2HexStr(mCardInfo.getId()).length(), snPass, tipoPass.charAt(0),
                sectorNumber, mCardInfo.getId().length, Utils.byte2HexStr(mCardInfo.getId()));

        response = sendCmd(cmd);
        if (response == null || response.getStatus() != 0) {
            return -63;
        }

        // The flag is lost when a later detectCards replaces mCardInfo.
        mCardInfo.setAuthenticate();
        return 0;
    }

    /**
     * Performs safety copy from 1 block to another in the same sector
     *
     * @param sectorNumber      Sector number
     * @param blockSourceNumber First Block Number
     * @param blockTargetNumber Target block number
     * @return Succes or error code
     */
    @Override
    public int backupBlock(byte sectorNumber, byte blockSourceNumber, byte blockTargetNumber) {
        int rc;
        // One block. readBlock fills buffer.length bytes, and each of readBlock and writeBlock
        // runs checkConditions itself.
        byte[] data = new byte[16];

        rc = readBlock(sectorNumber, blockSourceNumber, data);
        if (rc != 0) {
            return rc;
        }

        rc = writeBlock(sectorNumber, blockTargetNumber, data);
        return rc;
    }

    /**
     * Cancels the search for mifare card in progress.
     */
    @Override
    public void cancelDetection() {
        byte[] data;
        TaskSendReceiveCallback task;

        // Acts only while a search is pending. After this, authenticateSector returns -63 until a
        // new detection completes.
        if (mCardInfo != null && mCardInfo.isWaitingResponse()) {
            data = new byte[1];
            data[0] = 0x18;
            task = new TaskSendReceiveCallback(data);

            mTask.send(task);
            mCardInfo = null;
        }
    }

    /**
     * Decrements 1 value block
     *
     * @param sectorNumber Sector number
     * @param blockNumber  Block number
     * @param value        Value to be used in operation
     * @return Succes or error code
     */
    @Override
    public int decrementValue(byte sectorNumber, byte blockNumber, byte value) {
        return operateValue(false, sectorNumber, blockNumber, value);
    }

    /**
     * Checks if the Mifare card is present. The interface event should be triggered
     * when a card is found or error occurs
     *
     * @param cb Callback for the detection result
     */
    @Override
    public void detectCards(MifareCardCallback cb) {
        byte[] data;

        data = Utils.montaInput("pMC");
        // Returns immediately. The result arrives through CardInfo.callback. A call made while a
        // search is pending is ignored and its cb is never called.
        if (mCardInfo != null && mCardInfo.isWaitingResponse()) {
            return;
        }

        mCardInfo = new CardInfo(data, cb);
        if (!mTask.send(mCardInfo)) {
            mCardInfo = null;
            cb.onError(-70);
        }
    }

    /**
     * Increments 1 value block
     *
     * @param sectorNumber Sector number
     * @param blockNumber  Block number
     * @param value        Value to be used in operation
     * @return Succes or error code
     */
    @Override
    public int incrementValue(byte sectorNumber, byte blockNumber, byte value) {
        return operateValue(true, sectorNumber, blockNumber, value);
    }

    /**
     * Turn off Mifare card
     */
    @Override
    public void powerOff() {
        String cmd = "CHP00590000";

        // The response is not checked.
        sendCmd(cmd);
    }

    /**
     * Reads the block of a sector
     *
     * @param sectorNumber Sector number
     * @param blockNumber  Block number
     * @param buffer       Buffer to be used
     * @return Succes or error code
     */
    @Override
    public int readBlock(byte sectorNumber, byte blockNumber, byte[] buffer) {
        String cmd;
        int dataLenPayload = 0;
        int rc = 0;
        TaskSendReceiveCallback.Response response;
        byte[] strHexPayload;
        byte[] payload;

        rc = checkConditions(sectorNumber, blockNumber, (byte) 0);
        if (rc != 0) {
            return rc;
        }

        // Length field 4 covers the two 2-digit fields. Example: sector 1, block 2 ->
        // "pMR0040102".
        cmd = String.format("pMR%03d%02d%02d", 4, sectorNumber, blockNumber);

        response = sendCmd(cmd);
        if (response == null || response.getStatus() != 0
                || response.getResponse() == null || response.getResponse().length == 0 ||
                response.getResponse().length < 10) {
            // Any nonzero status converts to -70, so every failure here returns -70.
            rc = convertBC2StoneErrCode(response != null && response.getResponse().length != 0 ?
                    response.getStatus() : 10);
            return rc;
        }

        payload = response.getResponse();

        // three ASCII digits at offset 6 hold the payload length
        dataLenPayload = (payload[6] - 48) * 100;
        dataLenPayload += (payload[7] - 48) * 10;

        if ((payload[8] - 48 + dataLenPayload) % 2 != 0) { //size is not even
            return -70; //bad response from SUNMI
        }

        // Hex text from offset 9 onward is decoded to bytes. Malformed hex gives -70.
        strHexPayload = Arrays.copyOfRange(payload, 9, payload.length);
        try {
            String string = new String(strHexPayload, StandardCharsets.ISO_8859_1);
            strHexPayload = br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils.hexStringToByteArray(string);
        } catch (IllegalArgumentException ex) {
            return -70;
        }

        // The decoded payload must hold at least buffer.length bytes, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(strHexPayload, 0, buffer, 0, buffer.length);

        return rc;
    }

    /**
     * Restores 1 block to another in the same sector
     *
     * @param sectorNumber      Sector number
     * @param blockSourceNumber First Block Number
     * @param blockTargetNumber Target block number
     * @return Succes or error code
     */
    @Override
    public int restoreBlock(byte sectorNumber, byte blockSourceNumber, byte blockTargetNumber) {
        return backupBlock(sectorNumber, blockSourceNumber, blockTargetNumber);
    }

    /**
     * Writes to one block of a sector
     *
     * @param sectorNumber Sector number
     * @param blockNumber  Block number
     * @param buffer       Buffer to be used
     * @return Succes or error code
     */
    @Override
    public int writeBlock(byte sectorNumber, byte blockNumber, byte[] buffer) {
        int rc = 0;
        String cmd;
        TaskSendReceiveCallback.Response response;

        rc = checkConditions(sectorNumber, blockNumber, (byte) 0);
        if (rc != 0) {
            return rc;
        }

        // Example for a 16-byte buffer: the length field is 6 + 32 = 38, followed by sector,
        // block, "16" and 32 hex digits.
        cmd = String.format("pMW%03d%02d%02d%02d%s", 6 + (buffer.length * 2),
                sectorNumber, blockNumber, buffer.length, Utils.byte2HexStr(buffer));
        response = sendCmd(cmd);
        if (response != null && response.getStatus() == 0
                && response.getResponse() != null && response.getResponse().length != 0) {
            return 0;
        }

        return response != null ? convertBC2StoneErrCode(response.getStatus()) : -70;
    }

    /**
     * Busy-waits until the task's response bytes are set. It returns null only when send refuses
     * the task.
     */
    private TaskSendReceiveCallback.Response sendCmd(String cmdHeader) {
        byte[] tx = null;
        TaskSendReceiveCallback.Response response = null;
        TaskSendReceiveCallback tsrc = null;
        boolean tskCommError = false;

        tx = Utils.montaInput(cmdHeader);
        tsrc = new TaskSendReceiveCallback(tx);

        tskCommError = !mTask.send(tsrc);
        if (tskCommError) {
            return null;
        }

        do {
            response = tsrc.getResponse();
        } while (response.getResponse() == null);

        return response;
    }

    private int operateValue(boolean increment, byte sectorNumber, byte blockNumber, byte value) {
        String cmdHeader;
        char op;
        TaskSendReceiveCallback.Response response;
        int rc;

        rc = checkConditions(sectorNumber, blockNumber, blockNumber);
        if (rc != 0) {
            return rc;
        }

        op = 'D';
        if (increment) {
            op = 'I';
        }

        // 19 = 1 op letter + three 2-digit fields + 9 zeros + 3 value digits. The block is sent as
        // both source and destination. Example: increment sector 1, block 2 by 5 ->
        // "pMO019I010202000000000005".
        cmdHeader = String.format("pMO%03d%c%02d%02d%02d000000000%03d", 19, op, sectorNumber, blockNumber, blockNumber, value);

        response = sendCmd(cmdHeader);
        if (response != null && response.getStatus() == 0
                && response.getResponse() != null && response.getResponse().length != 0) {
            return 0;
        }

        return response != null ? convertBC2StoneErrCode(response.getStatus()) : -70;
    }

    /**
     * Every nonzero status collapses to -70.
     */
    static private int convertBC2StoneErrCode(int bcRet) {
        if (bcRet == 0) {
            return 0;
        }
        return -70;
    }

    /**
     * One detection request. data is the command sent, id is the card id parsed from the reply,
     * and the authentication flag belongs to this card.
     */
    public class CardInfo implements TaskSendReceive.ITaskSendReceiveCallback {
        private byte[] data;
        private byte[] id;
        private MifareCardCallback mMifareCardCallback;
        private boolean mWaitingResponse;
        private boolean mAuthenticate;

        public CardInfo(byte[] data, MifareCardCallback mifareCardCallback) {
            super();
            this.data = data;
            this.mMifareCardCallback = mifareCardCallback;
            mWaitingResponse = true;
            mAuthenticate = false;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public void ack() {

        }

        @Override
        public void notification(String message) {

        }

        /**
         * mWaitingResponse is cleared only after the user callback returns. So authenticateSector
         * called from inside onSuccess still sees a pending search and returns -63.
         */
        @Override
        public void callback(byte[] readData, int error) {
            byte[] type;

            synchronized (this) {
                logger.debug("Detect result: [{}] size = {}", error, (readData != null ? readData.length : 0));
                if (readData != null && readData.length > 0) {
                    logger.debug("Detect result data: [{}]", Utils.byte2HexStr(readData));
                }
                if (error == 0) {
                    // A reply of 9 bytes or fewer, or one with malformed hex, still reports
                    // success, but with a null id.
                    if (readData.length <= 9) {
                        id = null;
                    } else {
                        type = new byte[3];
                        System.arraycopy(readData, 6, type, 0, type.length);

                        // The id is hex text from offset 9 onward.
                        id = Arrays.copyOfRange(readData, 9, readData.length);
                        try {
                            String string = new String(id, StandardCharsets.ISO_8859_1);
                            id = br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils.hexStringToByteArray(string);
                        } catch (IllegalArgumentException ex) {
                            id = null;
                        }
                    }
                    mMifareCardCallback.onSuccess(id);
                } else {
                    id = null;
                    mMifareCardCallback.onError(convertBC2StoneErrCode(error));
                }

                mWaitingResponse = false;
            }
        }

        public synchronized byte[] getId() {
            return id;
        }

        public boolean getAuthenticate() {
            return mAuthenticate;
        }

        public void setAuthenticate() {
            mAuthenticate = true;
        }

        public synchronized boolean isWaitingResponse() {
            return mWaitingResponse;
        }
    }
}
