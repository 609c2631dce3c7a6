package confirmation

import app.terminal.TerminalInfo
import br.com.calnolio.sdk.android.activation.domain.model.api.request.PinPadInfo

/** Confirms to the activation host that the merchant [merchantId] was activated on this device. */
data class ConfirmationRequest(
    val merchantId: String,
    override val pinPadInfo: PinPadInfo
) : TerminalInfo
