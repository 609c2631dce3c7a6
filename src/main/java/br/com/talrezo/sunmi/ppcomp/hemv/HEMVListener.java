package br.com.talrezo.sunmi.ppcomp.hemv;

/**
 * Pedidos do processamento EMV à biblioteca nativa: resultado, CAPK, dados do terminal e PIN.
 */
public interface HEMVListener {
    int onInfResult(int status);

    byte[] onGetCAPK(byte[] rid, int keyIndex);

    byte[] onGetTermData(int tag);

    int onGetOnlinePIN();

    int onGetOfflinePIN(int remainTimes);
}
