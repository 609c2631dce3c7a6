/*
 * Holds the GetCard output: the return code, the kind of card read, the status of the last chip
 * read, the chosen AID table entries and the card data. Values are pushed in through informa
 * setters, and only the return code, card kind and card data have getters. DadosCartao is a
 * non-static inner class, so it is built from an existing instance (saida.new DadosCartao()), and
 * CheckEvent's output reuses it. InformacaoTabelaAID is static and pairs an application type with
 * a record list taken from the GetCard input.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetCard;

import java.util.Date;
import java.util.List;

/**
 * Saída do comando GetCard.
 */
public class SaidaComandoGetCard {
    public enum TipoCartaoLido {
        MAGNETICO,
        EMV_COM_CONTATO,
        TARJA_SEM_CONTATO,
        EMV_SEM_CONTATO
    }

    /**
     * The value is stored through informaStatusUltimaLeituraChip, and this class offers no getter
     * for it.
     */
    public enum StatusUltimaLeituraChip {
        BEM_SUCEDIDA,
        ERRO_PASSIVEL_FALLBACK,
        APLICACAO_NAO_SUPORTADA
    }

    private CodigosRetorno resultadoOperacao;
    private TipoCartaoLido tipoCartaoLido;
    private StatusUltimaLeituraChip statusUltimaLeituraChip;
    /**
     * Stored as given, so a null or empty list passes through unchanged.
     */
    private List<InformacaoTabelaAID> informacaoTabelaAIDs;
    private DadosCartao dadosCartao;

    public void informaResultadoOperacao(CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public CodigosRetorno obtemResultadoOperacao() {
        return resultadoOperacao;
    }

    public void informaTipoCartaoLido(TipoCartaoLido tipoCartaoLido) {
        this.tipoCartaoLido = tipoCartaoLido;
    }

    public TipoCartaoLido obtemTipoCartaoLido() {
        return tipoCartaoLido;
    }

    public void informaStatusUltimaLeituraChip(StatusUltimaLeituraChip statusUltimaLeituraChip) {
        this.statusUltimaLeituraChip = statusUltimaLeituraChip;
    }

    public void informaInformacaoTabelaAIDs(List<InformacaoTabelaAID> informacaoTabelaAIDs) {
        this.informacaoTabelaAIDs = informacaoTabelaAIDs;
    }

    public void informaDadosCartao(DadosCartao dadosCartao) {
        this.dadosCartao = dadosCartao;
    }

    public DadosCartao obtemDadosCartao() {
        return dadosCartao;
    }

    /**
     * Tipo de aplicação e registros da tabela AID escolhidos.
     */
    public static class InformacaoTabelaAID {
        /**
         * A plain int with no range check, which reads as 0 until set.
         */
        private int tipoAplicacao;
        private EntradaComandoGetCard.ListaRegistrosAID listaRegistrosAID;

        public void informaTipoAplicacao(int tipoAplicacao) {
            this.tipoAplicacao = tipoAplicacao;
        }

        /**
         * Uses the record-list type from the GetCard input, so input and output share the same
         * structure.
         */
        public void informaListaRegistrosAID(EntradaComandoGetCard.ListaRegistrosAID listaRegistrosAID) {
            this.listaRegistrosAID = listaRegistrosAID;
        }
    }

    /**
     * Dados lidos do cartão.
     */
    public class DadosCartao {
        /**
         * The three track strings are stored exactly as passed, and any that is never set stays
         * null.
         */
        private String trilha1;
        private String trilha2;
        private String trilha3;
        private String pan;
        /**
         * A primitive, so an unset PAN sequence number reads as 0 rather than null.
         */
        private int panSequenceNumber;
        private String nomeAplicacao;
        private String nomePortador;
        /**
         * java.util.Date is mutable, and the caller's instance is kept rather than copied.
         */
        private Date dataVencimento;
        /**
         * Boxed Integer, so a missing country code can stay null, unlike panSequenceNumber, which
         * falls back to 0.
         */
        private Integer issuerCountryCode;

        public void informaTrilha1(String trilha1) {
            this.trilha1 = trilha1;
        }

        public void informaTrilha2(String trilha2) {
            this.trilha2 = trilha2;
        }

        public void informaTrilha3(String trilha3) {
            this.trilha3 = trilha3;
        }

        public void informaPan(String pan) {
            this.pan = pan;
        }

        public String obtemPan() {
            return pan;
        }

        public void informaPanSequenceNumber(int panSequenceNumber) {
            this.panSequenceNumber = panSequenceNumber;
        }

        public void informaNomeAplicacao(String nomeAplicacao) {
            this.nomeAplicacao = nomeAplicacao;
        }

        public void informaNomePortador(String nomePortador) {
            this.nomePortador = nomePortador;
        }

        public void informaDataVencimento(Date dataVencimento) {
            this.dataVencimento = dataVencimento;
        }

        public void informaIssuerCountryCode(Integer issuerCountryCode) {
            this.issuerCountryCode = issuerCountryCode;
        }

        public Integer obtemIssuerCountryCode() {
            return issuerCountryCode;
        }
    }
}
