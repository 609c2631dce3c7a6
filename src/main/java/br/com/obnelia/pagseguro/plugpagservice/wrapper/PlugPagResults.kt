package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * The async operations hand their listeners the same results the blocking calls return.
 */
typealias PlugPagPaymentResult = PlugPagTransactionResult
typealias PlugPagVoidPaymentResult = PlugPagTransactionResult
typealias PlugPagLastTransactionResult = PlugPagTransactionResult
typealias PlugPagActivationResult = PlugPagInitializationResult
typealias PlugPagInstallmentsResult = Array<String>
typealias PlugPagSetStylesResult = Boolean

/**
 * Whether the terminal is activated; nickname and pinpadSerialNumber identify it when it is.
 */
data class PlugPagIsActivatedResult(
    val message: String?,
    val isActivated: Boolean,
    val nickname: String?,
    val pinpadSerialNumber: String?
)
