/*
 * Picks the host that requests of one endpoint type should use. In production, getPriorityHost and
 * fallbackHost ask phcHelper.service for a host under the name from serviceName(). They then turn
 * the answer into a PriorityHost.IP that keeps the configured URL's path. In every other
 * environment, both return the URL read from transportConfigRepository. onFailure reports
 * connection or communication failures back to the same service, and only in production.
 */
package br.com.calnolio.sdk.android.transport.domain.repository

import gateway.AcquirerGateway
import environment.SdkEnvironment
import br.com.calnolio.selvetix.phc.client.PHCHelper
import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum
import br.com.calnolio.selvetix.phc.client.model.ServiceHost
import br.com.calnolio.selvetix.phc.client.model.error.NoMoreHostsException
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.environment.data.EnvironmentRepository
import br.com.calnolio.sdk.android.environment.di.EnvironmentComponent
import br.com.calnolio.sdk.android.transport.domain.di.TransportComponent
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHost
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHostFailureTypeEnum
import br.com.calnolio.sdk.android.transport.domain.repository.contract.PriorityHostRepository
import java.net.URL
import org.slf4j.LoggerFactory

/**
 * endpointType fixes both the config key and the service name for the whole life of the instance.
 * The other dependencies default to shared component instances.
 */
internal class CommonPriorityHostRepository(
    private val endpointType: EndpointType,
    private val transportConfigRepository: TransportConfigRepository = TransportComponent.transportConfigRepository,
    private val environmentRepository: EnvironmentRepository = EnvironmentComponent.environmentRepository,
    private val phcHelper: PHCHelper = PHCHelper.getInstance()
) : PriorityHostRepository {

    /**
     * Wraps the raw configured string without checking it. TransportConfigRepository.get gives an
     * empty string for a missing key and throws for gateway and environment pairs it does not
     * support.
     */
    private fun configuredUrl(): PriorityHost.URL {
        val url = transportConfigRepository.get(endpointType)
        return PriorityHost.URL(url)
    }

    /**
     * The when is an expression over the enum, so a new EndpointType value will not compile until
     * it gets a name here. PAYMENT, CANCELLATION and CAPTURE also depend on
     * SdkConfiguration.gateway: the gateway matched explicitly gets one name and every other
     * gateway gets another.
     */
    private fun serviceName(): String {
        return when (endpointType) {
            EndpointType.PAYMENT -> {
                when (SdkConfiguration.gateway) {
                    AcquirerGateway.STONE -> "authorizer"
                    else -> "authorizer_pagar_me"
                }
            }
            EndpointType.ACTIVATION -> {
                "tms-poiactivation-v1-activation"
            }
            EndpointType.POI_REPORT -> {
                "tms-poireport-v2"
            }
            EndpointType.DATETIME -> {
                "tms-poiactivation-v1-datetime"
            }
            EndpointType.CANCELLATION -> {
                when (SdkConfiguration.gateway) {
                    AcquirerGateway.STONE -> "authorizer-cancellation"
                    else -> "cancellation_pagar_me"
                }
            }
            EndpointType.CAPTURE -> {
                when (SdkConfiguration.gateway) {
                    AcquirerGateway.STONE -> "authorizer-capture"
                    else -> "capture_pagar_me"
                }
            }
            EndpointType.PROBE -> {
                "authorizer-probe"
            }
            EndpointType.PROXY -> {
                "tms-poiproxy"
            }
            EndpointType.INVOICE -> {
                "authorizer-qrcode"
            }
        }
    }

    /**
     * A null host means the service gave nothing, so the configured URL is used as it is.
     * Otherwise ip and port come from the service host and path always comes from the configured
     * URL. domainName also comes from the configured URL when the host's name is blank.
     */
    private fun fromServiceHost(host: ServiceHost?): PriorityHost {
        val priorityHost = if (host != null) {
            val configuredUrl = transportConfigRepository.get(endpointType)
            val url = URL(configuredUrl)
            PriorityHost.IP(
                domainName = if (host.name.isBlank()) url.host!! else host.name,
                ip = host.ip,
                port = host.port,
                path = url.path
            )
        } else {
            configuredUrl()
        }

        return priorityHost
    }

    override fun fallbackHost(): PriorityHost {
        val priorityHost = if (environmentRepository.environment == SdkEnvironment.PRODUCTION) {
            try {
                fromServiceHost(phcHelper.service.fallbackHost(serviceName()))
            } catch (e: NoMoreHostsException) {
                throw e
            } catch (e: Throwable) {
                logger.error("getFallbackPriorityHostFromPhc: $e happened in  phcHelper.service.fallbackHost")
                configuredUrl()
            }
        } else {
            configuredUrl()
        }

        return priorityHost
    }

    override fun getPriorityHost(): PriorityHost {
        val priorityHost = if (environmentRepository.environment == SdkEnvironment.PRODUCTION) {
            // Unlike fallbackHost, no exception from the service is caught here.
            // NoMoreHostsException and any other error reach the caller.
            fromServiceHost(phcHelper.service.priorityHost(serviceName()))
        } else {
            configuredUrl()
        }

        return priorityHost
    }

    /**
     * Does nothing outside production. Each failure type maps one-to-one to a request reason
     * before the service is asked to update its hosts.
     */
    override fun onFailure(priorityHostFailureTypeEnum: PriorityHostFailureTypeEnum) {
        if (environmentRepository.environment == SdkEnvironment.PRODUCTION) {
            val rre = when (priorityHostFailureTypeEnum) {
                PriorityHostFailureTypeEnum.CONNECTION -> RequestReasonEnum.CONNECTION_FAILURE
                PriorityHostFailureTypeEnum.COMMUNICATION -> RequestReasonEnum.COMMUNICATION_FAILURE
            }

            phcHelper.service.updateHosts(rre)
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger("CommonPriorityHostRepository")
    }
}
