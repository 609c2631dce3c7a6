/*
 * Sends a chip-direct command to the card through the pinpad. StartGetCmd builds the command text
 * from the entry and starts it, and GetCommand polls into the buffer it is given. onPostExecute
 * then parses the card response into a SaidaComandoChipDirect for the callback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.CHPHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoChipDirect;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoChipDirect;

/**
 * ChipDirect: PP_StartChipDirect com o comando do {@link CHPHelper}, depois PP_ChipDirect até a
 * resposta do cartão.
 */
public class TaskChipDirect extends StartGetCommand {
    private static final String TAG = "TaskCHP";
    private EntradaComandoChipDirect entrada;
    private EntradaComandoChipDirect.ChipDirectCallback callback;

    public TaskChipDirect(PPCompAndroid ppCompAndroid, EntradaComandoChipDirect entrada,
                          EntradaComandoChipDirect.ChipDirectCallback callback) {
        super(ppCompAndroid);
        this.entrada = entrada;
        this.callback = callback;
    }

    @Override
    public int StartGetCmd() {
        // The same string is logged and sent, so the log shows the exact request.
        String input = CHPHelper.chipDirectInputHelper(entrada);
        Logs.appendLogInput(TAG, "CHP", input);
        return getPPComp().PP_StartChipDirect(input);
    }

    @Override
    public int GetCommand(byte[] buffer) {
        return getPPComp().PP_ChipDirect(buffer);
    }

    @Override
    public void onPostExecute(Integer integer, String message) {
        Logs.appendLogOutput(TAG, "CHP", integer, message);
        SaidaComandoChipDirect saida = new SaidaComandoChipDirect();
        // Parsing depends only on a zero code. For any other code, the callback gets an empty
        // output carrying just the result code.
        if (integer == 0) {
            saida = CHPHelper.chipDirectOutputHelper(message, saida);
        }
        saida.informaResultadoOperacao(RetornoPinpad.parseCodigoRetorno(integer));
        // Called once per run, after the result code is set, so the receiver always sees the code
        // even when parsing was skipped.
        callback.comandoChipDirectEncerrado(saida);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }
}
