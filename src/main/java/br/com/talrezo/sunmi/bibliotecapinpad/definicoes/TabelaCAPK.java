/*
 * Holds one CA public key record for the Pinpad. The network identifier and record index are ints
 * that can be set and read. The RID, key index, exponent, modulus and checksum are byte arrays
 * with getters only; with no writer in the class they read as null, while the two ints read as 0
 * until set.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * Registro da tabela de chaves públicas (CAPK) carregado no Pinpad.
 */
public class TabelaCAPK {
    private int identificadorRedeCredenciadora;
    private int indiceRegistroTabela;
    /**
     * The remaining fields are byte arrays with no setter, so they stay null on any instance built
     * through this class.
     */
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

    public byte[] obtemRegisteredApplicationProviderIdentifier() {
        return registeredApplicationProviderIdentifier;
    }

    public byte[] obtemCertificationAuthorityPublicKeyIndex() {
        return certificationAuthorityPublicKeyIndex;
    }

    public byte[] obtemPublicKeyExponent() {
        return publicKeyExponent;
    }

    /**
     * Returns the field itself rather than a copy, so a caller that edits the returned array edits
     * the record.
     */
    public byte[] obtemPublicKeyModulus() {
        return publicKeyModulus;
    }

    public byte[] obtemPublicKeyChecksum() {
        return publicKeyChecksum;
    }
}
