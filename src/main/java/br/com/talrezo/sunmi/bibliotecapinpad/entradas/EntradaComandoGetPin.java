/*
 * Bundles the inputs of a GetPin command: crypto mode, key index, working key, PAN, the minimum
 * and maximum digit counts, and a message. The encrypted PIN and ksn come back through
 * GetPinCallback together with a return code.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;

/**
 * Entrada do comando GetPin.
 */
public class EntradaComandoGetPin {
    private ModoCriptografia modoCriptografia;
    private int indiceChave;
    /**
     * The caller's array is kept, not copied.
     */
    private byte[] workingKey;
    /**
     * Kept as a String, with no format or length check.
     */
    private String pan;
    /**
     * The two limits are stored independently, and nothing here checks that the minimum is no
     * greater than the maximum.
     */
    private int minimoDigitos;
    private int maximoDigitos;
    private String mensagem;

    public EntradaComandoGetPin(ModoCriptografia modoCriptografia, int indiceChave, byte[] workingKey, String pan,
                                int minimoDigitos, int maximoDigitos, String mensagem) {
        this.modoCriptografia = modoCriptografia;
        this.indiceChave = indiceChave;
        this.workingKey = workingKey;
        this.pan = pan;
        this.minimoDigitos = minimoDigitos;
        this.maximoDigitos = maximoDigitos;
        this.mensagem = mensagem;
    }

    public ModoCriptografia obtemModoCriptografia() {
        return modoCriptografia;
    }

    public int obtemIndiceChave() {
        return indiceChave;
    }

    public byte[] obtemWorkingKey() {
        return workingKey;
    }

    public String obtemPan() {
        return pan;
    }

    public int obtemMinimoDigitos() {
        return minimoDigitos;
    }

    public int obtemMaximoDigitos() {
        return maximoDigitos;
    }

    public String obtemMensagem() {
        return mensagem;
    }

    public interface GetPinCallback {
        /**
         * Receives three separate values rather than a Saida object: the return code, the
         * encrypted PIN and the ksn.
         */
        void comandoGetPinEncerrado(CodigosRetorno codigosRetorno, byte[] pinCriptografado, byte[] ksn);
    }
}
