package br.com.calnolio.selvetix.datacontainer.api.capture

/**
 * Capture requests kept by the data container.
 */
interface CaptureApi {
    fun getCapture(transactionId: Long): CaptureRequest?
    fun getNotCapturedApprovedTransactions(): List<TransactionToCapture>
    fun saveCapture(captureRequest: CaptureRequest): Long
}
