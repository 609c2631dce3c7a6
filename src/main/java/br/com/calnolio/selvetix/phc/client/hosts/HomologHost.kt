/*
 * Lists the homologation services and their hosts, mixing five hosts declared here with fields
 * borrowed from SandboxHost and StagingHost. The authorizers share homologAuth, and the v2
 * activation, report and download-manager entries use the hosts declared below. The v1 activation
 * and datetime entries reuse sandbox hosts. The ping check reuses the staging ping host, while the
 * socket check has its own host. Every entry has one host at priority 1 and timeout 90.
 */
package br.com.calnolio.selvetix.phc.client.hosts

import br.com.calnolio.selvetix.phc.client.model.Service
import br.com.calnolio.selvetix.phc.client.model.ServiceHost

object HomologHost {

    /**
     * Shared by the four authorizer entries. Its address and fqdn hold the same name.
     */
    val homologAuth = ServiceHost(
        address = "gateway-preprod.example",
        priority = 1,
        port = 443,
        fqdn = "gateway-preprod.example"
    )

    /**
     * Used only by the tms-poiactivation-v2 entry.
     */
    val activationV2Dev = ServiceHost(
        address = "enroll-lab.example",
        priority = 1,
        port = 443,
        fqdn = "enroll-lab.example"
    )

    /**
     * Used only by tms-poireport-v3 in this list.
     */
    val poireportDev = ServiceHost(
        address = "ledger-lab.example",
        priority = 1,
        port = 443,
        fqdn = "ledger-lab.example"
    )

    /**
     * Shared by the download-manager entry and its fragment variant, so both follow any change
     * made here.
     */
    val pdmDev = ServiceHost(
        address = "files-lab.example",
        priority = 1,
        port = 443,
        fqdn = "files-lab.example"
    )

    /**
     * Used only by healthcheck-socket. Certification and sandbox take their socket check from
     * StagingHost.phcStaging instead, so changing this host affects homologation alone.
     */
    val phcDev = ServiceHost(
        address = "relay-lab.example",
        priority = 1,
        port = 443,
        fqdn = "relay-lab.example"
    )

    /**
     * Holds thirteen entries. SandboxHost.integrationActivation, SandboxHost.integrationDatetime
     * and StagingHost.healthCheckPingStaging are placed here directly, so any change to those
     * instances shows up in this list too.
     */
    val host = listOf(
        Service(
            name = "authorizer",
            timeout = 90,
            hosts = listOf(homologAuth)
        ),
        Service(
            name = "authorizer-capture",
            timeout = 90,
            hosts = listOf(homologAuth)
        ),
        Service(
            name = "authorizer-cancellation",
            timeout = 90,
            hosts = listOf(homologAuth)
        ),
        Service(
            name = "authorizer-probe",
            timeout = 90,
            hosts = listOf(homologAuth)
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
            name = "tms-poiactivation-v2",
            timeout = 90,
            hosts = listOf(activationV2Dev)
        ),
        Service(
            name = "tms-poiactivation-v1-datetime",
            timeout = 90,
            hosts = listOf(SandboxHost.integrationDatetime)
        ),
        Service(
            name = "tms-poireport-v3",
            timeout = 90,
            hosts = listOf(poireportDev)
        ),
        Service(
            name = "tms-poidownloadmanager-v3",
            timeout = 90,
            hosts = listOf(pdmDev)
        ),
        Service(
            name = "tms-poidownloadmanager-v3-fragment",
            timeout = 90,
            hosts = listOf(pdmDev)
        ),
        Service(
            name = "healthcheck-ping",
            timeout = 90,
            hosts = listOf(StagingHost.healthCheckPingStaging)
        ),
        Service(
            name = "healthcheck-socket",
            timeout = 90,
            hosts = listOf(phcDev)
        )
    )
}
