package br.com.calnolio.sdk.android.auth.capture.domain.model.request;

/**
 * A delayed capture: the merchant and the authorized transaction to complete. A Java interface,
 * since its implementations declare plain getters.
 */
public interface ApiCaptureRequest {
    ApiMerchantInfo getMerchantInfo();

    ApiTransactionInfo getTransactionInfo();
}
