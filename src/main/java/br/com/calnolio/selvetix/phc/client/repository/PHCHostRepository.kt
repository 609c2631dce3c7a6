/*
 * Declares the host lookup used by the OkHttp adapter: configure it per terminal and environment,
 * get priority or fallback hosts by service name, and refresh hosts with an optional reason.
 */
package br.com.calnolio.selvetix.phc.client.repository

import br.com.calnolio.selvetix.phc.client.model.EnvironmentEnum
import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum
import br.com.calnolio.selvetix.phc.client.model.ServiceHost
import br.com.calnolio.selvetix.phc.client.model.TerminalIdentifier

interface PHCHostRepository {
    fun configure(terminalIdentifier: TerminalIdentifier, environment: EnvironmentEnum)
    fun priorityHost(serviceName: String): ServiceHost?
    fun fallbackHost(serviceName: String): ServiceHost?
    fun updateHosts(reason: RequestReasonEnum? = null)
}
