package br.com.calnolio.selvetix.phc.client.model

/**
 * Why the client asks the PHC service to refresh its hosts: the last host could not be reached
 * (connection) or did not answer in time (communication).
 */
enum class RequestReasonEnum {
    COMMUNICATION_FAILURE,
    CONNECTION_FAILURE
}
