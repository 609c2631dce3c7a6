package br.com.calnolio.selvetix.datacontainer.api.cancellation

/**
 * Cancellations kept by the data container, keyed by the authorization's atk.
 */
interface CancellationApi {
    fun getCancellations(atk: String): List<Cancellation>
    fun getCancellations(transactionId: Long): List<Cancellation>
    fun saveCancel(cancellation: Cancellation): Long
    fun saveVoucherCancel(cancellation: Cancellation, cardBalance: String): Long
}
