/*
 * Bundles the inputs of a GetCard command: acquirer index, application types, total amount, date
 * and time, a timestamp string, the AID records to use and a contactless flag. The AID records are
 * given as a ListaRegistrosAID, which builds parallel lists of acquirer and record indices. The
 * result arrives through GetCardCallback as a SaidaComandoGetCard.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGetCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Entrada do comando GetCard.
 */
public class EntradaComandoGetCard {
    private int indiceAdquirente;
    /**
     * A list, so one command can carry several application types; it is stored as passed, not
     * copied.
     */
    private List<Integer> tipoAplicacao;
    /**
     * A long amount. No unit conversion or sign check is done here.
     */
    private long valorTotal;
    /**
     * The Date and the timestamp String are independent fields, and the constructor does not
     * require them to agree.
     */
    private Date dataHoraTransacao;
    private String timestamp;
    private ListaRegistrosAID listaRegistrosAID;
    private boolean permiteCtls;

    public EntradaComandoGetCard(int indiceAdquirente, List<Integer> tipoAplicacao, long valorTotal,
                                 Date dataHoraTransacao, String timestamp, ListaRegistrosAID listaRegistrosAID,
                                 boolean permiteCtls) {
        this.indiceAdquirente = indiceAdquirente;
        this.tipoAplicacao = tipoAplicacao;
        this.valorTotal = valorTotal;
        this.dataHoraTransacao = dataHoraTransacao;
        this.timestamp = timestamp;
        this.listaRegistrosAID = listaRegistrosAID;
        this.permiteCtls = permiteCtls;
    }

    public int obtemIndiceAdquirente() {
        return indiceAdquirente;
    }

    public List<Integer> obtemTipoAplicacao() {
        return tipoAplicacao;
    }

    public long obtemValorTotal() {
        return valorTotal;
    }

    public Date obtemDataHoraTransacao() {
        return dataHoraTransacao;
    }

    public String obtemTimestamp() {
        return timestamp;
    }

    public ListaRegistrosAID obtemListaRegistrosAID() {
        return listaRegistrosAID;
    }

    public boolean permiteCtls() {
        return permiteCtls;
    }

    /**
     * Pares (índice do adquirente, índice do registro) da tabela AID.
     */
    public static class ListaRegistrosAID {
        /**
         * Two parallel lists: position i in each list forms one pair. For example,
         * adicionaEntrada(1, 3) followed by adicionaEntrada(2, 5) gives [1, 2] and [3, 5], so pair
         * 1 is (2, 5). Duplicates are kept.
         */
        private List<Integer> listaIndiceAdquirente = new ArrayList<>();
        private List<Integer> listaIndiceRegistro = new ArrayList<>();

        /**
         * Appends to both lists in the same call, which keeps their sizes equal as long as callers
         * use only this method.
         */
        public void adicionaEntrada(int indiceAdquirente, int indiceRegistro) {
            listaIndiceAdquirente.add(indiceAdquirente);
            listaIndiceRegistro.add(indiceRegistro);
        }

        /**
         * Returns the live internal list, so adding to it directly would break the equal-size
         * pairing.
         */
        public List<Integer> getListaIndiceAdquirente() {
            return listaIndiceAdquirente;
        }

        public List<Integer> getListaIndiceRegistro() {
            return listaIndiceRegistro;
        }
    }

    /**
     * Delivers the result as a single SaidaComandoGetCard.
     */
    public interface GetCardCallback {
        void comandoGetCardEncerrado(SaidaComandoGetCard saidaComandoGetCard);
    }
}
