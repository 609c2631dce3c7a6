package br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output;

/**
 * Retorno de abecsLookResp: o código, o identificador e os dados da próxima resposta.
 */
public class AbecsLookRespOutput {
    public int returnCode;
    public int respId;
    public String respData;
}
