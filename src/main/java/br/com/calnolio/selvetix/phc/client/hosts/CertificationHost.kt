/*
 * Maps each service name used in the certification setup to its host, with a timeout of 90 for
 * every entry. Only the four authorizer entries use the host declared here. The activation and
 * health-check entries point at fields of SandboxHost and StagingHost, so editing those objects
 * also changes this list.
 */
package br.com.calnolio.selvetix.phc.client.hosts

import br.com.calnolio.selvetix.phc.client.model.Service
import br.com.calnolio.selvetix.phc.client.model.ServiceHost

object CertificationHost {

    /**
     * One instance is placed in all four authorizer entries, so a single edit here changes every
     * authorizer call. Its address and fqdn hold the same name.
     */
    val certificationAuth = ServiceHost(
        address = "gateway-qa.example",
        priority = 1,
        port = 443,
        fqdn = "gateway-qa.example"
    )

    /**
     * Holds eight services, each with exactly one host at priority 1. Reading this list first
     * initializes SandboxHost and StagingHost. That works only while neither of them refers back
     * to CertificationHost; a cycle between objects could let one read the other's fields before
     * they are set and see null.
     */
    val host = listOf(
        Service(
            name = "authorizer",
            timeout = 90,
            hosts = listOf(certificationAuth)
        ),
        Service(
            name = "authorizer-capture",
            timeout = 90,
            hosts = listOf(certificationAuth)
        ),
        Service(
            name = "authorizer-cancellation",
            timeout = 90,
            hosts = listOf(certificationAuth)
        ),
        Service(
            name = "authorizer-probe",
            timeout = 90,
            hosts = listOf(certificationAuth)
        ),
        Service(
            name = "tms-poiactivation-v1-activation",
            timeout = 90,
            hosts = listOf(SandboxHost.integrationActivation)
        ),
        Service(
            name = "tms-poiactivation-v1-datetime",
            timeout = 90,
            hosts = listOf(SandboxHost.integrationDatetime)
        ),
        Service(
            name = "healthcheck-ping",
            timeout = 90,
            hosts = listOf(StagingHost.healthCheckPingStaging)
        ),
        Service(
            name = "healthcheck-socket",
            timeout = 90,
            hosts = listOf(StagingHost.phcStaging)
        )
    )
}
