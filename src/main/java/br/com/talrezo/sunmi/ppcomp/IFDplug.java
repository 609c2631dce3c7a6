package br.com.talrezo.sunmi.ppcomp;

import android.os.RemoteException;
import android.text.TextUtils;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;
import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2;

import hardware.HardwareServices;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.json.JSONObject;

class IFDplug {

    private static final int CARD_FOUND     = 0;
    private static final int CARD_NOT_FOUND = 1;

    private static final int IFD_NO_ERROR   =  0;
    private static final int IFD_PARAM_ERR  = -8;
    private static final int IFD_ICC_ERR    = -7;
    private static final int IFD_CARD_ERR   = -92;
    private static final int IFD_CARD_MUTE  = -93;
    private static final int IFD_NO_CARD    = -94;
    private static final int IFD_COMM_ERR   = -90;
    private static final int IFD_INVALID_CARD = -95;
    private static final int IFD_MAXERR     = -90;
    private static final int IFD_MC_ERR     = -96;
    private static final int IFD_MSG_ERR    = -91;
    private static final int IFD_CANCEL     = -97;
    private static final int IFD_TOOMANY_CARDS = -98;

    private static final int IFDLED_ON         = 1;
    private static final int IFDLED_OFF        = 0;
    private static final int IFDLED_BLINK      = 2;

    private static final int IFDLED_1           = 1;
    private static final int IFDLED_2           = 2;
    private static final int IFDLED_3           = 3;
    private static final int IFDLED_4           = 4;

    private static final int IFD_POWER_UP      = 0;
    private static final int IFD_RESET         = 1;
    private static final int IFD_POWER_DOWN    = 2;

    private static final int IFDTAG_PRESENCE   = 0x0300;
    private static final int IFDTAG_IFSTAT     = 0x0301;
    private static final int IFDTAG_ATR        = 0x0302;
    private static final int IFDTAG_ICCTYPE    = 0x0303;
    private static final int IFDTAG_PROT       = 0x0304;
    private static final int IFDTAG_FULL_ATR   = 0x0305;

    private static final int IFDMODE_NORMAL_T0 = 0;
    private static final int IFDMODE_RESOLVE_T0 = 1;

    private static EmulateT0      mEmulateT0 = new EmulateT0();
    private static ATR            mIFDAtr;
    private static boolean mICCOn;
    private static int     mCardType= AidlConstants.CardType.IC.getValue();
    private static IFDplug INSTANCE;


    public static class EmulateT0{
        boolean mProtT0 = true;
        boolean mResolveT0 = false;
        boolean mEmulating = false;
        byte[] mExpectedCMD = new byte[5];
        byte[] mRespData = new byte[260];
        byte[] mEmulatedRespData = new byte[2];
        int mRespLen = 0;

        // Guarda a resposta real e prepara a resposta T0 emulada (6Cxx ou 61xx)
        private boolean InitEmulation(byte[] cmdData, int cmdDataLen, byte[] rspData, int rspDataLen) {

            if ( (mProtT0 == false) || (mResolveT0 == true)) {
                mEmulating = false;
                return false;
            }

            System.arraycopy(rspData, 0, mRespData, 0, rspDataLen);
            mRespLen = rspDataLen;

            if (cmdDataLen == 5) {
                if ( ((cmdData[4] & 0xFF) != (rspDataLen - 2)) && rspData[(rspDataLen - 2)] == (byte) 0x90 &&  rspData[rspDataLen-1] == 0x00) {
                    mEmulatedRespData[0] = 0x6C;
                    mEmulatedRespData[1] = (byte) (rspDataLen - 2);

                    mExpectedCMD[0] = cmdData[0];
                    mExpectedCMD[1] = cmdData[1];
                    mExpectedCMD[2] = cmdData[2];
                    mExpectedCMD[3] = cmdData[3];
                    mExpectedCMD[4] = mEmulatedRespData[1];

                    mEmulating = true;
                }
            }

            if (cmdDataLen > 5) {
                mEmulatedRespData[0] = 0x61;
                mEmulatedRespData[1] = (byte) (rspDataLen - 2);

                mExpectedCMD[0] = (byte) 0x00;
                mExpectedCMD[1] = (byte) 0xC0;
                mExpectedCMD[2] = (byte) 0x00;
                mExpectedCMD[3] = (byte) 0x00;
                mExpectedCMD[4] = mEmulatedRespData[1];

                mEmulating = true;
            }

            return mEmulating;
        }

