/*
 * Bundles the inputs of a GoOnChip command: the total and change amounts, two flags, the crypto
 * mode and key index, the terminal risk management parameters and a list of EMV tags. All values
 * are stored unchecked and read back unchanged, and the result comes through GoOnChipCallback as a
 * SaidaComandoGoOnChip.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.ModoCriptografia;
import br.com.talrezo.sunmi.bibliotecapinpad.saidas.SaidaComandoGoOnChip;

/**
 * Entrada do comando GoOnChip.
 */
public class EntradaComandoGoOnChip {
    /**
     * Both amounts are longs, and the constructor does not check their sign or whether the change
     * exceeds the total.
     */
    private long valorTotal;
    private long valorTroco;
    /**
     * These two flags are independent inputs; this class applies no rule that links them.
     */
    private boolean panNaListaExcecao;
    private boolean forcaTransacaoOnline;
    /**
     * The same ModoCriptografia used by GetPin and EncryptBuffer, paired here with indiceChave.
     */
    private ModoCriptografia modoCriptografia;
    private int indiceChave;
    /**
     * Held as a reference and may be null, since the constructor does not check it.
     */
    private ParametrosTerminalRiskManagement parametrosTerminalRiskManagement;
    /**
     * Stored as the caller's array, not a copy.
     */
    private byte[] listaTagsEMV;

    public EntradaComandoGoOnChip(long valorTotal, long valorTroco, boolean panNaListaExcecao,
                                  boolean forcaTransacaoOnline, ModoCriptografia modoCriptografia, int indiceChave,
                                  ParametrosTerminalRiskManagement parametrosTerminalRiskManagement,
                                  byte[] listaTagsEMV) {
        this.valorTotal = valorTotal;
        this.valorTroco = valorTroco;
        this.panNaListaExcecao = panNaListaExcecao;
        this.forcaTransacaoOnline = forcaTransacaoOnline;
        this.modoCriptografia = modoCriptografia;
        this.indiceChave = indiceChave;
        this.parametrosTerminalRiskManagement = parametrosTerminalRiskManagement;
        this.listaTagsEMV = listaTagsEMV;
    }

    public long obtemValorTotal() {
        return valorTotal;
    }

    public long obtemValorTroco() {
        return valorTroco;
    }

    public boolean panNaListaExcecao() {
        return panNaListaExcecao;
    }

    public boolean forcaTransacaoOnline() {
        return forcaTransacaoOnline;
    }

    public ModoCriptografia obtemModoCriptografia() {
        return modoCriptografia;
    }

    public int obtemIndiceChave() {
        return indiceChave;
    }

    public ParametrosTerminalRiskManagement obtemParametrosTerminalRiskManagement() {
        return parametrosTerminalRiskManagement;
    }

    public byte[] obtemListaTagsEMV() {
        return listaTagsEMV;
    }

    /**
     * Parâmetros de Terminal Risk Management (floor limit, percentuais e threshold).
     */
    public static class ParametrosTerminalRiskManagement {
        /**
         * These parameters are grouped in a nested class so they travel as one value. The floor
         * limit and threshold are byte arrays, and the two percentages are ints.
         */
        private byte[] terminalFloorLimit;
        /**
         * Both percentages are plain ints, with no 0 to 100 range check and no check that
         * targetPercentage is no greater than maxTargetPercentage.
         */
        private int targetPercentage;
        private byte[] thresholdValue;
        private int maxTargetPercentage;

        public ParametrosTerminalRiskManagement(byte[] terminalFloorLimit, int targetPercentage,
                                                byte[] thresholdValue, int maxTargetPercentage) {
            // The constructor stores every argument as given, including null arrays.
            this.terminalFloorLimit = terminalFloorLimit;
            this.targetPercentage = targetPercentage;
            this.thresholdValue = thresholdValue;
            this.maxTargetPercentage = maxTargetPercentage;
        }

        public byte[] obtemTerminalFloorLimit() {
            return terminalFloorLimit;
        }

        public int obtemTargetPercentage() {
            return targetPercentage;
        }

        public byte[] obtemThresholdValue() {
            return thresholdValue;
        }

        public int obtemMaxTargetPercentage() {
            return maxTargetPercentage;
        }
    }

    /**
     * Delivers the result as a single SaidaComandoGoOnChip.
     */
    public interface GoOnChipCallback {
        void comandoGoOnChipEncerrado(SaidaComandoGoOnChip saidaComandoGoOnChip);
    }
}
