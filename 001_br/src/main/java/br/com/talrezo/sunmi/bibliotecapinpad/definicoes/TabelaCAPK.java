package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * Registro da tabela de chaves públicas (CAPK) carregado no Pinpad.
 */
public class TabelaCAPK {
    private int identificadorRedeCredenciadora;
    private int indiceRegistroTabela;
    private byte[] registeredApplicationProviderIdentifier;
    private byte[] certificationAuthorityPublicKeyIndex;
    private byte[] publicKeyExponent;
    private byte[] publicKeyModulus;
    private byte[] publicKeyChecksum;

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

    public void informaRegisteredApplicationProviderIdentifier(byte[] registeredApplicationProviderIdentifier) {
        this.registeredApplicationProviderIdentifier = registeredApplicationProviderIdentifier;
    }

    public byte[] obtemRegisteredApplicationProviderIdentifier() {
        return registeredApplicationProviderIdentifier;
    }

    public void informaCertificationAuthorityPublicKeyIndex(byte[] certificationAuthorityPublicKeyIndex) {
        this.certificationAuthorityPublicKeyIndex = certificationAuthorityPublicKeyIndex;
    }

    public byte[] obtemCertificationAuthorityPublicKeyIndex() {
        return certificationAuthorityPublicKeyIndex;
    }

    public void informaPublicKeyExponent(byte[] publicKeyExponent) {
        this.publicKeyExponent = publicKeyExponent;
    }

    public byte[] obtemPublicKeyExponent() {
        return publicKeyExponent;
    }

    public void informaPublicKeyModulus(byte[] publicKeyModulus) {
        this.publicKeyModulus = publicKeyModulus;
    }

    public byte[] obtemPublicKeyModulus() {
        return publicKeyModulus;
    }

    public void informaPublicKeyChecksum(byte[] publicKeyChecksum) {
        this.publicKeyChecksum = publicKeyChecksum;
    }

    public byte[] obtemPublicKeyChecksum() {
        return publicKeyChecksum;
    }
}
