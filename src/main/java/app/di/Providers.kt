/*
 * Builds the activation dependencies as `lazy` singletons in one object. Reading a property's
 * `value` is what constructs it. Kotlin's default `lazy` is synchronized, so concurrent first
 * reads still build one instance. Each HTTP-backed repository gets its own `Http` from `http()`.
 * Besides that, the repositories are wired from SDK component state read at that moment.
 */
package app.di

import activation.ActivationRepository
import app.document.DocumentNode
import app.merchant.ActivatedMerchantRepository
import app.phc.PhcConfigurationRepository
import app.tags.TagInfo
import app.terminal.model.DataNode
import app.xml.XmlCodec
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.environment.di.EnvironmentComponent
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.di.TransportComponent
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.repository.CommonPriorityHostRepository
import br.com.calnolio.sdk.android.transport.domain.request.Http
import br.com.calnolio.selvetix.phc.client.PHCHelper
import com.google.gson.Gson
import confirmation.ConfirmationRepository
import datetime.DateTimeRepository

/**
 * The activation graph, each piece built once on first use: the server date/time, the
 * activation request (status report out, merchant or rejection in), its confirmation, the
 * merchant save and the PHC configuration.
 */
internal object Providers {
    /**
     * Every call creates a new `ConnectionManager` and `Http`, so activation and confirmation do
     * not share one even though both use `EndpointType.ACTIVATION`.
     */
    private fun http(endpointType: EndpointType) =
        Http(ConnectionManager(CommonPriorityHostRepository(endpointType), ConnectionData()))

    val dateTimeRepository: Lazy<DateTimeRepository> = lazy {
        // The date/time repository gets its own `Gson` instance rather than a shared one.
        DateTimeRepository(http(EndpointType.DATETIME), Gson())
    }

    val activationRepository: Lazy<ActivationRepository> = lazy {
        // `SdkConfiguration.securityKeys` and `transportConfigRepository` are read once, when this
        // lazy first runs.
        ActivationRepository(
            SdkConfiguration.securityKeys,
            http(EndpointType.ACTIVATION),
            TransportComponent.transportConfigRepository,
            XmlCodec(TagInfo(2), DataNode(6))
        )
    }

    val confirmationRepository: Lazy<ConfirmationRepository> = lazy {
        // Same wiring as `activationRepository`; only the codec's first descriptor differs,
        // `DocumentNode()` instead of `TagInfo(2)`.
        ConfirmationRepository(
            SdkConfiguration.securityKeys,
            http(EndpointType.ACTIVATION),
            TransportComponent.transportConfigRepository,
            XmlCodec(DocumentNode(), DataNode(6))
        )
    }

    val merchantRepository: Lazy<ActivatedMerchantRepository> = lazy {
        ActivatedMerchantRepository(SdkConfiguration.dataContainerApiProvider)
    }

    val phcConfigurationRepository: Lazy<PhcConfigurationRepository> = lazy {
        // The service is wrapped in a lambda, so `PHCHelper.getInstance()` runs only when the
        // repository invokes it, not when this lazy is built.
        PhcConfigurationRepository({ PHCHelper.getInstance().service }, EnvironmentComponent.environmentRepository)
    }
}
