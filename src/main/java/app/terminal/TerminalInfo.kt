package app.terminal

/** What a status report tells of the terminal: its pin pad. */
interface TerminalInfo {
    val pinPadInfo: PinPad?

    interface PinPad {
        val manufacturer: String?
        val model: String?
        val serialNumber: String?
    }
}
