/*
 * Maps an environment to a table of services keyed by service name, built fresh on every call from
 * one of four host lists. INTERNAL_HOMOLOG reuses the staging list, and any other environment
 * yields an empty map.
 */
package br.com.calnolio.selvetix.phc.client

import br.com.calnolio.selvetix.phc.client.hosts.CertificationHost
import br.com.calnolio.selvetix.phc.client.hosts.ProductionHost
import br.com.calnolio.selvetix.phc.client.hosts.SandboxHost
import br.com.calnolio.selvetix.phc.client.hosts.StagingHost
import br.com.calnolio.selvetix.phc.client.model.EnvironmentEnum
import br.com.calnolio.selvetix.phc.client.model.Service

object DefaultHost {
    fun byEnvironment(env: EnvironmentEnum): Map<String, Service> {
        return when (env) {
            // associateBy keeps the last service when two share a name.
            EnvironmentEnum.PRODUCTION -> ProductionHost.host.associateBy { it.name }
            EnvironmentEnum.SANDBOX -> SandboxHost.host.associateBy { it.name }
            EnvironmentEnum.CERTIFICATION -> CertificationHost.host.associateBy { it.name }
            EnvironmentEnum.STAGING -> StagingHost.host.associateBy { it.name }
            EnvironmentEnum.INTERNAL_HOMOLOG -> StagingHost.host.associateBy { it.name }
            else -> emptyMap()
        }
    }
}
