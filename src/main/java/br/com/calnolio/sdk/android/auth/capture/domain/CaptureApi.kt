/*
 * Picks one of two repository providers and wraps it in the capture facade. The facade's three
 * calls report results only through the callbacks passed in. The interface describes connect,
 * capture and disconnect, and the implementation forwards each of them to the chosen repository.
 */
package br.com.calnolio.sdk.android.auth.capture.domain

import br.com.calnolio.sdk.android.auth.capture.data.repository.CaptureRepository
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import provider.advancedRepository
import provider.basicRepository
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureConnectionEvents as ConnectionEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureSendEvent as SendEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result as ApiCapturePayload

interface CaptureApi {

  companion object {
    /**
     * Builds a new CaptureApiImpl on every call: the default true reads advancedRepository, and
     * false reads basicRepository.
     */
    fun get(useAdvanced: Boolean = true): CaptureApi {

      val repository: CaptureRepository = if (useAdvanced) {
        advancedRepository.value
      } else {
        basicRepository.value
      }

      return CaptureApiImpl(repository)
    }
  }

  /**
   * Capture a payment card.
   */
  fun capture(
    apiCaptureRequest: ApiCaptureRequest,
    onComplete: (ApiCapturePayload, SendEvent) -> Unit,
    onError: (Throwable, SendEvent) -> Unit,
    onAbort: (SendEvent) -> Unit
  )

  /**
   * Connect before capture a payment card.
   */
  fun connect(
    onComplete: (ConnectionEvent) -> Unit,
    onError: (Throwable, ConnectionEvent) -> Unit,
    onAbort: (ConnectionEvent) -> Unit
  )

  /**
   * Close an open connection.
   */
  fun disconnect()
}
