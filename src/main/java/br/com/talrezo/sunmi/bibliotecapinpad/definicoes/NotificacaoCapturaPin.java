/*
 * Carries a message and a PIN digit count to the interface during PIN capture, each stored by an
 * informa method and returned unchanged by its obtem method.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * Notificação enviada à interface durante a captura do PIN.
 */
public class NotificacaoCapturaPin {
    private String mensagemCapturaPin;
    /**
     * Reads as 0 until informaQuantidadeDigitosPin is called, because Java zero-initializes int
     * fields.
     */
    private int quantidadeDigitosPin;

    public void informaMensagemCapturaPin(String mensagemCapturaPin) {
        this.mensagemCapturaPin = mensagemCapturaPin;
    }

    public String obtemMensagemCapturaPin() {
        return mensagemCapturaPin;
    }

    public void informaQuantidadeDigitosPin(int quantidadeDigitosPin) {
        this.quantidadeDigitosPin = quantidadeDigitosPin;
    }

    public int obtemQuantidadeDigitosPin() {
        return quantidadeDigitosPin;
    }
}
