/*
 * Catalog of supported terminals, pairing the string Build.MODEL reports with a pagBankModel
 * identifier; UNKNOWN is the fallback entry.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.device

enum class SmartModel(
    val model: String,
    val pagBankModel: String) {

    A930(model="A930", pagBankModel="PAX_A930_BGW"),
    /**
     * Shares model "A930" with A930, so a model lookup alone cannot separate them;
     * DeviceInformation decides with its camera check.
     */
    A930C(model="A930", pagBankModel="PAX_A930_BGWC"),
    A50(model="A50", pagBankModel="PAX_A50_BGWC"),
    SK800(model="SK800", pagBankModel="PAX_SK800"),
    P2_B(model="P2-B", pagBankModel="SUNMI_P2_BGWC"),
    P2_A11(model="P2-A11", pagBankModel="SUNMI_P2A11_BGWC"),
    GPOS780(model="GPOS780", pagBankModel="GERTEC_GPOS780_BGWC"),
    GPOS760(model="GPOS760", pagBankModel="GERTEC_GPOS760_BGWC"),
    UNKNOWN(model="UNKNOWN", pagBankModel="UNKNOWN")
}
