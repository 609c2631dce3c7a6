/*
 * Holds one AID table record for the Pinpad as a flat set of private fields. Each field is written
 * by an informa method and read by an obtem method, with no checks, conversion or copying. Contact
 * EMV parameters such as action codes, capabilities and floor limit are byte arrays, while the
 * contactless limits and contactless action codes are Strings. Every Character field and three of
 * the contactless byte arrays have only a getter and no writer in this class, so on any instance
 * they read as null.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.definicoes;

/**
 * Registro da tabela AID carregado no Pinpad.
 */
public class TabelaAID {
    /**
     * A plain int with no range check; it reads as 0 until informaIdentificadorRedeCredenciadora
     * is called.
     */
    private int identificadorRedeCredenciadora;
    /**
     * Together with the network identifier, this matches the pairs that
     * EntradaComandoGetCard.ListaRegistrosAID collects as (acquirer index, record index).
     */
    private int indiceRegistroTabela;
    /**
     * The setter keeps the caller's array itself, so editing that array afterwards also changes
     * this record, and obtemApplicationIdentifier hands out the same object.
     */
    private byte[] applicationIdentifier;
    private int tipoAplicacaoCartao;
    /**
     * Null until informaEtiquetaDefaultAplicacao is called; no length or content check is made.
     */
    private String etiquetaDefaultAplicacao;
    /**
     * The three version slots are independent and none of them is required, so any one may still
     * be null when read.
     */
    private byte[] terminalApplicationVer1;
    private byte[] terminalApplicationVer2;
    private byte[] terminalApplicationVer3;
    /**
     * Numeric codes are kept as int, so a code written with leading zeros, for example 0986, is
     * held as 986, and any fixed-width digit form has to be rebuilt by whoever reads it.
     */
    private int terminalCountryCode;
    private int transactionCurrencyCode;
    private int transactionCurrencyExponent;
    /**
     * Stored as given, with no padding or trimming, so an empty string stays empty.
     */
    private String merchantIdentifier;
    private int merchantCategoryCode;
    private String terminalIdentification;
    /**
     * These are the contact capabilities as raw bytes. The contactless capabilities are a separate
     * byte[] field further down, and that one has a getter only.
     */
    private byte[] terminalCapababilities;
    private byte[] additionalTerminalCapabilities;
    private int terminalType;
    /**
     * The contact action codes and floor limit are byte arrays, while the matching contactless
     * action codes and limits below are Strings. Values therefore cannot move between the two sets
     * without a conversion.
     */
    private byte[] terminalDefaultActionCode;
    private byte[] terminalDenialActionCode;
    private byte[] terminalOnlineActionCode;
    private byte[] terminalFloorLimit;
    /**
     * Boxed Character rather than char, so null is a possible value. No method in this class
     * assigns these three, so their getters return null.
     */
    private Character transactionCategoryCode;
    private Character contactlessZeroAction;
    private Character contactlessMode;
    /**
     * The contactless limits are plain Strings with no parsing or length check, so an empty or
     * non-numeric value is stored exactly as passed.
     */
    private String contactlessTransactionLimit;
    private String contactlessFloorLimit;
    private String contactlessCvmRequiredLimit;
    /**
     * Free-form strings. Data object lists and the version number are not split into tags or
     * validated here.
     */
    private String magStripeApplicationVersionNumber;
    private String defaultTransactionCertificateDataObjectList;
    private String defaultDynamicDataAuthenticationDataObjectList;
    /**
     * Like the other Character fields, this has a getter only and reads as null.
     */
    private Character iCCPriority;
    /**
     * The contactless action codes are Strings, unlike the byte[] contact action codes above.
     */
    private String terminalDefaultActionCodeContactless;
    private String terminalDenialActionCodeContactless;
    private String terminalOnlineActionCodeContactless;
    /**
     * None of the fields from here to the end of the list has a writer in the class, so each of
     * their getters returns null.
     */
    private byte[] terminalCapababilitiesContactless;
    private Character mobileCVMSupport;
    private byte[] additionalTerminalCapabilitiesContactless;
    private byte[] contactlessTransactionLimitMobile;
    private Character contactlessIssuerScriptsSupport;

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

