/*
 * Runs a check-event request as a StartGetCommand. StartGetCmd builds the request from the entry
 * and starts it, GetCommand polls into the buffer it is given, and onPostExecute turns the final
 * code and message into a SaidaComandoCheckEvent for the callback. The entry and callback are kept
 * from construction until the result is delivered.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.CKEHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoCheckEvent;

/**
 * CheckEvent: PP_StartCheckEvent com as flags do {@link CKEHelper}, depois PP_CheckEvent até um
 * evento.
 */
public class TaskCheckEvent extends StartGetCommand {
    private static final String TAG = "TaskCKE";
    private EntradaComandoCheckEvent entrada;
    private EntradaComandoCheckEvent.CheckEventCallback callback;

    public TaskCheckEvent(PPCompAndroid ppCompAndroid, EntradaComandoCheckEvent entrada,
                          EntradaComandoCheckEvent.CheckEventCallback callback) {
        super(ppCompAndroid);
        this.entrada = entrada;
        this.callback = callback;
    }

    @Override
    public int StartGetCmd() {
        // The helper's result is turned into text with toString, and that same text is both logged
        // and sent, so the log line matches what the pinpad received.
        String input = CKEHelper.checkEventInputHelper(entrada).toString();
        Logs.appendLogInput(TAG, "CKE", input);
        return getPPComp().PP_StartCheckEvent(input);
    }

    @Override
    public int GetCommand(byte[] buffer) {
        return getPPComp().PP_CheckEvent(buffer);
    }

    @Override
    public void onPostExecute(Integer integer, String message) {
        Logs.appendLogOutput(TAG, "CKE", integer, message);
        SaidaComandoCheckEvent saida = new SaidaComandoCheckEvent();
        // Only a zero code with a message is parsed. Any other code, or a null message, leaves the
        // empty output, which still gets the result code below.
        if (integer == 0 && message != null) {
            saida = CKEHelper.checkEventOutputHelper(message, saida);
        }
        saida.informaResultadoOperacao(RetornoPinpad.parseCodigoRetorno(integer));
        // The callback is called once per result, success or not.
        callback.comandoCheckEventEncerrado(saida);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }
}
