/*
 * Finishes a chip transaction as a StartGetCommandAbecs. StartGetCmd does nothing, so
 * StartGetTaskAbecs goes straight to its loop, where GetCommand makes the pinpad call and parses a
 * successful reply into the saida field. onPostExecute then hands that field, or an empty output,
 * to the callback with the result code.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.FNCHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.Inputs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoFinishChip;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoFinishChip;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * FinishChip: uma única chamada PP_FinishChip com as duas partes do {@link FNCHelper}.
 */
public class TaskFinishChipAbecs extends StartGetCommandAbecs {
    private static final String TAG = "TaskFNC";
    private EntradaComandoFinishChip entrada;
    private EntradaComandoFinishChip.FinishChipCallback callback;
    /**
     * GetCommand writes this field on the background thread and onPostExecute reads it. It stays
     * null unless a reply parses.
     */
    private SaidaComandoFinishChip saida;

    public TaskFinishChipAbecs(PPCompAndroid ppCompAndroid, EntradaComandoFinishChip entrada,
                               EntradaComandoFinishChip.FinishChipCallback callback) {
        super(ppCompAndroid);
        this.entrada = entrada;
        this.callback = callback;
    }

    @Override
    public int StartGetCmd() {
        // Returning 0 lets the task go on to GetCommand after its 100 ms pause. Any other value
        // would end the task before the pinpad is called.
        return 0;
    }

    @Override
    public int GetCommand(AbecsFinishExecOutput outFnsExec) {
        // The inputs are rebuilt on every call, so if PP_FinishChip returned 1 or 2, the loop
        // would send the same request again.
        Map<Inputs, String> inputs = FNCHelper.finishChipInputHelper(entrada);
        Logs.appendLogInput(TAG, "FNC", inputs.get(Inputs.INPUT) + inputs.get(Inputs.TAGS_EMV));
        byte[] buffer = new byte[1000];
        int ret = getPPComp().PP_FinishChip(inputs.get(Inputs.INPUT), inputs.get(Inputs.TAGS_EMV), buffer);
        // The raw pinpad code is stored here even when a parse failure below turns the result into
        // 69.
        outFnsExec.returnCode = ret;
        if (ret == 0) {
            try {
                saida = FNCHelper.finishChipOutputHelper(new String(buffer, StandardCharsets.ISO_8859_1),
                        new SaidaComandoFinishChip());
            } catch (RuntimeException e) {
                Logs.appendLog(TAG, "resposta invalida: " + e);
                // 69 is neither 1 nor 2, so the loop stops and onPostExecute receives 69 with
                // saida still null.
                return 69;
            }
        }
        return ret;
    }

    @Override
    public void onPostExecute(Integer result) {
        Logs.appendLogOutput(TAG, "FNC", result, null);
        // Any non-zero code, including the 13 that a cancelled task reports, gets a fresh empty
        // output.
        if (result != 0 || saida == null) {
            saida = new SaidaComandoFinishChip();
        }
        saida.informaResultadoOperacao(RetornoPinpad.parseCodigoRetorno(result));
        callback.comandoFinishChipEncerrado(saida);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }
}
