package br.com.talrezo.sunmi.ppcomp;


import android.content.Context;

import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsGetRespOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsLookRespOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.ppcomp.hemv.LEMV;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**PPCompImplementation é a classe que implementa a interface PPCompAndroid e a
 * própria PPCompJava compreendendo as funções nativas.
 */
public class PPCompImplementation implements PPCompAndroid {
    /**
     * Static and overwritten by every constructor, so getFile and connectPayService use the
     * context of the most recently created instance.
     */
    private static Context mContext;
    private static boolean gfLoadLibrary;

    private SunmiKernel mSMPayKernel;

    private static boolean gfAbortCmd = false;
    private static volatile boolean gfExecCmd = false;
    static {
        // The UnsatisfiedLinkError is caught so the class still loads without the library, and
        // getLoadLibrary reports the result. Any native call, including initBC in the constructor,
        // throws UnsatisfiedLinkError when loading failed.
        try {
            System.loadLibrary("PPCompp2-v1.60");
            gfLoadLibrary = true;
        } catch (UnsatisfiedLinkError uex) {
            gfLoadLibrary = false;
        }
    }

    public PPCompImplementation(Context context) {
        this.mSMPayKernel = SunmiKernel.getInstance();

        mContext = context;
        PINplug.setContext(context);    // expondo a interface PINplug
        this.initBC();                  // inicializa a porção nativa
    }

    /**checkCancel é a função que diz que a rotina Java deve parar!
     *
     * @return true=deve-se parar!
     */
    public static boolean checkCancel(){
        // Delegates to the native testCancel, so the library must be loaded.
        return testCancel();
    }

    /**getFile retorna o descritor para o arquivo passado como parâmetro.
     *
     * @param fileName de interesse
     * @return descritor ou null em caso de erro ("not found")
     */
    public static File getFile(final String fileName){
        // Only direct children of the app's files directory are searched, by exact, case-sensitive
        // name. Returns null if the listing fails or nothing matches. An instance must have been
        // constructed first, since mContext is null until then.
        File[] root = mContext.getFilesDir().listFiles();
        if (root == null) return null;
        File fileValue = null;

        for( File file : root)
            if( file.getName().compareTo(fileName) == 0 ) {
                fileValue = file;
                break;
            }
        return fileValue;
    }

    /**getLoadLibrary informa se a biblioteca nativa foi carregada.
     *
     * @return true para sucesso!
     */
    public static boolean getLoadLibrary() {
        return gfLoadLibrary;
    }

    /**IsGfAbortCmd informa se um cancelamento foi solicitado.
     *
     * @return true se uma solicitação de cancelamento foi feita.
     */
    public static boolean isGfAbortCmd() {
        return gfAbortCmd;
    }
    /**ppcompMsg faz interface entre as possibilidades de mensagem e
     * a função JNI ppcompMsgFunc.
     *
     * @param msg código da função de interesse
     * @param input ponteiro para os dados de entrada a serem repassados
     * @param output ponteiro para os dados de saída a serem recebidos
     * @return o retorno da função JNI
     */
    private int ppcompMsg(int msg, byte[] input, byte[] output){
        // Every message clears the abort flag first, so an abort requested before a new command
        // starts is discarded. PP_Abort calls the native function directly for that reason.
        gfAbortCmd = false;
        return this.ppcompMsgFunc(msg, input, output);
    };

    // ---------------------------------------------------------------------
    // Interface JNI
    // ---------------------------------------------------------------------
    @SuppressWarnings("unused")
    private native int ppcompMsgFunc(int msg, byte[] input, byte[] output);

    @SuppressWarnings("unused")
    private native void initBC();
    private native int checkSerialization(byte[] input);
    private native int execSerialization(byte[] output);
    private native int abortSerializedCmd();


    private native int abecsGetResponse(int sizeRdData, int isize, int[] outLen, byte[] outBuffer);
    private native int abecsLookResponse(int maxLen, int nid, int[] nret, int[] outType, byte[] outBuffer);
    private native int abecsSetParam(int id, int longString, byte[] inString);

    @SuppressWarnings("unused")
    private static native boolean testCancel();

    /**
     * Seção de funções exportáveis Java -> aplicação
     */

    public enum MSG{
        /**
         * The ordinal of each constant is the message code passed to ppcompMsgFunc (J_MSG_OPN is
         * 0, J_MSG_CLO is 1, J_MSG_ABR is 2). Constants must not be reordered or inserted in the
         * middle.
         */
        J_MSG_OPN,  ///< Abre a comunicação
        J_MSG_CLO,  ///< Fecha a comunicação

