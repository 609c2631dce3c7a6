package br.com.calnolio.sdk.android.auth.cancel.domain.model.response

//STATUS DA TRANSAÇÃO
enum class CancelTransactionStatus{
    /**
     * The outcome of a cancellation as it is reported back to the caller.
     */
    APPROVED,
    DECLINED,
    TECHNICAL_ERROR,
    NO_RSPN_TAG // No Response Tag
}
