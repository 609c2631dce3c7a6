/*
 * Wraps the pinpad remove-card command as a StartGetCommand. StartGetCmd starts it with the
 * message from the input object, and GetCommand reads the pinpad's answer into the given buffer
 * through PP_RemoveCard. onPostExecute turns the final integer into a CodigosRetorno for the
 * callback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoRemoveCard;

public class TaskRemoveCard extends StartGetCommand {

    private static final String TAG = "TaskRMC";
    private EntradaComandoRemoveCard entradaComandoRemoveCard;
    private EntradaComandoRemoveCard.RemoveCardCallback callback;
    public TaskRemoveCard(PPCompAndroid ppCompAndroid, EntradaComandoRemoveCard.RemoveCardCallback callback, EntradaComandoRemoveCard entradaComandoRemoveCard) {
        super(ppCompAndroid);
        this.callback = callback;
        this.entradaComandoRemoveCard = entradaComandoRemoveCard;
    }

    @Override
    public int GetCommand(byte[] buffer) {
        return getPPComp().PP_RemoveCard(buffer);
    }



    @Override
    public int StartGetCmd() {
        Logs.appendLogInput(TAG, "RMC", entradaComandoRemoveCard.obtemMensagemRemoveCard());
        return getPPComp().PP_StartRemoveCard(entradaComandoRemoveCard.obtemMensagemRemoveCard());
    }

    @Override
    public void onPostExecute(Integer integer, String message) {

        // The raw integer is mapped by RetornoPinpad before the callback, so callers see only
        // CodigosRetorno values and never the message argument.
        CodigosRetorno codigosRetorno = RetornoPinpad.parseCodigoRetorno(integer);

        Logs.appendLogOutput(TAG, "RMC", integer, null);

        callback.cartaoRemovido(codigosRetorno);
    }

    /**
     * Progress updates are ignored for this command.
     */
    @Override
    public void onProgressUpdate(Integer... values) {

    }
}
