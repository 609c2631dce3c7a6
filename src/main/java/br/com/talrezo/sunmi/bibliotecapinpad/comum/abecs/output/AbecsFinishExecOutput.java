package br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output;

/**
 * Retorno de abecsFinishExec: o código e, quando ele é 2, a mensagem de notificação.
 */
public class AbecsFinishExecOutput {
    public int returnCode;
    public String msgNotify;
}
