/*
 * Exception that wraps a possibly null cause. Its message is the cause's toString, or null when
 * there is no cause.
 */
package br.com.calnolio.sdk.android.commons.exceptions.http

class ConnectException(e: Throwable?) : Exception(e)
