/*
 * Builds a properties key from the configured gateway, the current environment and the endpoint's
 * id, then looks up the endpoint's URL in TransportConfigProperties. Environment and gateway are
 * read again on every call, so a change to either shows up on the next lookup.
 */
package br.com.calnolio.sdk.android.transport.domain.repository

import gateway.AcquirerGateway
import environment.SdkEnvironment
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.environment.data.EnvironmentRepository
import br.com.calnolio.sdk.android.transport.TransportConfigProperties
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType

class TransportConfigRepository(
    private val environmentRepository: EnvironmentRepository
) {

    companion object {
        /**
         * Gives the key segment for each environment. The when is exhaustive, so a new
         * SdkEnvironment needs an entry here.
         */
        private fun environmentName(environment: SdkEnvironment) : String {
            return when(environment) {
                SdkEnvironment.PRODUCTION -> "production"
                SdkEnvironment.CERTIFICATION -> "certification"
                SdkEnvironment.SANDBOX -> "sandbox"
                SdkEnvironment.INTERNAL_HOMOLOG -> "internal-homolog"
                SdkEnvironment.STAGING -> "staging"
            }
        }
    }

    fun get(endpointType: EndpointType): String {
        val properties = TransportConfigProperties.properties

        val environment = environmentRepository.environment
        val acquirerGateway = SdkConfiguration.gateway

        // The gateway matched explicitly uses its own prefix in every environment. Any other
        // gateway works only in PRODUCTION. There, CAPTURE, PAYMENT and CANCELLATION use a
        // separate prefix, and all other endpoints share the first gateway's keys. With SANDBOX,
        // for example, IllegalAccessError is thrown.
        val key = when (acquirerGateway) {
            AcquirerGateway.STONE -> "stone.v1.transport.${environmentName(environment)}.${endpointType.id}"
            else -> {
                if (environment == SdkEnvironment.PRODUCTION) {
                    when (endpointType) {
                        EndpointType.CAPTURE,
                        EndpointType.PAYMENT,
                        EndpointType.CANCELLATION -> {
                            "pagarme.v1.transport.${environmentName(environment)}.${endpointType.id}"
                        }
                        else -> {
                            "stone.v1.transport.${environmentName(environment)}.${endpointType.id}"
                        }
                    }
                } else {
                    throw IllegalAccessError("Gateway Pagar-me not working in ambient ${environment.name}")
                }
            }
        }

        // A missing key gives an empty string, not null.
        return properties.getProperty(key, "")
    }
}
