package br.com.talrezo.sunmi.bibliotecapinpad;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.AcessoDiretoImplementacao;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.AcessoFuncoesImplementacao;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.BibliotecaPinpadNaoEncontradaExcecao;

/**
 * Classe que faz a gestão entre a implementação da biblioteca de Pinpad e as funções disponíveis.
 */
public class GestaoBibliotecaPinpad {
    /**
     * Shared by every instance the factory methods return. It stays null until
     * informaImplementacaoPPCompAndroid is called, and it is passed on unchecked.
     */
    private static PPCompAndroid ppCompAndroid;

    /**
     * Este método deve ser usado para informar uma implementação da biblioteca do Fabricante.
     *
     * @param ppCompAndroid {@link PPCompAndroid}
     */
    public static void informaImplementacaoPPCompAndroid(PPCompAndroid ppCompAndroid) {
        // Only instances created after this call see the new implementation. An
        // AcessoFuncoesImplementacao already returned keeps the one it was built with.
        GestaoBibliotecaPinpad.ppCompAndroid = ppCompAndroid;
    }

    /**
     * Este método deve ser usado para obter uma instância para acesso direto ao Pinpad.
     *
     * @param interfaceUsuarioPinpad {@link InterfaceUsuarioPinpad}
     * @return {@link AcessoDiretoPinpad}
     */
    public static AcessoDiretoPinpad obtemInstanciaAcessoDiretoPinpad(InterfaceUsuarioPinpad interfaceUsuarioPinpad)
            throws BibliotecaPinpadNaoEncontradaExcecao {
        // Any exception thrown while building the instance is reported as a missing library. The
        // original exception is not attached.
        try {
            return new AcessoDiretoImplementacao(interfaceUsuarioPinpad, ppCompAndroid);
        } catch (Exception e) {
            throw new BibliotecaPinpadNaoEncontradaExcecao("Nenhuma implementação da biblioteca de acesso direto" +
                    "de Pinpad foi encontrada!");
        }
    }

    /**
     * Este método deve ser usado para obter uma instância para acesso das funções do Pinpad.
     *
     * @return {@link AcessoFuncoesPinpad}
     */
    public static AcessoFuncoesPinpad obtemInstanciaAcessoFuncoesPinpad()
            throws BibliotecaPinpadNaoEncontradaExcecao {
        // Same mapping as above: any construction failure becomes
        // BibliotecaPinpadNaoEncontradaExcecao.
        try {
            return new AcessoFuncoesImplementacao(ppCompAndroid);
        } catch (Exception e) {
            throw new BibliotecaPinpadNaoEncontradaExcecao("Nenhuma implementação da biblioteca de Pinpad foi " +
                    "encontrada!");
        }
    }
}
