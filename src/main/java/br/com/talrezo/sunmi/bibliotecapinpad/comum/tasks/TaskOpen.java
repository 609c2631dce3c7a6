/*
 * Opens the pinpad link. StartGetCmd calls PP_Open with the entry's user interface and returns its
 * code, and GetCommand has nothing to poll. onPostExecute logs the code and passes the parsed code
 * to the callback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoOpen;

/**
 * Open: PP_Open com a interface da entrada; não há fase de consulta.
 */
public class TaskOpen extends StartGetCommand {
    private static final String TAG = "TaskOPN";
    /**
     * StartGetCmd dereferences this field, so it must not be null.
     */
    private EntradaComandoOpen entrada;
    private EntradaComandoOpen.OpenCallback callback;

    public TaskOpen(PPCompAndroid ppCompAndroid, EntradaComandoOpen entrada, EntradaComandoOpen.OpenCallback callback) {
        super(ppCompAndroid);
        this.entrada = entrada;
        this.callback = callback;
    }

    @Override
    public int StartGetCmd() {
        // No input text is logged, which shows as "OPN >> [null]".
        Logs.appendLogInput(TAG, "OPN", null);
        return getPPComp().PP_Open(entrada.obtemInterfaceUsuario());
    }

    @Override
    public int GetCommand(byte[] buffer) {
        // Nothing is pending after PP_Open, so this always reports 0 and leaves the buffer alone.
        return 0;
    }

    @Override
    public void onPostExecute(Integer integer, String message) {
        Logs.appendLogOutput(TAG, "OPN", integer, null);
        callback.comandoOpenEncerrado(RetornoPinpad.parseCodigoRetorno(integer));
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }
}
