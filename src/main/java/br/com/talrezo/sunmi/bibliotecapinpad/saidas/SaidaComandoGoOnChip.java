/*
 * Holds GoOnChip's output: the return code, the EMV decision (offline approval, offline denial or
 * a request for online approval), whether a signature is needed, how the PIN was handled, the
 * encrypted PIN with its KSN, and the EMV data. Every field has an informa setter and a getter.
 * Byte arrays are stored and returned as the same instance, never copied.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.saidas;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.CodigosRetorno;

/**
 * Saída do comando GoOnChip.
 */
public class SaidaComandoGoOnChip {
    public enum ResultadoProcessamentoEMV {
        TRANSACAO_APROVADA_OFFLINE,
        TRANSACAO_NEGADA_OFFLINE,
        TRANSACAO_REQUER_APROVACAO_ONLINE
    }

    public enum ModoCapturaPIN {
        PIN_NAO_CAPTURADO,
        PIN_VERIFICADO_OFFLINE,
        PIN_DEVE_SER_VERIFICADO_ONLINE
    }

    private CodigosRetorno resultadoOperacao;
    private ResultadoProcessamentoEMV resultadoProcessamentoEMV;
    /**
     * Defaults to false, so a result that never sets this asks for no signature.
     */
    private boolean deveColetarAssinatura;
    /**
     * Null until set, so a reader must handle the case where no PIN mode was reported.
     */
    private ModoCapturaPIN modoCapturaPIN;
    /**
     * Goes together with ksn, and both arrays are returned exactly as they were stored.
     */
    private byte[] pinCriptografado;
    private byte[] ksn;
    private byte[] dadosEMV;

    public void informaResultadoOperacao(CodigosRetorno resultadoOperacao) {
        this.resultadoOperacao = resultadoOperacao;
    }

    public CodigosRetorno obtemResultadoOperacao() {
        return resultadoOperacao;
    }

    public void informaResultadoProcessamentoEMV(ResultadoProcessamentoEMV resultadoProcessamentoEMV) {
        this.resultadoProcessamentoEMV = resultadoProcessamentoEMV;
    }

    public ResultadoProcessamentoEMV obtemResultadoProcessamentoEMV() {
        return resultadoProcessamentoEMV;
    }

    public void informaDeveColetarAssinatura(boolean deveColetarAssinatura) {
        this.deveColetarAssinatura = deveColetarAssinatura;
    }

    public boolean deveColetarAssinatura() {
        return deveColetarAssinatura;
    }

    public void informaModoCapturaPIN(ModoCapturaPIN modoCapturaPIN) {
        this.modoCapturaPIN = modoCapturaPIN;
    }

    public ModoCapturaPIN obtemModoCapturaPIN() {
        return modoCapturaPIN;
    }

    public void informaPinCriptografado(byte[] pinCriptografado) {
        this.pinCriptografado = pinCriptografado;
    }

    public byte[] obtemPinCriptografado() {
        return pinCriptografado;
    }

    public void informaKsn(byte[] ksn) {
        this.ksn = ksn;
    }

    public byte[] obtemKsn() {
        return ksn;
    }

    public void informaDadosEMV(byte[] dadosEMV) {
        this.dadosEMV = dadosEMV;
    }

    public byte[] obtemDadosEMV() {
        return dadosEMV;
    }
}
