package br.com.calnolio.sdk.android.activation.domain.model.api.request

import app.terminal.TerminalInfo

/**
 * The device an activation is made for: its maker, model and serial number. The status-report
 * writers read it as the terminal's pin pad.
 */
interface PinPadInfo : TerminalInfo.PinPad {
    override val manufacturer: String
    override val model: String
    override val serialNumber: String
}
