package br.com.talrezo.sunmi.bibliotecapinpad.entradas;

/**
 * Entrada do comando Close: a mensagem que fica no display.
 */
public class EntradaComandoClose {
    private String mensagem;

    public EntradaComandoClose(String mensagem) {
        this.mensagem = mensagem;
    }

    public String obtemMensagem() {
        return mensagem;
    }
}
