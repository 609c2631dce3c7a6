/*
 * Holds a request payload as raw bytes, null until assigned.
 */
package br.com.calnolio.sdk.android.infrastructure.http.request

open class Body  {
    var content: ByteArray? = null
}
