/*
 * Forwards each CaptureApi call unchanged to the repository given at construction and wraps it in
 * trace logs. The class keeps no state of its own, so any required order of calls, such as
 * connecting before capturing, is not enforced here.
 */
package br.com.calnolio.sdk.android.auth.capture.domain

import br.com.calnolio.sdk.android.auth.capture.data.repository.CaptureRepository
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureConnectionEvents as ConnectionEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureSendEvent as SendEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result as ApiCapturePayload

internal class CaptureApiImpl(private val captureRepository: CaptureRepository) : CaptureApi {

  companion object {
    /**
     * One logger is shared by all instances, and it is named by a fixed string rather than by the
     * class.
     */
    val logger: Logger = LoggerFactory.getLogger("CaptureApiImpl")
  }

  /**
   * Capture a payment card. The result is delivered through callbacks.
   */
  override fun capture(
    apiCaptureRequest: ApiCaptureRequest,
    onComplete: (ApiCapturePayload, SendEvent) -> Unit,
    onError: (Throwable, SendEvent) -> Unit,
    onAbort: (SendEvent) -> Unit
  ) {
    // The {} placeholder is filled only when trace logging is enabled, so the request is not
    // formatted otherwise.
    logger.trace("capture(apiCaptureRequest = {})", apiCaptureRequest)

    captureRepository.capture(apiCaptureRequest, onComplete, onError, onAbort)

    // Logs when the repository call returns, which can come before any callback fires if the
    // repository delivers results later.
    logger.trace("capture")
  }

  /**
   * Connect before capture a payment card. The result is delivered through callbacks.
   */
  override fun connect(
    onComplete: (ConnectionEvent) -> Unit,
    onError: (Throwable, ConnectionEvent) -> Unit,
    onAbort: (ConnectionEvent) -> Unit
  ) {
    logger.trace("connect()")

    captureRepository.connect(onComplete, onError, onAbort)

    logger.trace("connect")
  }

  /**
   * Close an open connection.
   */
  override fun disconnect() {
    logger.trace("disconnect()")

    captureRepository.disconnect()

    logger.trace("disconnect")
  }

}
