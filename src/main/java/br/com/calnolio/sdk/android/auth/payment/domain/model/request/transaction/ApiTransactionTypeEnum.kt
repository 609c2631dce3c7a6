/*
 * Pairs transaction types with code strings; DEBIT and VOUCHER carry the same value.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction

enum class ApiTransactionTypeEnum(val value: String) {
    DEBIT("CHCK"),
    CREDIT("CRDT"),
    VOUCHER("CHCK")
}
