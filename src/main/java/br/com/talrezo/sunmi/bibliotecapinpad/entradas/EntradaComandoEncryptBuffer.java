/*
 * Bundles the inputs of an EncryptBuffer command: the crypto mode, key index, working key, data
 * block and a CBC flag. Its callback returns a return code, the encrypted bytes and a ksn.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;

/**
 * Entrada do comando EncryptBuffer.
 */
public class EntradaComandoEncryptBuffer {
    /**
     * By the ModoCriptografia Javadoc, the ordinal is the digit sent to the Pinpad; for example,
     * MK_WK_3DES has ordinal 1 and DUKPT_3DES has ordinal 3.
     */
    private ModoCriptografia modoCriptografia;
    private int indiceChave;
    private byte[] workingKey;
    /**
     * The caller's array is kept, not copied, and its length is not checked here.
     */
    private byte[] blocoDados;
    /**
     * True selects CBC block mode; false leaves the mode unnamed by this class.
     */
    private boolean modoBlocoCBC;

    public EntradaComandoEncryptBuffer(ModoCriptografia modoCriptografia, int indiceChave, byte[] workingKey,
                                       byte[] blocoDados, boolean modoBlocoCBC) {
        this.modoCriptografia = modoCriptografia;
        this.indiceChave = indiceChave;
        this.workingKey = workingKey;
        this.blocoDados = blocoDados;
        this.modoBlocoCBC = modoBlocoCBC;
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

    public byte[] obtemBlocoDados() {
        return blocoDados;
    }

    public boolean modoBlocoCBC() {
        return modoBlocoCBC;
    }

    public interface EncryptBufferCallback {
        /**
         * Gets three separate values rather than a Saida object: the return code, the encrypted
         * data and the ksn.
         */
        void comandoEncryptBufferEncerrado(CodigosRetorno codigosRetorno, byte[] dadosCriptografados, byte[] ksn);
    }
}
