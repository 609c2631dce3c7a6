package br.com.calnolio.selvetix.hal.api.settings

/**
 * Whether the device has a physical pinpad keyboard.
 */
enum class KeyboardType {
    NONE,
    PINPAD
}
