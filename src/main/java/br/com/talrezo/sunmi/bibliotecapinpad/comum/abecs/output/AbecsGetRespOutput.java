package br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output;

/**
 * Retorno de abecsGetResp: o código e os dados da resposta pedida.
 */
public class AbecsGetRespOutput {
    public int returnCode;
    public byte[] respData;
}
