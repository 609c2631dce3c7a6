/*
 * Runs the chip processing step as a StartGetCommandAbecs. StartGetCmd sends the parameters and
 * tag list from the entry, and StartGetTaskAbecs then polls GetCommand. Each poll either posts a
 * notification into the shared output or parses the final reply into the saida field.
 * onPostExecute delivers that field, or an empty output, with the result code.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.GOCHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.Inputs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGoOnChip;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGoOnChip;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * GoOnChip: PP_StartGoOnChip com os parâmetros e a lista de tags do {@link GOCHelper} (sem tags
 * opcionais, "000"), depois PP_GoOnChip até o fim; a resposta é lida pelo mesmo helper.
 */
public class TaskGoOnChipAbecs extends StartGetCommandAbecs {
    private static final String TAG = "TaskGOC";
    private EntradaComandoGoOnChip entrada;
    private EntradaComandoGoOnChip.GoOnChipCallback callback;
    private SaidaComandoGoOnChip saida;

    public TaskGoOnChipAbecs(PPCompAndroid ppCompAndroid, EntradaComandoGoOnChip entrada,
                             EntradaComandoGoOnChip.GoOnChipCallback callback) {
        super(ppCompAndroid);
        this.entrada = entrada;
        this.callback = callback;
    }

    @Override
    public int StartGetCmd() {
        Map<Inputs, String> inputs = GOCHelper.goOnChipInputHelper(entrada);
        // The order is fixed: parameters, then the EMV tag list, then the three-character
        // optional-tag field.
        String input = inputs.get(Inputs.INPUT) + inputs.get(Inputs.TAGS_EMV) + "000";
        Logs.appendLogInput(TAG, "GOC", input);
        return getPPComp().PP_StartGoOnChip(input);
    }

    @Override
    public int GetCommand(AbecsFinishExecOutput outFnsExec) {
        // The buffer is new for each poll, so a shorter reply never carries bytes from the
        // previous one.
        byte[] buffer = new byte[1000];
        int ret = getPPComp().PP_GoOnChip(buffer);
        // The shared output keeps this raw code even when a parse failure below turns the result
        // into 69.
        outFnsExec.returnCode = ret;
        String dados = new String(buffer, StandardCharsets.ISO_8859_1);
        // Code 2 stores the trimmed notification in msgNotify and, like code 1, keeps
        // StartGetTaskAbecs polling. Any other code ends the loop.
        if (ret == 2) {
            outFnsExec.msgNotify = dados.trim();
        } else if (ret == 0) {
            try {
                // Parsing uses the untrimmed text. A RuntimeException ends the loop with 69 and
                // leaves saida null.
                saida = GOCHelper.goOnChipResp(dados, new SaidaComandoGoOnChip());
            } catch (RuntimeException e) {
                Logs.appendLog(TAG, "resposta invalida: " + e);
                return 69;
            }
        }
        return ret;
    }

    @Override
    public void onPostExecute(Integer result) {
        Logs.appendLogOutput(TAG, "GOC", result, null);
        // Non-zero codes, including the 13 that a cancelled task reports, get a new empty output.
        if (result != 0 || saida == null) {
            saida = new SaidaComandoGoOnChip();
        }
        saida.informaResultadoOperacao(RetornoPinpad.parseCodigoRetorno(result));
        callback.comandoGoOnChipEncerrado(saida);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }
}