        private boolean finishEmulation(byte[] cmdData, byte[] rspData, byte[] rspDataLen){

            if ( (mEmulating == false) || (mProtT0 == false) || (mResolveT0 == true)) {
                return false;
            }

            mEmulating = false;

            if (Arrays.equals(cmdData, mExpectedCMD)){
                System.arraycopy(mRespData, 0, rspData, 0, mRespLen);
                ByteBuffer b = ByteBuffer.allocate(2);
                short tmp = (short) mRespLen;
                b.putShort(tmp);
                System.arraycopy(b.array(),0,rspDataLen,0,2);

                return true;
            }else return false;
        }

        private void getEmulatedResponse(byte[] rspData, byte[] rspDataLen) {

            if ( (mEmulating == false) || (mProtT0 == false) || (mResolveT0 == true)) {
                return;
            }

            Arrays.fill(rspData, (byte) 0);
            Arrays.fill(rspDataLen, (byte) 0);

            System.arraycopy(mEmulatedRespData, 0, rspData, 0, 2);
            ByteBuffer b = ByteBuffer.allocate(2);
            short tmp = 2;
            b.putShort(tmp);
            System.arraycopy(b.array(),0,rspDataLen,0,2);
        }

        private EmulateT0() {}

        private void setMode (boolean mode){
            mResolveT0 = mode;
        }

        private void setProtocolT0(boolean mode){
            mProtT0 = mode;
        }
    }
    public static class ATR{
        byte[] ATR = new byte[64];
        int    length;

        public ATR(byte[] atr, int len) {
            this.length = len;
            System.arraycopy(atr, 0, this.ATR, 0, len);
        }

        private boolean isProtocolT0(){

            int     nbytes = 0;
            byte    X3;
            byte    TS;
            byte    T0;

            if (ATR.length < 2) return true;

            TS = ATR[0];
            T0 = ATR[1];

            if ((TS != 0x3B) && (TS != 0x3F)) return true;

            nbytes = 2;
            if ((T0 & 0x10) != 0) ++ nbytes;
            if (nbytes > ATR.length) return true;

            if ((T0 & 0x20) != 0) ++nbytes;
            if (nbytes > ATR.length) return true;

            if ((T0 & 0x40) != 0) ++nbytes;
            if (nbytes > ATR.length) return true;

            if ((T0 & 0x80) != 0) {
                X3 = ATR[nbytes];
                if ((X3 & 0x01) != 0) return false;
            }

            return true;
        }

    }

    public static class IFDPlugLog {

        private static String logTag = "IFDPLUG-JAVA";
        private static StringBuilder logLevel = new StringBuilder();

        private IFDPlugLog(){
        }

        public static void setLevel(char keyAction){
            if(keyAction == '+'){
                logLevel.append('\u0009');
            }

            if(keyAction == '-'){
                logLevel.deleteCharAt(0);
            }
        }

        public static void show(String pattern, Object... args){
        }

        public static void showHex(String pattern, byte[] value, int leng){
        }

    }

    private static String bytes2HexStr(byte[] buffer){

        StringBuilder builder = new StringBuilder();
        String stmp = "";

        for (byte b : buffer) {
            stmp = Integer.toHexString(b & 0xFF);

            if (stmp.length() == 1){
                builder.append("0");

            }builder.append(stmp);
        }
        return builder.toString().toUpperCase();
    }

