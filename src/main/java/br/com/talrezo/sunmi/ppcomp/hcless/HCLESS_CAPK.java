/*
 * Immutable holder of a contactless CAPK: the RID, key index, modulus, exponent and check value,
 * all as strings set once in the constructor and exposed through getters.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;

/**
 * Chave pública (CAPK) de uma aplicação contactless, com os campos em hex.
 */
public class HCLESS_CAPK {
    private final String rid;
    private final String index;
    private final String mod;
    private final String exp;
    private final String checkSun;

    /**
     * Nothing is validated, so any string, null included, is stored as given.
     */
    public HCLESS_CAPK(String rid, String index, String mod, String exp, String checkSun) {
        this.rid = rid;
        this.index = index;
        this.mod = mod;
        this.exp = exp;
        this.checkSun = checkSun;
    }

    public String getRid() {
        return rid;
    }

    public String getIndex() {
        return index;
    }

    public String getMod() {
        return mod;
    }

    public String getExp() {
        return exp;
    }

    public String getCheckSun() {
        return checkSun;
    }
}
