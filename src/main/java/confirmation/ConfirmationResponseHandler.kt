package confirmation

import app.time.EventSender
import br.com.calnolio.sdk.android.infrastructure.http.response.Response

/**
 * Hands the host's reply to a confirmation to [callback] as a [ConfirmationResponse]. Kind 0 is
 * the activation confirmation, the only one there is.
 */
class ConfirmationResponseHandler(
    val kind: Int,
    val callback: (ConfirmationResponse) -> Unit,
    val repository: ConfirmationRepository
) : Function2<Response, EventSender, Unit> {
    override fun invoke(response: Response, sendEvents: EventSender) {
        ConfirmationRepository.logger.debug("sendEvents: {}", sendEvents)
        callback(ConfirmationResponse(response.status, response.contentString))
    }
}
