/*
 * Holds one revoked-certificate record for the Pinpad. The network identifier and record index are
 * ints with setters and getters. The RID, public key index and certificate serial number are byte
 * arrays exposed through getters only, so with no writer in the class they read as null.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * Registro da tabela de certificados revogados carregado no Pinpad.
 */
public class TabelaCertificadosRevogados {
    private int identificadorRedeCredenciadora;
    private int indiceRegistroTabela;
    private byte[] registeredApplicationProviderIdentifier;
    private byte[] certificationAuthorityPublicKeyIndex;
    /**
     * Like the RID and key index above, this has no setter and returns null.
     */
    private byte[] certificateSerialNumber;

    public void informaIdentificadorRedeCredenciadora(int identificadorRedeCredenciadora) {
        this.identificadorRedeCredenciadora = identificadorRedeCredenciadora;
    }

    public int obtemIdentificadorRedeCredenciadora() {
        return identificadorRedeCredenciadora;
    }

    public void informaIndiceRegistroTabela(int indiceRegistroTabela) {
        this.indiceRegistroTabela = indiceRegistroTabela;
    }

    public int obtemIndiceRegistroTabela() {
        return indiceRegistroTabela;
    }

    public byte[] obtemRegisteredApplicationProviderIdentifier() {
        return registeredApplicationProviderIdentifier;
    }

    public byte[] obtemCertificationAuthorityPublicKeyIndex() {
        return certificationAuthorityPublicKeyIndex;
    }

    public byte[] obtemCertificateSerialNumber() {
        return certificateSerialNumber;
    }
}
