package app.services

import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.CancelParser
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.request.contract.HttpContract

/**
 * The cancellation endpoint's shared pieces, each built once on first use by its ServiceFactory:
 * httpContract is the advanced transport (kind 1), altHttpContract the standard one (kind 3).
 */
internal object CancellationDependencies {
    val connectionManager: Lazy<ConnectionManager> =
        lazy { ServiceFactory.connectionManagerFactory() as ConnectionManager }
    val cancelParser: Lazy<CancelParser> = lazy { ServiceFactory.cancelParserFactory() as CancelParser }
    val httpContract: Lazy<HttpContract> = lazy { ServiceFactory.advancedHttpFactory() as HttpContract }
    val altHttpContract: Lazy<HttpContract> = lazy { ServiceFactory.httpFactory() as HttpContract }
}
