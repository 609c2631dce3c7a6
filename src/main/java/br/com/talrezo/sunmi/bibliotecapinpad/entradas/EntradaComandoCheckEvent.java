/*
 * Carries the list of events the CheckEvent command should watch for, and declares the callback
 * that receives the resulting SaidaComandoCheckEvent.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoCheckEvent;

import java.util.List;

/**
 * Entrada do comando CheckEvent: os eventos a verificar.
 */
public class EntradaComandoCheckEvent {
    public enum Eventos {
        VERIFICA_PRESSIONAMENTO_TECLAS,
        VERIFICA_PASSAGEM_CARTAO_MAGNETICO,
        VERIFICA_INSERCAO_ICC,
        VERIFICA_REMOCAO_ICC,
        VERIFICA_APROXIMACAO_CTLS
    }

    /**
     * Kept as the very list passed in, not a copy. A null, empty or duplicate-holding list is
     * stored as is, since nothing here checks it.
     */
    private List<Eventos> listaEventosVerificados;

    public EntradaComandoCheckEvent(List<Eventos> listaEventosVerificados) {
        this.listaEventosVerificados = listaEventosVerificados;
    }

    public List<Eventos> obtemListaEventosVerificados() {
        return listaEventosVerificados;
    }

    /**
     * Receives the command's outcome as a single SaidaComandoCheckEvent object.
     */
    public interface CheckEventCallback {
        void comandoCheckEventEncerrado(SaidaComandoCheckEvent saidaComandoCheckEvent);
    }
}
