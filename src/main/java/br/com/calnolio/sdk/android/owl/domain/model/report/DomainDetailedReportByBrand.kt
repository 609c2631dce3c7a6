package br.com.calnolio.sdk.android.owl.domain.model.report

/**
 * @param typeLabel Tipo. Ex. "DEBIT".
 * @param detailedType Detalhe do tipo. Ex. "VISA".
 * @param authorizedNumber Número de transações autorizadas de um determinado [typeLabel]/[detailedType].
 * @param authorizedAmount Valor das transações autorizadas de um determinado [typeLabel]/[detailedType].
 * @param canceledNumber Número de transações canceladas de um determinado [typeLabel]/[detailedType].
 * @param canceledAmount Valor das transações canceladas de um determinado [typeLabel]/[detailedType].
 * @param totalApproved Valor total aprovado para um determinado [typeLabel]/[detailedType].
 * */

data class DomainDetailedReportByBrand(
    val typeLabel: String,
    val detailedType: String,
    val authorizedNumber: Long,
    val authorizedAmount: String,
    val canceledNumber: Long?,
    val canceledAmount: String?,
    val totalApproved: String
)
