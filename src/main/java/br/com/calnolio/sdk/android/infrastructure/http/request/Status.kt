/*
 * Stages a request reports through its status property.
 */
package br.com.calnolio.sdk.android.infrastructure.http.request

enum class Status { UNINITIALIZED, SENDING, SENT, RECEIVED, ERROR }
