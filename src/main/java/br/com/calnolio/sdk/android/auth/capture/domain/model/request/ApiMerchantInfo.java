package br.com.calnolio.sdk.android.auth.capture.domain.model.request;

/**
 * The merchant of the transaction to capture.
 */
public interface ApiMerchantInfo {
    String getId();
}
