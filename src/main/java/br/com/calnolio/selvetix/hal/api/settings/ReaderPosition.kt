package br.com.calnolio.selvetix.hal.api.settings

/**
 * Where a card reader sits on the device.
 */
enum class ReaderPosition {
    TOP,
    BOTTOM,
    RIGHT
}
