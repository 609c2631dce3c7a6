/*
 * Implements PHCHostRepository by forwarding each call to whatever the provider lambda returns at
 * that moment, so the target can change between calls. When the provider yields null, configure
 * and updateHosts do nothing and both host lookups return null.
 */
package br.com.calnolio.selvetix.phc.client

import br.com.calnolio.selvetix.phc.client.model.EnvironmentEnum
import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum
import br.com.calnolio.selvetix.phc.client.model.ServiceHost
import br.com.calnolio.selvetix.phc.client.model.TerminalIdentifier
import br.com.calnolio.selvetix.phc.client.repository.PHCHostRepository

class PHCHostRepositoryWrapper(private val serviceProvider: () -> PHCHostRepository?) : PHCHostRepository {
    override fun configure(terminalIdentifier: TerminalIdentifier, environmentEnum: EnvironmentEnum) {
        serviceProvider()?.configure(terminalIdentifier, environmentEnum)
    }

    override fun fallbackHost(serviceName: String): ServiceHost? = serviceProvider()?.fallbackHost(serviceName)

    override fun priorityHost(serviceName: String): ServiceHost? = serviceProvider()?.priorityHost(serviceName)

    override fun updateHosts(reason: RequestReasonEnum?) {
        serviceProvider()?.updateHosts(reason)
    }
}
