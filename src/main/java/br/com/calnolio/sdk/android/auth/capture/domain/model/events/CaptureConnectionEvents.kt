package br.com.calnolio.sdk.android.auth.capture.domain.model.events

/**
 * The connect attempts of one capture connection, in the order they were made.
 */
typealias CaptureConnectionEvents = List<CaptureConnectionEvent>
