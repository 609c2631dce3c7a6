/*
 * Carries the input of the EMV table load: an acquirer-network identifier, a table version string
 * and the AID, CAPK and revoked-certificate lists, all fixed by the constructor and read back
 * through getters. No setters exist, so an instance never changes after it is built. The caller
 * learns how the load ended through TableLoadCallback, which receives a CodigosRetorno.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaAID;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCAPK;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCertificadosRevogados;

import java.util.List;

/**
 * Entrada do comando de carga de tabelas EMV.
 */
public class EntradaComandoTableLoad {
    private int identificadorRedeCredenciadora;
    private String versaoTabelasEMV;
    private List<TabelaAID> tabelasAID;
    private List<TabelaCAPK> tabelasCAPK;
    private List<TabelaCertificadosRevogados> tabelasCertificadosRevogados;

    /**
     * Keeps the three lists by reference, not as copies, so later changes the caller makes to them
     * show through the getters. No argument is checked, so a null list or version comes back as
     * null.
     */
    public EntradaComandoTableLoad(int identificadorRedeCredenciadora, String versaoTabelasEMV,
                                   List<TabelaAID> tabelasAID, List<TabelaCAPK> tabelasCAPK,
                                   List<TabelaCertificadosRevogados> tabelasCertificadosRevogados) {
        this.identificadorRedeCredenciadora = identificadorRedeCredenciadora;
        this.versaoTabelasEMV = versaoTabelasEMV;
        this.tabelasAID = tabelasAID;
        this.tabelasCAPK = tabelasCAPK;
        this.tabelasCertificadosRevogados = tabelasCertificadosRevogados;
    }

    public int obtemIdentificadorRedeCredenciadora() {
        return identificadorRedeCredenciadora;
    }

    public String obtemVersaoTabelasEMV() {
        return versaoTabelasEMV;
    }

    public List<TabelaAID> obtemTabelasAID() {
        return tabelasAID;
    }

    public List<TabelaCAPK> obtemTabelasCAPK() {
        return tabelasCAPK;
    }

    public List<TabelaCertificadosRevogados> obtemTabelasCertificadosRevogados() {
        return tabelasCertificadosRevogados;
    }

    /**
     * Receives the return code with which the table load ended.
     */
    public interface TableLoadCallback {
        void comandoTableLoadEncerrado(CodigosRetorno codigosRetorno);
    }
}
