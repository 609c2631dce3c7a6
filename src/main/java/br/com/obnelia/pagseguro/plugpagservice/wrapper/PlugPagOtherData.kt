/*
 * Value types for requests to and replies from the service, with no behaviour beyond what data
 * classes generate. Requests that PlugPagServiceCommand puts into an intent, such as the
 * pre-authorisation and sub-acquirer data, implement Serializable so each can travel as one extra.
 * Types such as the card info and PagBank activation results are what its calls return.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

/**
 * One entry of the list returned by the calculateInstallments overload that takes an installment
 * type.
 */
data class PlugPagInstallment(val quantity: Int, val amount: Int, val total: Int) : Serializable

data class PlugPagCardInfoResult(
    val result: String?,
    val message: String?,
    val bin: String?,
    val holder: String?,
    val cardHolder: String?
)

/**
 * Sent whole as PP_SUB_ACQUIRER_DATA by initializeSubAcquirer; PlugPagSubAcquirerResult below has
 * the same fields, is what getSubAcquirerData returns and is not Serializable.
 */
data class PlugPagSubAcquirerData(
    val name: String, val address: String, val city: String, val uf: String, val country: String,
    val zipCode: String, val mcc: String, val cpfCnpj: String, val docType: String, val telephone: String,
    val fullName: String, val merchantId: String
) : Serializable

data class PlugPagSubAcquirerResult(
    val name: String, val address: String, val city: String, val uf: String, val country: String,
    val zipCode: String, val mcc: String, val cpfCnpj: String, val docType: String, val telephone: String,
    val fullName: String, val merchantId: String
)

/**
 * Has the same fields as PlugPagPreAutoKeyingData, and doPreAutoCreate tells the two apart only by
 * class when it picks the extra key and the connection, so they must stay distinct types.
 */
data class PlugPagPreAutoData(
    val value: Int,
    val installmentType: Int,
    val installments: Int,
    val userReference: String?,
    val printReceipt: Boolean = false
) : Serializable

data class PlugPagPreAutoKeyingData(
    val value: Int,
    val installmentType: Int,
    val installments: Int,
    val userReference: String?,
    val printReceipt: Boolean = false
) : Serializable

/**
 * Sent whole as PP_EFFECTUATE_PRE_AUTO_DATA; hostNsu and transactionCode have no defaults and
 * follow the defaulted printReceipt, so positional callers must pass printReceipt too.
 */
data class PlugPagEffectuatePreAutoData(
    val value: Int,
    val userReference: String?,
    val printReceipt: Boolean = false,
    val hostNsu: String,
    val transactionCode: String
) : Serializable

data class PlugPagPagBankActivationResult(val result: Int, val errorCode: String?, val message: String?)

data class PlugPagTechActivation(val result: Int, val errorCode: String?, val message: String?)

data class PlugPagTechPrintResult(val result: Int, val errorCode: String?, val message: String?)

data class PlugPagMockResult(val result: Int, val errorCode: String?)

/**
 * Unlike PlugPagTransactionResult, result here is a non-null Int and installments a Char.
 */
data class PlugPagMobTransactionResult(
    val message: String?, val errorCode: String?, val transactionCode: String?, val transactionId: String?,
    val date: String?, val time: String?, val hostNsu: String?, val cardBrand: String?, val bin: String?,
    val holder: String?, val userReference: String?, val terminalSerialNumber: String?, val amount: String?,
    val availableBalance: String?, val cardApplication: String?, val label: String?, val holderName: String?,
    val extendedHolderName: String?, val carrierName: String?, val mobileNumber: String?, val paymentType: String?,
    val result: Int, val readerModel: String?, val nsu: String?, val autoCode: String?, val installments: Char?,
    val originalAmount: Int?, val cardHash: String?
)
