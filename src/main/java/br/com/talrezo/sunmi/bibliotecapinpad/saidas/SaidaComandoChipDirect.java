/*
 * Holds the ChipDirect result: a return code that can be set and read, and the card's raw response
 * bytes, which can only be set.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Saída do comando ChipDirect: a resposta do cartão.
 */
public class SaidaComandoChipDirect {
    private CodigosRetorno resultadoOperacao;
    private byte[] respostaCartao;

    public void informaResultadoOperacao(CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public CodigosRetorno obtemResultadoOperacao() {
        return resultadoOperacao;
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public void informaRespostaCartao(byte[] respostaCartao) {
        this.respostaCartao = respostaCartao;
    }
}
