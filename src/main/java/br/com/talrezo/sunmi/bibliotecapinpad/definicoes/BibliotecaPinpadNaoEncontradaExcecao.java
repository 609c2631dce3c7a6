package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * Lançada quando nenhuma implementação da biblioteca de Pinpad foi informada.
 */
public class BibliotecaPinpadNaoEncontradaExcecao extends Exception {
    public BibliotecaPinpadNaoEncontradaExcecao(String mensagem) {
        super(mensagem);
    }
}
