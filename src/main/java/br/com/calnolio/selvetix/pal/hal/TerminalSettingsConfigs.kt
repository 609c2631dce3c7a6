package br.com.calnolio.selvetix.pal.hal

import br.com.calnolio.selvetix.settings.client.domain.model.TerminalSettingsConfig

/**
 * Each entry pairs a settings key string with the default value documented above it.
 */
object TerminalSettingsConfigs {

    /**
     * Determines whether Dynamic Currency Conversion (DCC) is enabled. (Default: false)
     */
    val isDccEnabled = TerminalSettingsConfig("DCC_ENABLED", false)

    /**
     * Determines whether Pinpad's interactions use the event-based callback. (Default: true)
     */
    val isEventBasedCallbackEnabled =
        TerminalSettingsConfig("IS_EVENT_BASED_CALLBACK_ENABLED", true)

    /**
     * Determines whether dual GCR is supported for Extended AIDs. (Default: false)
     */
    val isDualGCRForExtendedAidSupported =
        TerminalSettingsConfig("IS_DUAL_GCR_FOR_EXTENDED_AID_SUPPORTED", false)

    /**
     * Determines whether contactless (NFC) is disabled on this terminal. (Default: false)
     */
    val isContactlessDisabled =
        TerminalSettingsConfig("IS_CONTACTLESS_DISABLED", false)
}
