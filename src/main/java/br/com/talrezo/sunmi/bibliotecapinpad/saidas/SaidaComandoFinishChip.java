/*
 * Holds the FinishChip output: the return code, whether the transaction was approved, the EMV data
 * bytes and the issuer script results. Each value is set through an informa method, and all of
 * them except the script results can be read back.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Saída do comando FinishChip.
 */
public class SaidaComandoFinishChip {
    private CodigosRetorno resultadoOperacao;
    /**
     * A primitive that defaults to false, so a result where this is never set reads as not
     * approved.
     */
    private boolean transacaoAprovada;
    private byte[] dadosEMV;
    private byte[] issuerScriptsResults;

    public void informaResultadoOperacao(CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public CodigosRetorno obtemResultadoOperacao() {
        return resultadoOperacao;
    }

    public void informaTransacaoAprovada(boolean transacaoAprovada) {
        this.transacaoAprovada = transacaoAprovada;
    }

    public boolean transacaoAprovada() {
        return transacaoAprovada;
    }

    public void informaDadosEMV(byte[] dadosEMV) {
        this.dadosEMV = dadosEMV;
    }

    public byte[] obtemDadosEMV() {
        return dadosEMV;
    }

    public void informaIssuerScriptsResults(byte[] issuerScriptsResults) {
        this.issuerScriptsResults = issuerScriptsResults;
    }
}
