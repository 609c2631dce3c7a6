package br.com.calnolio.sdk.android.auth.capture.domain.model.response

/**
 * Outcome of a capture; CaptureData uses APPROVED as its default.
 */
enum class CaptureTransactionStatus {
    /**
     * Successful capture
     * */
    APPROVED,

    /**
     * Rejected capture
     * */
    DECLINED,

    /**
     * Technical error
     * */
    TECHNICAL_ERROR,

    /**
     * Empty response tag
     * */
    NO_RSPN_TAG,
}