    /**
     * Assigns the reference directly, so passing null clears the value and passing a shared array
     * makes the record share it.
     */
    public void informaApplicationIdentifier(byte[] applicationIdentifier) {
        this.applicationIdentifier = applicationIdentifier;
    }

    public byte[] obtemApplicationIdentifier() {
        return applicationIdentifier;
    }

    public void informaTipoAplicacaoCartao(int tipoAplicacaoCartao) {
        this.tipoAplicacaoCartao = tipoAplicacaoCartao;
    }

    public int obtemTipoAplicacaoCartao() {
        return tipoAplicacaoCartao;
    }

    public void informaEtiquetaDefaultAplicacao(String etiquetaDefaultAplicacao) {
        this.etiquetaDefaultAplicacao = etiquetaDefaultAplicacao;
    }

    public String obtemEtiquetaDefaultAplicacao() {
        return etiquetaDefaultAplicacao;
    }

    public void informaTerminalApplicationVer1(byte[] terminalApplicationVer1) {
        this.terminalApplicationVer1 = terminalApplicationVer1;
    }

    public byte[] obtemTerminalApplicationVer1() {
        return terminalApplicationVer1;
    }

    public void informaTerminalApplicationVer2(byte[] terminalApplicationVer2) {
        this.terminalApplicationVer2 = terminalApplicationVer2;
    }

    public byte[] obtemTerminalApplicationVer2() {
        return terminalApplicationVer2;
    }

    public void informaTerminalApplicationVer3(byte[] terminalApplicationVer3) {
        this.terminalApplicationVer3 = terminalApplicationVer3;
    }

    public byte[] obtemTerminalApplicationVer3() {
        return terminalApplicationVer3;
    }

    public void informaTerminalCountryCode(int terminalCountryCode) {
        this.terminalCountryCode = terminalCountryCode;
    }

    public int obtemTerminalCountryCode() {
        return terminalCountryCode;
    }

    public void informaTransactionCurrencyCode(int transactionCurrencyCode) {
        this.transactionCurrencyCode = transactionCurrencyCode;
    }

    public int obtemTransactionCurrencyCode() {
        return transactionCurrencyCode;
    }

    public void informaTransactionCurrencyExponent(int transactionCurrencyExponent) {
        this.transactionCurrencyExponent = transactionCurrencyExponent;
    }

    public int obtemTransactionCurrencyExponent() {
        return transactionCurrencyExponent;
    }

    public void informaMerchantIdentifier(String merchantIdentifier) {
        this.merchantIdentifier = merchantIdentifier;
    }

    public String obtemMerchantIdentifier() {
        return merchantIdentifier;
    }