        J_MSG_ABR,  ///< Aborta um comando

        J_MSG_INF,  ///< Pega informação em (C)PINPad
        J_MSG_TMS,  ///< Pega o TimeStamp em CPINPad

        J_MSG_DKT,   ///< Geração do DUKPT

        J_MSG_SGC,    ///< Start GetCard
        J_MSG_GC,     ///< GetCard
        J_MSG_SGO,    ///< Pré GO ON Chip
        J_MSG_GO,     ///< Go ON Chip
        J_MSG_FCH,    ///< Finish Chip

        J_MSG_TLI,      ///< Pré carga de tabela
        J_MSG_TLR,      ///< Pré carga de elemento
        J_MSG_TLE,      ///< Carga de Tabela

        J_MSG_SGP,      ///< Pré obtenção do PIN
        J_MSG_GP,       ///< Obtenção do PIN

        J_MSG_SCE,      ///< Pré Check event
        J_MSG_CE,       ///< Check event

        J_MSG_SCD,  ///< Pré Chip Direct
        J_MSG_CD,   ///< Chip Direct

        J_MSG_SRC, ///< Pré Remove Card
        J_MSG_RC,  ///< Remove Card

        J_MSG_ENC,  ///< Encrypt Data

        J_MSG_SGM,  ///< Start CMD Gen.
        J_MSG_GCM,  ///< CMD Gen.

        J_MSG_ASC,  ///< ABECS - Start Command
        J_MSG_ASP,  ///< ABECS - Set Param
        J_MSG_AEN,  ///< ABECS - ABECS Exec No Block of command
        J_MSG_ASE,  ///< ABECS - Start Execution a command
        J_MSG_AFE,  ///< ABECS - ABECS Finish Exec Request code
        J_MSG_ALR,  ///< ABECS - ABECS Look Response
        J_MSG_AGR,  ///< ABECS - ABECS Get Response
    };

