/*
 * Lists the delivery methods; SENDGRID_HTML is the only one defined.
 */
package br.com.calnolio.sdk.android.owl.domain.model

enum class ShippingType {
    SENDGRID_HTML
}
