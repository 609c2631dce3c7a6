/*
 * Bundles the inputs of a FinishChip command: the acquirer communication result, the acquirer's
 * response code, the EMV data received and a list of EMV tags. The values are stored unchecked,
 * and the outcome comes back through FinishChipCallback as a SaidaComandoFinishChip.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoFinishChip;

/**
 * Entrada do comando FinishChip: o resultado da comunicação com o adquirente e os dados EMV recebidos.
 */
public class EntradaComandoFinishChip {
    /**
     * Three outcomes: approved, declined, or a communication error with the acquirer.
     */
    public enum ResultadoComunicacaoAdquirente {
        TRANSACAO_APROVADA,
        TRANSACAO_NEGADA,
        ERRO_COMUNICACAO
    }

    private ResultadoComunicacaoAdquirente resultadoComunicacaoAdquirente;
    /**
     * A String, so it is stored exactly as received, with no length or digit check.
     */
    private String codigoRespostaAdquirente;
    /**
     * Both arrays are kept as the caller's references; either may be null, since the constructor
     * does not check them.
     */
    private byte[] dadosEMVRecebidos;
    private byte[] listaTagsEMV;

    public EntradaComandoFinishChip(ResultadoComunicacaoAdquirente resultadoComunicacaoAdquirente,
                                    String codigoRespostaAdquirente, byte[] dadosEMVRecebidos, byte[] listaTagsEMV) {
        this.resultadoComunicacaoAdquirente = resultadoComunicacaoAdquirente;
        this.codigoRespostaAdquirente = codigoRespostaAdquirente;
        this.dadosEMVRecebidos = dadosEMVRecebidos;
        this.listaTagsEMV = listaTagsEMV;
    }

    public ResultadoComunicacaoAdquirente obtemResultadoComunicacaoAdquirente() {
        return resultadoComunicacaoAdquirente;
    }

    public String obtemCodigoRespostaAdquirente() {
        return codigoRespostaAdquirente;
    }

    public byte[] obtemDadosEMVRecebidos() {
        return dadosEMVRecebidos;
    }

    public byte[] obtemListaTagsEMV() {
        return listaTagsEMV;
    }

    /**
     * Delivers the result as a single SaidaComandoFinishChip object.
     */
    public interface FinishChipCallback {
        void comandoFinishChipEncerrado(SaidaComandoFinishChip saidaComandoFinishChip);
    }
}