    public void informaMerchantCategoryCode(int merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public int obtemMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void informaTerminalIdentification(String terminalIdentification) {
        this.terminalIdentification = terminalIdentification;
    }

    public String obtemTerminalIdentification() {
        return terminalIdentification;
    }

    public void informaTerminalCapababilities(byte[] terminalCapababilities) {
        this.terminalCapababilities = terminalCapababilities;
    }

    public byte[] obtemTerminalCapababilities() {
        return terminalCapababilities;
    }

    public void informaAdditionalTerminalCapabilities(byte[] additionalTerminalCapabilities) {
        this.additionalTerminalCapabilities = additionalTerminalCapabilities;
    }

    public byte[] obtemAdditionalTerminalCapabilities() {
        return additionalTerminalCapabilities;
    }

    public void informaTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public int obtemTerminalType() {
        return terminalType;
    }

    public void informaTerminalDefaultActionCode(byte[] terminalDefaultActionCode) {
        this.terminalDefaultActionCode = terminalDefaultActionCode;
    }

    public byte[] obtemTerminalDefaultActionCode() {
        return terminalDefaultActionCode;
    }

    public void informaTerminalDenialActionCode(byte[] terminalDenialActionCode) {
        this.terminalDenialActionCode = terminalDenialActionCode;
    }

    public byte[] obtemTerminalDenialActionCode() {
        return terminalDenialActionCode;
    }

    public void informaTerminalOnlineActionCode(byte[] terminalOnlineActionCode) {
        this.terminalOnlineActionCode = terminalOnlineActionCode;
    }

    public byte[] obtemTerminalOnlineActionCode() {
        return terminalOnlineActionCode;
    }

    public void informaTerminalFloorLimit(byte[] terminalFloorLimit) {
        this.terminalFloorLimit = terminalFloorLimit;
    }

    public byte[] obtemTerminalFloorLimit() {
        return terminalFloorLimit;
    }

    /**
     * Returns null on every instance, because nothing in the class assigns
     * transactionCategoryCode.
     */
    public Character obtemTransactionCategoryCode() {
        return transactionCategoryCode;
    }

    public Character obtemContactlessZeroAction() {
        return contactlessZeroAction;
    }

    public Character obtemContactlessMode() {
        return contactlessMode;
    }

    public void informaContactlessTransactionLimit(String contactlessTransactionLimit) {
        this.contactlessTransactionLimit = contactlessTransactionLimit;
    }

    public String obtemContactlessTransactionLimit() {
        return contactlessTransactionLimit;
    }

    public void informaContactlessFloorLimit(String contactlessFloorLimit) {
        this.contactlessFloorLimit = contactlessFloorLimit;
    }

    public String obtemContactlessFloorLimit() {
        return contactlessFloorLimit;
    }

    public void informaContactlessCvmRequiredLimit(String contactlessCvmRequiredLimit) {
        this.contactlessCvmRequiredLimit = contactlessCvmRequiredLimit;
    }

    public String obtemContactlessCvmRequiredLimit() {
        return contactlessCvmRequiredLimit;
    }

    public void informaMagStripeApplicationVersionNumber(String magStripeApplicationVersionNumber) {
        this.magStripeApplicationVersionNumber = magStripeApplicationVersionNumber;
    }

    public String obtemMagStripeApplicationVersionNumber() {
        return magStripeApplicationVersionNumber;
    }

    public void informaDefaultTransactionCertificateDataObjectList(String defaultTransactionCertificateDataObjectList) {
        this.defaultTransactionCertificateDataObjectList = defaultTransactionCertificateDataObjectList;
    }

    public String obtemDefaultTransactionCertificateDataObjectList() {
        return defaultTransactionCertificateDataObjectList;
    }

    public void informaDefaultDynamicDataAuthenticationDataObjectList(String defaultDynamicDataAuthenticationDataObjectList) {
        this.defaultDynamicDataAuthenticationDataObjectList = defaultDynamicDataAuthenticationDataObjectList;
    }

    public String obtemDefaultDynamicDataAuthenticationDataObjectList() {
        return defaultDynamicDataAuthenticationDataObjectList;
    }

    public Character obtemICCPriority() {
        return iCCPriority;
    }

    public void informaTerminalDefaultActionCodeContactless(String terminalDefaultActionCodeContactless) {
        this.terminalDefaultActionCodeContactless = terminalDefaultActionCodeContactless;
    }

    public String obtemTerminalDefaultActionCodeContactless() {
        return terminalDefaultActionCodeContactless;
    }

    public void informaTerminalDenialActionCodeContactless(String terminalDenialActionCodeContactless) {
        this.terminalDenialActionCodeContactless = terminalDenialActionCodeContactless;
    }

    public String obtemTerminalDenialActionCodeContactless() {
        return terminalDenialActionCodeContactless;
    }

    public void informaTerminalOnlineActionCodeContactless(String terminalOnlineActionCodeContactless) {
        this.terminalOnlineActionCodeContactless = terminalOnlineActionCodeContactless;
    }

    public String obtemTerminalOnlineActionCodeContactless() {
        return terminalOnlineActionCodeContactless;
    }

    /**
     * Returns null on every instance, because no method here sets the contactless capabilities.
     */
    public byte[] obtemTerminalCapababilitiesContactless() {
        return terminalCapababilitiesContactless;
    }

    public Character obtemMobileCVMSupport() {
        return mobileCVMSupport;
    }

    public byte[] obtemAdditionalTerminalCapabilitiesContactless() {
        return additionalTerminalCapabilitiesContactless;
    }

    public byte[] obtemContactlessTransactionLimitMobile() {
        return contactlessTransactionLimitMobile;
    }

    public Character obtemContactlessIssuerScriptsSupport() {
        return contactlessIssuerScriptsSupport;
    }
}
