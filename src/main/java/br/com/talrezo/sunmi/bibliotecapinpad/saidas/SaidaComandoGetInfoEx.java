/*
 * Holds the extended GetInfo answer, with all three parts fixed by the constructor: the info type
 * asked for, a list of untyped items and the return code. InformacaoChave carries a key's presence
 * status and KSN bytes, each set through its own informa method.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfoEx;

import java.util.List;

/**
 * Saída do comando GetInfo estendido: o tipo pedido, a lista de informações e o resultado.
 */
public class SaidaComandoGetInfoEx {
    private EntradaComandoGetInfoEx.TipoInfo tipoInfo;
    /**
     * A List of Object, so the element type is not checked when compiling. Readers must cast each
     * item according to tipoInfo.
     */
    private List<Object> listaInformacoes;
    private CodigosRetorno resultadoOperacao;

    public SaidaComandoGetInfoEx(EntradaComandoGetInfoEx.TipoInfo tipoInfo, List<Object> listaInformacoes,
                                 CodigosRetorno resultadoOperacao) {
        this.tipoInfo = tipoInfo;
        this.listaInformacoes = listaInformacoes;
        this.resultadoOperacao = resultadoOperacao;
    }

    public EntradaComandoGetInfoEx.TipoInfo obtemTipoInfo() {
        return tipoInfo;
    }

    public List<Object> obtemListaInformacoes() {
        return listaInformacoes;
    }

    public CodigosRetorno obtemResultadoOperacao() {
        return resultadoOperacao;
    }

    /**
     * Presença (e KSN, para DUKPT) de uma chave.
     */
    public static class InformacaoChave {
        public enum StatusChave {
            CHAVE_PRESENTE,
            CHAVE_AUSENTE
        }

        private StatusChave statusChave;
        /**
         * Stays null until informaKSN is called, and the array is kept as given.
         */
        private byte[] ksn;

        public void informaStatusChave(StatusChave statusChave) {
            this.statusChave = statusChave;
        }

        public void informaKSN(byte[] ksn) {
            this.ksn = ksn;
        }
    }
}
