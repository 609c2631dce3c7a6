/*
 * Bundles the inputs of an extended GetInfo command: which kind of information to read and an
 * index. The result arrives through GetInfoExCallback as a SaidaComandoGetInfoEx.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetInfoEx;

/**
 * Entrada do comando GetInfo estendido: o tipo da informação e o índice (negativo para todos).
 */
public class EntradaComandoGetInfoEx {
    /**
     * Six kinds: general info, four key maps (MK and DUKPT 3DES, each for PIN and for data), and
     * the EMV table versions.
     */
    public enum TipoInfo {
        INFO_GERAL,
        INFO_KEYMAP_MK3DES_PIN,
        INFO_KEYMAP_MK3DES_DATA,
        INFO_KEYMAP_DUKPT3DES_PIN,
        INFO_KEYMAP_DUKPT3DES_DATA,
        INFO_VERSAO_TABELAS_EMV
    }

    private TipoInfo tipoInfo;
    /**
     * An int with no range check, so a value such as -1 is stored as given.
     */
    private int indiceInfo;

    public EntradaComandoGetInfoEx(TipoInfo tipoInfo, int indiceInfo) {
        this.tipoInfo = tipoInfo;
        this.indiceInfo = indiceInfo;
    }

    public TipoInfo obtemTipoInfo() {
        return tipoInfo;
    }

    public int obtemIndiceInfo() {
        return indiceInfo;
    }

    public interface GetInfoExCallback {
        void comandoGetInfoExEncerrado(SaidaComandoGetInfoEx saidaComandoGetInfoEx);
    }
}
