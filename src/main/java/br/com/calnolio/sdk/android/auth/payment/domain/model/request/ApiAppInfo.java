package br.com.calnolio.sdk.android.auth.payment.domain.model.request;

/**
 * The application that sends the request (written in the header's initiating party). A Java
 * interface, since its implementations declare plain getters.
 */
public interface ApiAppInfo {
    String getInternalName();

    String getPackageName();

    String getVersion();
}
