package br.com.calnolio.selvetix.hal.api.settings

/**
 * What the device's programmable button does.
 */
enum class CustomButtonAction {
    EMPTY,
    PRESS_TO_TALK,
    VOLUME_RAISE,
    VOLUME_LOWER
}
