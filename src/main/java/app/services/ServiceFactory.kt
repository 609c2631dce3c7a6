/*
 * Builds cancellation-flow objects on demand: each instance is a zero-argument function whose
 * kind, set at construction, picks what invoke creates. Kinds 1 to 4 pull their collaborators from
 * CancellationDependencies through .value, while the other kinds build their own.
 */
package app.services

import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.CancelParser
import br.com.calnolio.sdk.android.auth.cancel.data.repository.CancellationRepository
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.repository.CommonPriorityHostRepository
import br.com.calnolio.sdk.android.transport.domain.request.AdvancedHttp
import br.com.calnolio.sdk.android.transport.domain.request.Http
import kotlin.jvm.internal.Lambda

class ServiceFactory(
    arity: Int,
    private val kind: Int
) : Lambda<Any>(arity), () -> Any {

    /**
     * Every call returns a new object. Kinds 2 and 4 differ only in the HTTP contract given to
     * CancellationRepository. Any kind outside 0 to 4, such as the 5 used by
     * connectionManagerFactory, builds a ConnectionManager for the cancellation endpoint type.
     */
    override fun invoke(): Any = when(kind) {
        0 -> CancelParser()
        1 -> AdvancedHttp(
            CancellationDependencies.connectionManager.value
        )
        2 -> CancellationRepository(
            CancellationDependencies.httpContract.value,
            CancellationDependencies.cancelParser.value
        )
        3 -> Http(
            CancellationDependencies.connectionManager.value
        )
        4 -> CancellationRepository(
            CancellationDependencies.altHttpContract.value,
            CancellationDependencies.cancelParser.value
        )
        else -> ConnectionManager(
            CommonPriorityHostRepository(EndpointType.CANCELLATION),
            ConnectionData()
        )
    }

    /**
     * One shared factory per kind, each with arity 0 to match invoke's empty parameter list.
     */
    companion object {
        @JvmField
        val cancelParserFactory = ServiceFactory(0, 0)
        @JvmField
        val cancellationRepositoryFactory = ServiceFactory(0, 2)
        @JvmField
        val cancellationRepositoryAltFactory = ServiceFactory(0, 4)
        @JvmField
        val httpFactory = ServiceFactory(0, 3)
        @JvmField
        val advancedHttpFactory = ServiceFactory(0, 1)
        @JvmField
        val connectionManagerFactory = ServiceFactory(0, 5)
    }
}
