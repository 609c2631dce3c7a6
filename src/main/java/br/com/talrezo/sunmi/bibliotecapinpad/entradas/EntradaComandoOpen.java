/*
 * Holds the InterfaceUsuarioPinpad that the Open command will use to receive the Pinpad's
 * messages, and declares the callback that reports the command's return code.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Entrada do comando Open: a interface que recebe as mensagens do Pinpad.
 */
public class EntradaComandoOpen {
    /**
     * Kept as the reference passed in; a null interface is accepted here.
     */
    private InterfaceUsuarioPinpad interfaceUsuarioPinpad;

    public EntradaComandoOpen(InterfaceUsuarioPinpad interfaceUsuarioPinpad) {
        this.interfaceUsuarioPinpad = interfaceUsuarioPinpad;
    }

    public InterfaceUsuarioPinpad obtemInterfaceUsuario() {
        return interfaceUsuarioPinpad;
    }

    public interface OpenCallback {
        /**
         * Receives only a CodigosRetorno; this callback carries no other output.
         */
        void comandoOpenEncerrado(CodigosRetorno codigosRetorno);
    }
}