    /**PP_Open - função Java de Open.
     *
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_Open(InterfaceUsuarioPinpad ui) {
        PPCOMPLog.show("</PP_Open>");

        // The pay service must be connected before J_MSG_OPN. On failure, neither the UI nor the
        // native side is touched.
        int lRet = this.connectPayService();
        if (lRet != 0) {
            PPCOMPLog.show("</PP_Open - ret = [%d]>", lRet);
            return(lRet);
        }
        // The UI is registered before the open message reaches the native side.
        UI.setInterface(ui);
        lRet = this.ppcompMsg(MSG.J_MSG_OPN.ordinal(), null, null);
        PPCOMPLog.show("</PP_Open - ret = [%d]>", lRet);
        return (lRet);
    }

    @Override
    public void setInterfacePinpad(InterfaceUsuarioPinpad ui) { UI.setInterface(ui); }
    public void setListener(IPPCompListener listener) { UI.setListener(listener); }
    public int connectPayService() {
        // Returns at once when already connected, so the log indent changes only on a real connect
        // attempt.
        if (this.mSMPayKernel.isSMPConnected() == true) {
            return(0);
        }

        PPCOMPLog.show("<connectPayService>");
        PPCOMPLog.setLevel('+');

        int lRet = this.mSMPayKernel.connectPayService(mContext);
        PPCOMPLog.show("<connectPayService - ret = [%d]>", lRet);
        // On failure this returns before setLevel('-'), so the tab added above stays in logLevel.
        if (lRet != 0) {
            return(lRet);
        }
        PPCOMPLog.setLevel('-');
        PPCOMPLog.show("<connectPayService>");
        return(0);
    }
    public int disconnectPayService() { return (this.mSMPayKernel.disconnectPayService()); }

    /**PP_Close - função Java de Close.
     *
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_Close() {
        // Close sends a fixed buffer of spaces, encoded with the default charset, rather than a
        // null input.
        int lRet = this.ppcompMsg(MSG.J_MSG_CLO.ordinal(), "                                ".getBytes(), null);
        PPCOMPLog.show("</PP_Close ret = [%d]>", lRet);
        return (lRet);
    }


    /**PP_Abort - função Java de Abort!
     *
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_Abort() {
        int lRet;
        // Raised before the native abort call and left set afterwards, until the next ppcompMsg or
        // PP_CheckSerialization clears it.
        gfAbortCmd = true;

        // chama a função nativa direto para não limpar gfAbortCmd
        lRet = this.ppcompMsgFunc(MSG.J_MSG_ABR.ordinal(), null, null);
        PPCOMPLog.show("</PP_Abort - ret = [%d]>", lRet);
        // The 250 ms pause delays the return to the caller after the abort was sent. An interrupt
        // only prints the stack trace and ends the pause early.
        try { Thread.sleep(250);} catch (InterruptedException e) { e.printStackTrace(); }

        return (lRet);
    }

    /**PP_AbortSerializedCmd aborta o comando serializado e aguarda o fim da execução.
     *
     */
    @Override
    public void PP_AbortSerializedCmd() {
        PPCOMPLog.show("<PP_AbortSerializedCmd>");

        int lRet = this.connectPayService();
        if (lRet != 0) {
            PPCOMPLog.show("</PP_AbortSerializedCmd - connectPayService error = [%d]>", lRet);
            return;
        }

        PPCOMPLog.show("<PP_AbortSerializedCmd - >");
        gfAbortCmd = true;    // para abortar getC/getP!
        lRet = this.abortSerializedCmd();
        if(UI.getInstance() != null)
            UI.getInstance().informaOpcaoSelecionada(-1);   // finaliza getKey()

        PPCOMPLog.show("<PP_AbortSerializedCmd - gfExecCmd=[%s]>", gfExecCmd ? "TRUE":"FALSE");
        // Polls every 10 ms with no timeout. It returns only after PP_ExecSerialization clears
        // gfExecCmd.
        while (gfExecCmd) {    // aguarda!
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // aguarda...
        try { Thread.sleep(100);} catch (InterruptedException e) { e.printStackTrace(); }

        PPCOMPLog.show("</PP_AbortSerializedCmd");
    }


    /**PP_CheckSerialization - função Java usada para passar dados de entrada serializados!
     *
     * @param input - uma entrada serializada
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_CheckSerialization(byte[] input) {
        int lRet = this.connectPayService();
        if (lRet != 0) {
            PPCOMPLog.show("</PP_CheckSerialization - connectPayService error = [%d]>", lRet);
            return(lRet);
        }
        // checkSerialization does not go through ppcompMsg, so the abort flag is cleared here
        // explicitly.
        gfAbortCmd = false;
        lRet = this.checkSerialization(input);
        // Arrays.copyOfRange pads with zeros when input has fewer than four bytes, so a short
        // input fails the match instead of throwing. The flag is set after checkSerialization has
        // run and stays set until PP_ExecSerialization clears it.
        if(input != null && Arrays.equals(Arrays.copyOfRange(input, 0, 4), new byte[]{0x16,0x52,0x4D,0x43})) LEMV.checkPresence=true;
        PPCOMPLog.show("</PP_CheckSerialization - input = [%s],[%b] - ret = [%d]>", PPCOMPLog.bytes2HexStr(input), LEMV.checkPresence, lRet);
        return lRet;
    }
    /**PP_ExecSerialization - função Java usada para executar uma sequência previamente enviada por PP_CheckSerialization
     *
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_ExecSerialization(byte[] output) {
        // Set before connecting so that PP_AbortSerializedCmd keeps waiting from the very start of
        // the execution. Every return path below must clear it, or the abort wait loop never ends.
        gfExecCmd = true; // para travar abort
        int lRet = this.connectPayService();
        if (lRet != 0) {
            gfExecCmd = false; // para matar abort
            PPCOMPLog.show("</PP_ExecSerialization - connectPayService error = [%d]>", lRet);
            return(lRet);
        }
        lRet = this.execSerialization(output);
        // Cleared after every execution, whatever lRet is, which ends the window opened by
        // PP_CheckSerialization.
        LEMV.checkPresence = false;
        PPCOMPLog.show("</PP_ExecSerialization - ANTES de CheckCard.stopCheckFor");
        // Runs before gfExecCmd is cleared, so a pending PP_AbortSerializedCmd also waits for it.
        CheckCard.stopCheckFor();
        PPCOMPLog.show("</PP_ExecSerialization - DEPOIS de CheckCard.stopCheckFor");
        gfExecCmd = false; // para matar abort

        PPCOMPLog.show("</PP_ExecSerialization - output = [%s] - ret = [%d]>", PPCOMPLog.bytes2HexStr(output), lRet);
        return lRet;
    }




    /**PP_StartCheckEvent - função Java de StartCheckEvent
     *
     * @param input é a lista de dados a serem passados!
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_StartCheckEvent(String input){
        // ISO-8859-1 maps each char up to U+00FF to exactly one byte, so the byte count equals
        // input.length(). Other chars become '?', and a null input throws NullPointerException.
        int lRet = this.ppcompMsg(MSG.J_MSG_SCE.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null );
        PPCOMPLog.show("</PP_StartCheckEvent - input = [%s] - ret = [%d]>", input, lRet);
        return lRet;
    }
    /**PP_CheckEvent - função Java de Check Event
     *
     * @param output não tem null... é lônga
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_CheckEvent(byte[] output) {
        int lRet = this.ppcompMsg(MSG.J_MSG_CE.ordinal(), null, output);
        PPCOMPLog.show("</PP_CheckEvent - output = [%s] - ret = [%d]>", PPCOMPLog.bytes2HexStr(output), lRet);
        return(lRet);
    }

    /**PP_GetInfo - função Java de Get_Info
     *
     * @param input é a lista de dados a serem passados!
     * @param output não tem null... é lônga
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_GetInfo(String input, byte[] output){
        int lRet = this.ppcompMsg(MSG.J_MSG_INF.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), output);
        PPCOMPLog.show("</PP_GetInfo - input = [%s] - output = [%s]>", input, PPCOMPLog.bytes2HexStr(output));
        return(lRet);
    }

    /**PP_GetTimestamp - função Java de Get_Timestamp
     *
     * @param input é a lista de dados a serem passados!
     * @param output não tem null... é lônga
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_GetTimestamp( String input, byte[] output){
        int lRet = this.ppcompMsg(MSG.J_MSG_TMS.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), output);
        PPCOMPLog.show("</PP_GetTimestamp - input = [%s] - output = [%s]>", input,PPCOMPLog.bytes2HexStr(output));
        return(lRet);
    }
    /**
     * PP_GetDUKPT
     *
     * @param input os dados de entrada
     * @param output os dados de retorno
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_GetDUKPT(String input, byte[] output) {
        int lRet = this.ppcompMsg(MSG.J_MSG_DKT.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), output);
        PPCOMPLog.show("</PP_GetDUKPT - input = [%s] - output = [%s]>", input,PPCOMPLog.bytes2HexStr(output));
        return(lRet);
    }


    /**
     * PP_StartGetCard
     *
     * @param input - os dados (FS segmented list)
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_StartGetCard(String input) {
        int lRet = this.ppcompMsg(MSG.J_MSG_SGC.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartGetCard - input = [%s] - ret = [%d]>", input, lRet);
        return(lRet);
    }
    /**PP_GetCard - função Java para obter dados do cartão
     *
     * @param output não tem null... ela sabe o tamanho total
     *               que vai obter do cartão.
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_GetCard(byte[] output) {
        int lRet = this.ppcompMsg(MSG.J_MSG_GC.ordinal(), null, output);
        PPCOMPLog.show("</PP_GetCard - output = [%s] - ret = [%d]>", PPCOMPLog.bytes2HexStr(output), lRet);
        return(lRet);
    }
    /**PP_StartGoOnChip - função Java para preparara para um GoOnChip
     * @param input - os dados (FS segmented list)
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_StartGoOnChip(String input) {
        int lRet = this.ppcompMsg(MSG.J_MSG_SGO.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartGoOnChip - input = [%s] - ret = [%d]>", input, lRet);
        return(lRet);
    }

    /**PP_GoOnChip - função Java para para uma conversa entre o CPINPAD e o cartão
     *
     * @param output - os dados
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_GoOnChip(byte[] output) {
        int lRet = this.ppcompMsg(MSG.J_MSG_GO.ordinal(), null, output);
        PPCOMPLog.show("</PP_GoOnChip - output = [%s] - ret = [%d]>", PPCOMPLog.bytes2HexStr(output), lRet);
        return(lRet);
    }
    /**PP_FinishChip
     *
     * @param input1 - primeira parte da entrada
     * @param input2 - segunda parte da entrada
     * @param output - os dados de saída
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_FinishChip(final String input1, final String input2, byte[] output) {
        // input1 and input2 are joined into a single buffer, input1 first.
        int lRet = this.ppcompMsg(MSG.J_MSG_FCH.ordinal(), (input1 + input2).getBytes(StandardCharsets.ISO_8859_1), output );
        PPCOMPLog.show("</PP_FinishChip - input1 = [%s] - input2 = [%s] - output = [%s]>", input1, input2, PPCOMPLog.bytes2HexStr(output));
        return(lRet);
    }


    /**PP_TableLoadInit
     *
     * @param input - parâmetros (FS segmented list of data)
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_TableLoadInit(String input) {
        int lRet = this.ppcompMsg(MSG.J_MSG_TLI.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_TableLoadInit - input = [%s] - ret = [%d]>", input, lRet);
        return(lRet);
    }
    /**PP_TableLoadRec
     *
     * @param input - parâmetros (FS - segmented list of parameter)
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_TableLoadRec(String input) {
        int lRet = this.ppcompMsg(MSG.J_MSG_TLR.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_TableLoadRec - input = [%s] - ret = [%d]>", input, lRet);
        return(lRet);
    }
    /**PP_TableLoadEnd - termina a carga
     *
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_TableLoadEnd() {
        int lRet = this.ppcompMsg(MSG.J_MSG_TLE.ordinal(), null, null);
        PPCOMPLog.show("</PP_TableLoadEnd - ret = [%d]>", lRet);
        return(lRet);
    }


    @Override
    public int PP_StartGetPIN(String input) {
        int lRet = this.ppcompMsg(MSG.J_MSG_SGP.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartGetPIN - input = [%s] - ret = [%d]>", input, lRet);
        return(lRet);
    }
    @Override
    public int PP_GetPIN(byte[] output) {
        int lRet = this.ppcompMsg(MSG.J_MSG_GP.ordinal(), null, output);
        PPCOMPLog.show("</PP_GetPIN - output = [%s] - ret = [%d]>", PPCOMPLog.bytes2HexStr(output), lRet);
        return(lRet);
    }

    @Override
    public int PP_StartChipDirect(String input) {
        int lRet = this.ppcompMsg(MSG.J_MSG_SCD.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartChipDirect - input = [%s] - ret = [%d]>", input, lRet);
        return(lRet);
    }
    @Override
    public int PP_ChipDirect(byte[] output) {
        int lRet = this.ppcompMsg(MSG.J_MSG_CD.ordinal(), null, output);
        PPCOMPLog.show("</PP_ChipDirect - output = [%s] - ret = [%d]>", PPCOMPLog.bytes2HexStr(output), lRet);
        return(lRet);
    }

    @Override
    public int PP_StartRemoveCard(String input){
        int lRet = this.ppcompMsg(MSG.J_MSG_SRC.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartRemoveCard - input = [%s] - ret = [%d]>", input, lRet);
        return(lRet);
    }
    @Override
    public int PP_RemoveCard(byte[] output) {
        LEMV.checkPresence = true;    // é preciso antes!
        int lRet = this.ppcompMsg(MSG.J_MSG_RC.ordinal(), null, output);
        // Cleared once J_MSG_RC returns, so presence checking is on only for the duration of this
        // call.
        LEMV.checkPresence = false;
        PPCOMPLog.show("</PP_RemoveCard - output = [%s]>", PPCOMPLog.bytes2HexStr(output));
        return(lRet);
    }

    @Override
    public int PP_EncryptBuffer( String input, byte[] output){
        int lRet = this.ppcompMsg(MSG.J_MSG_ENC.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), output);
        PPCOMPLog.show("</PP_EncryptBuffer - input = [%s] - output = [%s] - ret = [%d]>", input,PPCOMPLog.bytes2HexStr(output), lRet);
        return(lRet);
    }

    /**PP_StartCmdGen - Inicia a geração do buffer de criptografia
     *
     * @param input - os dados (FS segmented list)
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_StartCmdGen(String input) {
        int lRet = this.ppcompMsg(MSG.J_MSG_SGM.ordinal(), input.getBytes(StandardCharsets.ISO_8859_1), null);
        PPCOMPLog.show("</PP_StartCmdGen - input = [%s] - ret = [%d]>", input, lRet);
        return(lRet);
    }
    /**PP_CmdGen - função Java para gerar o buffer de criptografia
     *
     * @param output - os dados
     * @return o retorno de ppcomp
     */
    @Override
    public int PP_CmdGen(byte[] output) {
        int lRet = this.ppcompMsg(MSG.J_MSG_GCM.ordinal(), null, output);
        PPCOMPLog.show("</PP_CmdGen - output = [%s] - ret = [%d]>", PPCOMPLog.bytes2HexStr(output), lRet);
        return(lRet);
    }


    /**abecsStartCmd - inicia a carga do comando ABECS.
     *
     * @param input é o comando
     * @return o retorno da função ppcomp
     */
    @Override
    public int abecsStartCmd(String input) {
        // Unlike the PP_ functions, ABECS commands are encoded with the platform default charset,
        // where a non-ASCII character may take more than one byte.
        int lRet = this.ppcompMsg(MSG.J_MSG_ASC.ordinal(), input.getBytes(Charset.defaultCharset()), null);
        PPCOMPLog.show("</abecsStartCmd - input = [%s] - ret = [%d]>", input, lRet);
        return(lRet);
    }

    /**abecsStartExec - Inicia a execução do comando ABECS carregado
     *
     * @return o retorno da função ppcomp
     */
    @Override
    public int abecsStartExec() {
        int lRet = this.ppcompMsg(MSG.J_MSG_ASE.ordinal(), null, null);
        PPCOMPLog.show("</abecsStartExec - ret = [%d]>", lRet);
        return(lRet);
    }
    /**abecsExecNBlk - Executa comando no modo não bloqueante.
     *
     * @return o retorno da função ppcomp
     */
    @Override
    public int abecsExecNBlk() {
        int lRet = this.ppcompMsg(MSG.J_MSG_AEN.ordinal(), null, null);
        PPCOMPLog.show("</abecsExecNBlk - ret = [%d]>", lRet);
        return(lRet);
    }


    /**abecsFinishExec - Obtem o retorno de execução de um comando enviado anteriormente para o kernel.
     * @param finishExecOutput - estrutura contendo o código de retorno, no caso dele ser 2 é copiado
     *                           o buffer pra dentro da estrutura na forma de string.
     */
    @Override
    public void abecsFinishExec(AbecsFinishExecOutput finishExecOutput) {
        // Fixed 200-byte buffer handed to the native side as its output area.
        byte[] abecsFinishExecMessageData = new byte[200];   // in bytes
        int lRet = this.ppcompMsg(MSG.J_MSG_AFE.ordinal(), null, abecsFinishExecMessageData);
        // Informa código de retorno
        finishExecOutput.returnCode = lRet;
        PPCOMPLog.show("</abecsFinishExec - ret = [%d]>", lRet);
        // Only return code 2 carries a message. The whole 200-byte buffer is decoded with the
        // default charset, so bytes the native side did not write remain in the string.
        if (lRet == 2) {
            finishExecOutput.msgNotify = new String(abecsFinishExecMessageData);
        }
    }

    /** abecsGetResp - obtém uma resposta completa de uma solicitação feita de acordo com o
     * resposta em questão.
     *
     * @param respId Tag´s ABECS para uma resposta do cartão.
     * @param abecsGetRespOutput - Estrutura para retorno do código e o Block após
     *                           extraído pela função nativa.
     */
    @Override
    public void abecsGetResp(int respId, AbecsGetRespOutput abecsGetRespOutput) {
        // Single-element arrays serve as out-parameters that the native call fills.
        int[] outLen = new int[1];
        byte[] outData = new byte[512];

        // respId goes in the native sizeRdData position and the buffer capacity, 512, in isize.
        int lRet = this.abecsGetResponse(respId, outData.length, outLen, outData);
        PPCOMPLog.show("</abecsFinishExec - ret = [%d] - len = [%d]>", lRet, outLen[0]);

        abecsGetRespOutput.returnCode = lRet;

        // Data is copied only on success with a positive length. When native reports length 0, the
        // return code becomes 35 whatever native returned. With a nonzero code and a positive
        // length, respData is left as it was.
        if (outLen[0] > 0 && lRet == 0) {
            abecsGetRespOutput.respData = Arrays.copyOf(outData, outLen[0]);
        } else if (outLen[0] == 0) {
            abecsGetRespOutput.returnCode = 35;
        }
    }


    /**abecsLookResp consulta a resposta disponível.
     *
     * @param maxLen - primeiro parâmetro repassado à função nativa.
     * @param abecsLookRespOutput - Estrutura para retorno do código de resposta,
     *                            CID e os dados (buffer)de resposta.
     */
    @Override
    public void abecsLookResp(int maxLen, AbecsLookRespOutput abecsLookRespOutput) {
        int[] nret = new int[1];
        int[] pType = new int[1];
        byte[] outData = new byte[512];

        // maxLen is forwarded as the first native argument and the 512-byte capacity as the
        // second. nret receives the response id and pType the data length.
        int lRet = this.abecsLookResponse(maxLen, outData.length, nret, pType, outData);
        PPCOMPLog.show("</abecsLookResp - ret = [%d] - resp ID = [%d] - len = [%d]>", lRet, nret[0], pType[0]);
        abecsLookRespOutput.returnCode = lRet;
        abecsLookRespOutput.respId = nret[0];
        // Arrays.copyOf pads with zeros if pType[0] exceeds 512, so the string follows the
        // reported length rather than the buffer size.
        if (pType[0] > 0 && lRet == 0) {
            abecsLookRespOutput.respData = new String(Arrays.copyOf(outData, pType[0]));
        }
    }

    /**abecsSetParam - envia para o kernel os parâmetros configuráveis.
     *
     * @param idParam o código do parâmetro a ser configurado (tag definida em cada classe ABECS).
     * @param longData o comprimento dos dados a serem enviados.
     * @param svalue o dado em si.
     * @return o retorno da função ppcomp
     */
    @Override
    public int abecsSetParam(int idParam, int longData, String svalue) {
        try {
            int lRet;
            switch (idParam) {
                // parâmetros enviados como string hexadecimal
                case 1:
                case 10:
                case 12:
                case 15:
                case 26:
                case 29:
                case 31:
                case 33:
                case 4:
                case 5: {
                    // For hex-string parameters, longData counts hex characters and is halved to a
                    // byte count. Example: svalue "0A1B" with longData 4 passes length 2. An odd
                    // longData such as 5 is truncated to 2 by integer division.
                    lRet = this.abecsSetParam(idParam, longData / 2, Utils.hexStringToByteArray(svalue));
                    PPCOMPLog.show("</abecsSetParam - param = [%d] - len = [%d] - input = [%s] - ret = [%d]>", idParam, longData / 2, svalue, lRet);
                }
                    break;

                default:
                    // Other parameters go as bytes in the platform default charset with longData
                    // unchanged, so the caller's length must match the encoded byte count.
                    lRet = this.abecsSetParam(idParam, longData, svalue.getBytes(Charset.defaultCharset()));
                    PPCOMPLog.show("</abecsSetParam - param = [%d] - len = [%d] - input = [%s] - ret = [%d]>", idParam, longData, svalue, lRet);
                    break;
            }
            return lRet;
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            PPCOMPLog.show("</abecsSetParam - param = [%d] - input = [%s] - Exception!>", idParam, svalue);
            return 11;
        }
    }


/*
 * PPCOMPLog - classe encadeada do PPCompImplementation
 */
    public static class PPCOMPLog { // classe encadeada
        private static String logTag = "PPCOMP-JAVA";
        /**
         * Static, so a single indentation is shared by all instances and threads.
         */
        private static StringBuilder logLevel = new StringBuilder();

        private PPCOMPLog(){};

        public static void show( String format, Object... args) {
        }

        /**
         * Transfor byte[] tem string HEX.
         * @param bytes input
         * @return string com dados em hexadecimal.
         */
        private static String bytes2HexStr( byte[] bytes ) {
            if (bytes == null) return "null";
            StringBuilder sb = new StringBuilder ();
            String tmp;
            for (byte b : bytes) {
                // Masking with 0xFF keeps negative bytes from sign-extending. Example: (byte)0xF5
                // gives "f5" rather than "fffffff5", and 0x05 gives "5", which is padded to "05".
                tmp = Integer.toHexString(b & 0xFF);
                if(tmp.length() == 1) sb.append('0');
                sb.append(tmp);
            }
            // Example: {0x0A, (byte)0xFF} gives "0AFF". A null input gives "null" and an empty
            // array gives "".
            return sb.toString().toUpperCase();
        }

        public static void showHex(String prefixoMessage, byte[] byteData, int byteDataLen){
        }

        public static void setLevel(char 上下) {
            if (上下 == '+') logLevel.append('\t');
            // deleteCharAt(0) throws StringIndexOutOfBoundsException on an empty logLevel, so
            // every '-' must follow a matching '+'. Any other character is ignored.
            if (上下 == '-') logLevel.deleteCharAt(0);
        }
    } // static Class PPCOMPLog
}
