package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

/**
 * Entrada do comando GetInfo: o índice da rede (00 para as informações gerais).
 */
public class EntradaComandoGetInfo {
    private int indiceRede;

    public EntradaComandoGetInfo(int indiceRede) {
        this.indiceRede = indiceRede;
    }

    public int obtemIndiceRede() {
        return indiceRede;
    }
}
