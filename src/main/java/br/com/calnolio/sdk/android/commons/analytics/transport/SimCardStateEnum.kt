/*
 * Names the four states a SIM card can be in, with no extra data.
 */
package br.com.calnolio.sdk.android.commons.analytics.transport

enum class SimCardStateEnum {
    ACTIVE,
    INVALID,
    NO_CONNECTION,
    NO_SIM
}
