/*
 * Lists endpoint kinds, each with a string id; the four authorization kinds share an "auth."
 * prefix.
 */
package br.com.calnolio.sdk.android.transport.domain.model

enum class EndpointType(val id: String) {
    PAYMENT("auth.payment"),
    CANCELLATION("auth.cancellation"),
    CAPTURE("auth.capture"),
    PROBE("auth.probe"),
    ACTIVATION("activation"),
    POI_REPORT("report"),
    DATETIME("datetime"),
    PROXY("proxy"),
    INVOICE("invoice"),
}
