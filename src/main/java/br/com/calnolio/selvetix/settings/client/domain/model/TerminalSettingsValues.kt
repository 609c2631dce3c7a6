package br.com.calnolio.selvetix.settings.client.domain.model

/**
 * Class containing setting values from different sources in order of relevance.
 * Exposes two access utilities:
 * - [localOrRemoteOrDefault]: returns [localValue] when not null, otherwise returns
 * [remoteValue]; if null, returns [defaultValue].
 * - [remoteOrLocalOrDefault]: returns [remoteValue] when not null, otherwise returns
 * [localValue]; if null, returns [defaultValue].
 */
data class TerminalSettingsValues<T>(
    val localValue: T? = null,
    val remoteValue: T? = null,
    val defaultValue: T?
) {
    /**
     * Null only when all three are null. A non-null local value hides the remote one.
     */
    val localOrRemoteOrDefault: T?
        get() = localValue ?: remoteValue ?: defaultValue

    /**
     * The same chain with the remote value taking precedence over the local one.
     */
    val remoteOrLocalOrDefault: T?
        get() = remoteValue ?: localValue ?: defaultValue
}
