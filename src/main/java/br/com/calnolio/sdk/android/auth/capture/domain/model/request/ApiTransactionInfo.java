package br.com.calnolio.sdk.android.auth.capture.domain.model.request;

/**
 * The authorized transaction to capture: its acquirer key (ATK), amount in cents and the chip
 * data of the capture, if any.
 */
public interface ApiTransactionInfo {
    String getTransactionKey();

    String getAmount();

    String getIccRelatedDataCapture();

    /** ISO 4217 numeric code; transactions here are in reais. */
    default String getCurrency() {
        return "986";
    }
}
