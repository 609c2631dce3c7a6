/*
 * Holds what CheckEvent reports: a return code, which of five kinds of event occurred, and card
 * data. Each value is set through its informa method and read through its obtem method, and any
 * field left unset stays null.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Saída do comando CheckEvent.
 */
public class SaidaComandoCheckEvent {
    public enum EventoOcorrido {
        TECLA_PRESSIONADA,
        CARTAO_MAG_LIDO,
        CARTAO_ICC_INSERIDO,
        CARTAO_ICC_REMOVIDO,
        CARTAO_CTLS_DETECTADO
    }

    private CodigosRetorno resultadoOperacao;
    private EventoOcorrido eventoOcorrido;
    /**
     * Reuses GetCard's DadosCartao, which is a non-static inner class, so an instance can only be
     * created through an existing SaidaComandoGetCard.
     */
    private SaidaComandoGetCard.DadosCartao dadosCartao;

    public void informaResultadoOperacao(CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public CodigosRetorno obtemResultadoOperacao() {
        return resultadoOperacao;
    }

    public void informaEventoOcorrido(EventoOcorrido eventoOcorrido) {
        this.eventoOcorrido = eventoOcorrido;
    }

    public EventoOcorrido obtemEventoOcorrido() {
        return eventoOcorrido;
    }

    public void informaDadosCartao(SaidaComandoGetCard.DadosCartao dadosCartao) {
        this.dadosCartao = dadosCartao;
    }

    public SaidaComandoGetCard.DadosCartao obtemDadosCartao() {
        return dadosCartao;
    }
}
