/*
 * Closes the pinpad connection: StartGetCmd calls PP_Close and returns its code, there is nothing
 * to poll, and the outcome goes only to the log because this task has no callback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoClose;

/**
 * Close: PP_Close; o resultado só vai para o log.
 */
public class TaskClose extends StartGetCommand {
    private static final String TAG = "TaskCLO";
    private EntradaComandoClose entrada;

    public TaskClose(PPCompAndroid ppCompAndroid, EntradaComandoClose entrada) {
        super(ppCompAndroid);
        this.entrada = entrada;
    }

    @Override
    public int StartGetCmd() {
        // A null entry is allowed and is logged as "CLO >> [null]".
        Logs.appendLogInput(TAG, "CLO", entrada != null ? entrada.obtemMensagem() : null);
        return getPPComp().PP_Close();
    }

    @Override
    public int GetCommand(byte[] buffer) {
        // Nothing is pending after PP_Close, so this returns 0 and leaves the buffer alone.
        return 0;
    }

    @Override
    public void onPostExecute(Integer integer, String message) {
        Logs.appendLogOutput(TAG, "CLO", integer, null);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }
}
