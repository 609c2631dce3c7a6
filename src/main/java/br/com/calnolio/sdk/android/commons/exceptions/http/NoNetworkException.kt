/*
 * Exception that carries only a text message and no cause.
 */
package br.com.calnolio.sdk.android.commons.exceptions.http

class NoNetworkException(message: String) : Exception(message)
