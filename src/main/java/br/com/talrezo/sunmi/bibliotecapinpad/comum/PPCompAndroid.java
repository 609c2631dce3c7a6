/*
 * Calls return an int status and hand back data through the array or output object passed in.
 * AcessoDiretoImplementacao treats a nonzero PP_CheckSerialization status as a code for
 * RetornoPinpad.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum;

import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsGetRespOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsLookRespOutput;

/**
 * Funções que a biblioteca do fabricante oferece: as PP_ (comandos em texto, iniciados e depois
 * consultados até o fim), a serialização ABECS do acesso direto e os comandos ABECS por parâmetro.
 */
public interface PPCompAndroid {
    int PP_Open(InterfaceUsuarioPinpad ui);

    /**
     * Passes the UI to the library without opening the pinpad; AcessoDiretoImplementacao calls it
     * from its constructor.
     */
    void setInterfacePinpad(InterfaceUsuarioPinpad ui);

    int PP_Close();

    int PP_Abort();

    /**
     * Called on an ABORT frame after the pending replies are cleared, and it returns no status.
     */
    void PP_AbortSerializedCmd();

    /**
     * A nonzero result makes AcessoDiretoImplementacao answer the frame with an error frame and
     * skip execution.
     */
    int PP_CheckSerialization(byte[] input);

    int PP_ExecSerialization(byte[] output);

    int PP_StartCheckEvent(String input);

    int PP_CheckEvent(byte[] output);

    int PP_GetInfo(String input, byte[] output);

    int PP_GetTimestamp(String input, byte[] output);

    int PP_GetDUKPT(String input, byte[] output);

    int PP_StartGetCard(String input);

    int PP_GetCard(byte[] output);

    int PP_StartGoOnChip(String input);

    int PP_GoOnChip(byte[] output);

    int PP_FinishChip(String input1, String input2, byte[] output);

    int PP_TableLoadInit(String input);

    int PP_TableLoadRec(String input);

    int PP_TableLoadEnd();

    int PP_StartGetPIN(String input);

    int PP_GetPIN(byte[] output);

    int PP_StartChipDirect(String input);

    int PP_ChipDirect(byte[] output);

    int PP_StartRemoveCard(String input);

    int PP_RemoveCard(byte[] output);

    int PP_EncryptBuffer(String input, byte[] output);

    int PP_StartCmdGen(String input);

    int PP_CmdGen(byte[] output);

    int abecsStartCmd(String input);

    int abecsStartExec();

    int abecsExecNBlk();

    /**
     * Reports through the passed object's returnCode and msgNotify instead of a return value.
     */
    void abecsFinishExec(AbecsFinishExecOutput finishExecOutput);

    void abecsGetResp(int respId, AbecsGetRespOutput abecsGetRespOutput);

    /**
     * maxLen is passed along with the output object that receives the id and data of the next
     * response.
     */
    void abecsLookResp(int maxLen, AbecsLookRespOutput abecsLookRespOutput);

    int abecsSetParam(int idParam, int longData, String svalue);
}
