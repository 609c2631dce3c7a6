package br.com.talrezo.sunmi.acessodireto;

/**
 * Exceções do acesso direto ao Pinpad.
 */
public class Excecoes {
    /**
     * O CRC do quadro recebido não confere com o calculado.
     */
    public static class CRCInvalidoExcecao extends Exception {
        public CRCInvalidoExcecao() {
            super("CRC invalido");
        }
    }
}
