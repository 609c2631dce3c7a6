package br.com.calnolio.sdk.android.transport.domain.model

/**
 * Separates connection failures from communication failures of a priority host.
 */
enum class PriorityHostFailureTypeEnum {
    CONNECTION,
    COMMUNICATION
}
