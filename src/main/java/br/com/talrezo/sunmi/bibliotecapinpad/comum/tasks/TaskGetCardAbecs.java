/*
 * Reads a card as a StartGetCommandAbecs. StartGetCmd sends the request built from the entry, and
 * StartGetTaskAbecs then polls GetCommand. Each poll either posts a notification into the shared
 * output, keeps waiting, or parses the final reply into the saida field. onPostExecute delivers
 * that field, or an empty output, with the result code.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.GCRHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetCard;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetCard;

import java.nio.charset.StandardCharsets;

/**
 * GetCard: PP_StartGetCard com a entrada montada pelo {@link GCRHelper}, depois PP_GetCard até o fim;
 * a resposta é lida pelo mesmo helper.
 */
public class TaskGetCardAbecs extends StartGetCommandAbecs {
    private static final String TAG = "TaskGCR";
    private EntradaComandoGetCard entrada;
    private EntradaComandoGetCard.GetCardCallback callback;
    private SaidaComandoGetCard saida;

    public TaskGetCardAbecs(PPCompAndroid ppCompAndroid, EntradaComandoGetCard entrada,
                            EntradaComandoGetCard.GetCardCallback callback) {
        super(ppCompAndroid);
        this.entrada = entrada;
        this.callback = callback;
    }

    @Override
    public int StartGetCmd() {
        String input = GCRHelper.getCardInputHelper(entrada);
        Logs.appendLogInput(TAG, "GCR", input);
        return getPPComp().PP_StartGetCard(input);
    }

    @Override
    public int GetCommand(AbecsFinishExecOutput outFnsExec) {
        // A new buffer on each poll keeps text from an earlier notification out of the next reply.
        byte[] buffer = new byte[1000];
        int ret = getPPComp().PP_GetCard(buffer);
        // StartGetTaskAbecs creates one outFnsExec per run, so returnCode and msgNotify keep their
        // last values across polls.
        outFnsExec.returnCode = ret;
        String dados = new String(buffer, StandardCharsets.ISO_8859_1);
        // Code 2 keeps the loop going and leaves the trimmed notification text in msgNotify. Code
        // 1 changes nothing here and also keeps the loop going.
        if (ret == 2) {
            outFnsExec.msgNotify = dados.trim();
        } else if (ret == 0) {
            try {
                // The untrimmed text is parsed. A RuntimeException from the helper ends the loop
                // with 69, since 69 is neither 1 nor 2.
                saida = GCRHelper.getCardOutputHelper(dados, new SaidaComandoGetCard());
            } catch (RuntimeException e) {
                Logs.appendLog(TAG, "resposta invalida: " + e);
                return 69;
            }
        }
        return ret;
    }

    @Override
    public void onPostExecute(Integer result) {
        Logs.appendLogOutput(TAG, "GCR", result, null);
        // Any non-zero code, including 13 from a cancelled task, gets a new empty output.
        if (result != 0 || saida == null) {
            saida = new SaidaComandoGetCard();
        }
        saida.informaResultadoOperacao(RetornoPinpad.parseCodigoRetorno(result));
        callback.comandoGetCardEncerrado(saida);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }
}