    private static void disableBuzzer() {
        try {
            JSONObject reservedJson = new JSONObject();
            HardwareServices hs = HardwareServices.INSTANCE;
            String reserved = hs.basicOptV2.getSysParam("Reserved");
            if (!TextUtils.isEmpty(reserved)) {
                reservedJson = new JSONObject(reserved);
            }

            reservedJson.put("buzzer", 0);

            hs.basicOptV2.setSysParam("Reserved", reservedJson.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private IFDplug() {

        IFDPlugLog.show("<IFDplug>");
        IFDPlugLog.setLevel('+');

        //disabling Buzzer
        disableBuzzer();
        IFDPlugLog.show("disableBuzzer - BEEP CHECK CARD DESATIVADO");
        IFDPlugLog.setLevel('-');
        IFDPlugLog.show("</IFDplug>");

    }

    private static BasicOptV2 getBasicOptV2() {
        HardwareServices hs = HardwareServices.INSTANCE;
        return hs.basicOptV2;
    }

    private static ReadCardOptV2 getReadCardOptV2() {
        HardwareServices hs = HardwareServices.INSTANCE;
        return hs.readCardOptV2;
    }

    public static IFDplug getInstance() {
        IFDPlugLog.show("</IFDPlug.getInstance>");

        if (INSTANCE == null) {
            synchronized (IFDplug.class) {
                if (INSTANCE == null) {
                    INSTANCE = new IFDplug();
                }
            }
        }
        return INSTANCE;
    }

    private static byte[] short2byte(short shortValue){

        ByteBuffer b = ByteBuffer.allocate(2);
        b.putShort(shortValue);

        return b.array();
    }

    private static int translateError(int errIn){

        String msg = "";
        int errOut = IFD_CARD_ERR;

        switch (errIn) {

            case -2801:
                errOut = IFD_CARD_MUTE;
                msg = "Communication timeout";
                break;
            case -2800:
                errOut = IFD_CARD_MUTE;
                msg = "Verify error";
                break;
            case -2803:
                msg = "ATR error";
                break;
            case -2804:
                msg = "Communication error";
                errOut = IFD_MSG_ERR;
                break;
            case -2802:
                msg = "Module is not powered";
                break;
            default:
                msg = "not translated..";
                break;
        }

        IFDPlugLog.show("translateError - in [%d] - out [%d] - [%s]", errIn, errOut, msg);

        return errOut;
    }

    /*****************************************************************************
	 * Consulta as informacoes do leitor e do cartao conforme a tag
	 *****************************************************************************/
    public static int getCapabilities(int Tag, byte[] TagValueLeng, byte[] TagValue) throws RemoteException {
        IFDPlugLog.show("<IFDPlug.getCapabilities>");
        IFDPlugLog.setLevel('+');
        int returnValue = -8;

        byte[] ibuf = new byte[1];

        switch (Tag) {
            case IFDTAG_PRESENCE: // Verificar se ha um cartão

                IFDPlugLog.show("Tag        = [IFDTAG_PRESENCE]");

                if (getReadCardOptV2().getCardExistStatus(mCardType) == 2){
                    ibuf[0] = 0x01;
                    IFDPlugLog.show("Card       = [PRESENT]");
                }else IFDPlugLog.show("Card       = [ABSENT]");

                System.arraycopy(ibuf, 0, TagValue, 0, 1);
                System.arraycopy(short2byte((short) 1), 0, TagValueLeng, 0, 2);
                returnValue = 0;
                break;
            case IFDTAG_IFSTAT: // Obter o estado da interface
                IFDPlugLog.show("Tag        = [IFDTAG_IFSTAT]");
                IFDPlugLog.show("Icc On     = [%s]", mICCOn ? "TRUE" : "FALSE");

                ibuf[0] = mICCOn ? (byte)0x01 : (byte)0x00;
                System.arraycopy(ibuf, 0, TagValue, 0, 1);
                System.arraycopy(short2byte((short) 1), 0, TagValueLeng, 0, 2);
                returnValue = 0;
                break;
            case IFDTAG_ICCTYPE: // Especificar o tipo de ICC presente
                IFDPlugLog.show("Tag        = [IFDTAG_ICCTYPE]");
                System.arraycopy(ibuf, 0, TagValue, 0, 1);
                System.arraycopy(short2byte((short) 1), 0, TagValueLeng, 0, 2);
                returnValue = 0;
                break;

            case IFDTAG_FULL_ATR:
            case IFDTAG_ATR: // Retorna o ATR do cartão
                IFDPlugLog.show("Tag        = [IFDTAG_ATR]");
                IFDPlugLog.show("LAST ATR   = [%s]", mIFDAtr != null? "FOUND" : "NOT FOUND");

                if (mIFDAtr == null) {
                    returnValue = 0;
                    System.arraycopy(short2byte((short) 0), 0, TagValueLeng, 0, 2);
                } else {
                    returnValue = 0;
                    System.arraycopy(mIFDAtr.ATR, 0, TagValue, 0, mIFDAtr.length);
                    System.arraycopy(short2byte((short) mIFDAtr.length), 0, TagValueLeng, 0, 2);
                }
                break;

            case IFDTAG_PROT: // Obter o protocolo do cartão
            {
                IFDPlugLog.show("Tag        = [IFDTAG_PROT]");
                IFDPlugLog.show("Nothing to do...?");
                returnValue = IFD_PARAM_ERR;
                break;
            }

            default: // Tag Invalida ou Nao Suportada
            {
                IFDPlugLog.show("Tag        = [%d]", Tag);
                IFDPlugLog.show("Invalid tag");
                returnValue = IFD_PARAM_ERR;
                break;
            }
        }

        if(returnValue == 0){
            IFDPlugLog.show("Value      = [%s]", Arrays.toString(TagValue));
            IFDPlugLog.show("Lenght     = [%s]", Arrays.toString(TagValueLeng));
        }

        IFDPlugLog.setLevel('-');
        IFDPlugLog.show("</IFDPlug.getCapabilities>");

        return returnValue;
    }

    /*****************************************************************************
	 * Função para controlar a energia do dispositivo
	 *****************************************************************************/

    public static int power(int action) throws RemoteException {
        IFDPlugLog.show("<IFDPlug.power>");
        IFDPlugLog.setLevel('+');
        int returnValue = IFD_NO_ERROR;

        disableBuzzer();

        if (action == IFD_POWER_UP || action == IFD_RESET) {
            IFDPlugLog.show("Action     = [%s]", action == IFD_POWER_UP ? "IFD_POWER_UP" : "IFD_RESET");

            // PowerOn
            mIFDAtr = null;

            IFDPlugLog.show("Action     = [CheckCard.CARDTYPE_ICC] 1");

            CheckCard.CardInfo cardInfo = CheckCard.checkFor(2, 600);

            IFDPlugLog.show("Action     = [CheckCard.CARDTYPE_ICC] 2");

            if (cardInfo.getErr() != 0) {
                IFDPlugLog.show("Action     = [CheckCard.CARDTYPE_ICC] 3 - (%d)", cardInfo.getErr());
                mICCOn = false;
                returnValue = translateError(cardInfo.getErr());
            } else if (!cardInfo.cardFound()) {
                IFDPlugLog.show("Action     = [CheckCard.CARDTYPE_ICC] 4 - info.cardFound");
                mICCOn = false;
                returnValue = IFD_NO_CARD;
            } else {
                IFDPlugLog.show("Action     = [CheckCard.CARDTYPE_ICC] 5 - OK !!!");
                mICCOn = true;
                returnValue = 0;
                mIFDAtr = new ATR(Utils.hexStringToByteArray(cardInfo.getATR()), (int) (cardInfo.getATR().length() / 2));

                mEmulateT0.setProtocolT0(mIFDAtr.isProtocolT0());
            }

            IFDPlugLog.show("Card       = [%s]", cardInfo.cardFound()? "PRESENT" : "ABSENT");
            IFDPlugLog.show("Icc On     = [%s]", mICCOn ? "TRUE" : "FALSE");

        } else if (action == IFD_POWER_DOWN) {
            IFDPlugLog.show("Action     = [IFD_POWER_DOWN]");

            int ret = getReadCardOptV2().cardOff(mCardType);
            mICCOn = false;
            IFDPlugLog.show("Icc On     = [FALSE]");
            if (ret != 0) {
                IFDPlugLog.show("getReadCardOptV2 ().cardOff Error - [%d]", ret);
                returnValue = IFD_ICC_ERR;
            } else {
                returnValue = 0;
            }
        } else {
            IFDPlugLog.show("Action     = [%d]", action);
            IFDPlugLog.show("Invalid Action");
            returnValue = IFD_PARAM_ERR;
        }

        IFDPlugLog.setLevel('-');
        IFDPlugLog.show("</IFDPlug.power>");

        return returnValue;
    }

    /*****************************************************************************
     * Executa as funçoes dos leds do dispositivo
     *****************************************************************************/

    public static int setLed(int ledIndex, int ledStatus) {
        IFDPlugLog.show("</IFDPlug.setLed - ledIndex = [%d] - ledStatus = [%d]>", ledIndex, ledStatus);
        int result;

        if ((ledIndex < 0) || (ledIndex > 4) || (ledStatus < 0) || (ledStatus > 1))
            return IFD_PARAM_ERR;

        try {
            result = getBasicOptV2().ledStatusOnDevice(ledIndex, ledStatus);

        } catch (Exception e) {
            e.printStackTrace();
            return IFD_ICC_ERR;
        }

        return (result == 0) ? 0 : IFD_ICC_ERR;
    }

    /*****************************************************************************
     * Set the working mode for T0 cards. In IFDMODE_NORMAL_T0 the T0 status
     * words (61xx / 6Cxx) are emulated; IFDMODE_RESOLVE_T0 disables the
     * emulation. Communication mode defaults to IFDMODE_NORMAL_T0.
     *
     * @param mode operation mode:
     * - \c IFDMODE_NORMAL_T0
     * - \c IFDMODE_RESOLVE_T0
     * @return error code
     * - \c IFD_PARAM_ERR
     * - \c IFD_NO_ERROR
     *****************************************************************************/

    public static int setMode(int mode) {
        IFDPlugLog.show("</IFDPlug.setMode - MODE = [%d]>",mode);

        switch (mode){
            case IFDMODE_NORMAL_T0:
                mEmulateT0.setMode(false);

                break;
            case IFDMODE_RESOLVE_T0:
                mEmulateT0.setMode(true);

                break;
            default:
                IFDPlugLog.show("</IFDPlug.setMode - Parametro invalido>");
                return IFD_PARAM_ERR;
        }
        return IFD_NO_ERROR;
    }

    /*****************************************************************************
	 * Aqui e enviado o comando APDU para o cartão
	 *****************************************************************************/

    public static int transmit(byte[] cmd_data, byte[] rsp_datalen, byte[] rsp_data) throws RemoteException {
        IFDPlugLog.show("<IFDPlug.transmit>");
        IFDPlugLog.setLevel('+');

        IFDPlugLog.show("cmdData    = [%s]", bytes2HexStr(cmd_data));

        if (getReadCardOptV2().getCardExistStatus(mCardType) == CARD_NOT_FOUND){
            IFDPlugLog.show("Card       = [ABSENT]");
            IFDPlugLog.setLevel('-');
            IFDPlugLog.show("</IFDPlug.transmit>");
            return IFD_NO_CARD;
        }else IFDPlugLog.show("Card       = [PRESENT]");

        IFDPlugLog.show("Icc On     = [%s]", mICCOn ? "TRUE" : "FALSE");

        if (mEmulateT0.finishEmulation(cmd_data, rsp_data, rsp_datalen)){
            IFDPlugLog.show("--=== Finish Emulation ==---");

            IFDPlugLog.show("rspData    = [%s]", bytes2HexStr(rsp_data));
            IFDPlugLog.show("rspDataLen = [%s]", Arrays.toString(rsp_datalen));

            IFDPlugLog.setLevel('-');
            IFDPlugLog.show("</IFDPlug.transmit>");

            return IFD_NO_ERROR;
        }

        int respLen = getReadCardOptV2().transmitApdu(mCardType, cmd_data, rsp_data);

        if (respLen < 0) {
            IFDPlugLog.show("getReadCardOptV2().transmitApdu - Error - [%d]", respLen);
            IFDPlugLog.setLevel('-');
            IFDPlugLog.show("</IFDPlug.transmit>");
            return translateError(respLen);
        }

        IFDPlugLog.show("getReadCardOptV2().transmitApdu - No Error");

        if (mEmulateT0.InitEmulation(cmd_data, cmd_data.length, rsp_data, respLen)){
            mEmulateT0.getEmulatedResponse(rsp_data, rsp_datalen);

            IFDPlugLog.show("--=== START Emulation ==---");

            IFDPlugLog.show("rspData    = [%s]", bytes2HexStr(rsp_data));
            IFDPlugLog.show("rspDataLen = [%s]", Arrays.toString(rsp_datalen));

            IFDPlugLog.setLevel('-');
            IFDPlugLog.show("</IFDPlug.transmit>");

            return IFD_NO_ERROR;
        }

        System.arraycopy(short2byte((short) respLen), 0, rsp_datalen, 0, 2);

        IFDPlugLog.show("rspData    = [%s]", bytes2HexStr(rsp_data));
        IFDPlugLog.show("rspDataLen = [%s]", Arrays.toString(rsp_datalen));

        IFDPlugLog.setLevel('-');
        IFDPlugLog.show("</IFDPlug.transmit>");

        return IFD_NO_ERROR;
    }
}
