/*
 * Holds GetInfo's answer: the return code, maker, model, a contactless capability and a set of
 * version, serial-number and part-number strings. Each value has its own informa setter, and only
 * the return code, maker and model can be read back. CapacidadesPinpad is immutable, with its
 * single flag fixed at construction.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Saída do comando GetInfo: as informações gerais do Pinpad.
 */
public class SaidaComandoGetInfo {
    /**
     * Null until informaResultadoOperacao is called, and every other field here likewise stays
     * null until its setter runs.
     */
    private CodigosRetorno resultadoOperacao;
    private String fabricantePinpad;
    private String modeloPinpad;
    /**
     * Null until informaCapacidadesPinpad is called, so readers must not assume a capability
     * object exists.
     */
    private CapacidadesPinpad capacidadesPinpad;
    private String versaoSistemaOperacionalPinpad;
    private String versaoEspecificacao;
    private String versaoAplicacaoAbecs;
    private String numeroSeriePinpad;
    private String partNumberPinpad;
    private String versaoAplicacaoExtensao;
    private String versaoKernelEMV;
    private String versaoKernelCtls;
    private String versaoAplicacaoGerenciadora;

    /**
     * Indica se o Pinpad aceita cartões sem contato.
     */
    public static class CapacidadesPinpad {
        /**
         * Fixed by the constructor, with no setter, so a new CapacidadesPinpad is needed to change
         * it.
         */
        private boolean suportaContactless;

        public CapacidadesPinpad(boolean suportaContactless) {
            this.suportaContactless = suportaContactless;
        }

        public boolean suportaContactless() {
            return suportaContactless;
        }
    }

    public void informaResultadoOperacao(CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public CodigosRetorno obtemResultadoOperacao() {
        return resultadoOperacao;
    }

    public void informaFabricantePinpad(String fabricantePinpad) {
        this.fabricantePinpad = fabricantePinpad;
    }

    public String obtemFabricantePinpad() {
        return fabricantePinpad;
    }

    public void informaModeloPinpad(String modeloPinpad) {
        this.modeloPinpad = modeloPinpad;
    }

    public String obtemModeloPinpad() {
        return modeloPinpad;
    }

    public void informaCapacidadesPinpad(CapacidadesPinpad capacidadesPinpad) {
        this.capacidadesPinpad = capacidadesPinpad;
    }

    /**
     * This setter and the ones after it share generic parameter names such as versao, but each one
     * writes a single distinct field.
     */
    public void informaVersaoSistemaOperacionalPinpad(String versao) {
        this.versaoSistemaOperacionalPinpad = versao;
    }

    public void informaVersaoEspecificacao(String versao) {
        this.versaoEspecificacao = versao;
    }

    public void informaVersaoAplicacaoAbecs(String versao) {
        this.versaoAplicacaoAbecs = versao;
    }

    public void informaNumeroSeriePinpad(String numeroSerie) {
        this.numeroSeriePinpad = numeroSerie;
    }

    public void informaPartNumberPinpad(String partNumber) {
        this.partNumberPinpad = partNumber;
    }

    public void informaVersaoAplicacaoExtensao(String versao) {
        this.versaoAplicacaoExtensao = versao;
    }

    public void informaVersaoKernelEMV(String versao) {
        this.versaoKernelEMV = versao;
    }

    public void informaVersaoKernelCtls(String versao) {
        this.versaoKernelCtls = versao;
    }

    public void informaVersaoAplicacaoGerenciadora(String versao) {
        this.versaoAplicacaoGerenciadora = versao;
    }
}
