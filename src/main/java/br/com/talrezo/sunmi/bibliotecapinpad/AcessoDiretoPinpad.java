package br.com.talrezo.sunmi.bibliotecapinpad;

/**
 * Classe Base para atender o Acesso Direto ao Pinpad.
 */
public abstract class AcessoDiretoPinpad {
    /**
     * Kept for subclasses to use; the constructor does not check it for null.
     */
    protected InterfaceUsuarioPinpad interfaceUsuarioPinpad;

    /**
     * The user interface is only stored here, and each subclass decides when to use it.
     */
    public AcessoDiretoPinpad(InterfaceUsuarioPinpad interfaceUsuarioPinpad) {
        this.interfaceUsuarioPinpad = interfaceUsuarioPinpad;
    }

    /**
     * Envia um comando ABECS para a Integrada.
     *
     * @param comando        {@link byte[]}
     * @param tamanhoComando {@link int}
     * @return Zero para sucesso e qualquer outro para erro.
     */
    public abstract int enviaComando(byte[] comando, int tamanhoComando);

    /**
     * Recebe um comando ABECS da Integrada.
     *
     * @param resposta                 {@link byte[]}
     * @param milisegundosTimeoutPinpad {@link long}
     * @return Zero para sucesso e qualquer outro para erro.
     */
    public abstract int recebeResposta(byte[] resposta, long milisegundosTimeoutPinpad);
}
