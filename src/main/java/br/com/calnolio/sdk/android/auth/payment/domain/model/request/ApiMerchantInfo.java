package br.com.calnolio.sdk.android.auth.payment.domain.model.request;

/**
 * The merchant of the request: an optional short name and its id. A Java interface, since its
 * implementations declare plain getters.
 */
public interface ApiMerchantInfo {
    String getShortName();

    String getId();
}
