package br.com.talrezo.sunmi.ppcomp.hemv;

/**
 * Aplicação do terminal: AID em hex, referência na tabela e se a seleção exige AID exato.
 */
public class TrmModel {
    private final String id;
    private final byte ref;
    private final boolean flag;

    public TrmModel(String id, byte ref, boolean flag) {
        this.id = id;
        this.ref = ref;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public byte getRef() {
        return ref;
    }

    public boolean isFlag() {
        return flag;
    }
}
