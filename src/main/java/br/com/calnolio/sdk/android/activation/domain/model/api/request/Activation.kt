package br.com.calnolio.sdk.android.activation.domain.model.api.request

import app.terminal.TerminalInfo

/** An activation request: the merchant's stone code and the device it activates. */
interface Activation : TerminalInfo {
    val stoneCode: String
    override val pinPadInfo: PinPadInfo
}
