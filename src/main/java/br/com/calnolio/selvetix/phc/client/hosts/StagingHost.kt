/*
 * Defines the staging service table and the hosts that the other non-production objects borrow
 * most. Every host except the ping host uses port 443 and carries the same value in address and
 * fqdn, while the ping host has port 0. phcStaging backs three entries here and is reused by
 * CertificationHost and SandboxHost. This object refers to no other host object, so its
 * initialization depends on none of them.
 */
package br.com.calnolio.selvetix.phc.client.hosts

import br.com.calnolio.selvetix.phc.client.model.Service
import br.com.calnolio.selvetix.phc.client.model.ServiceHost

object StagingHost {

    /**
     * Shared by the four authorizer entries and used nowhere outside this object.
     */
    val authStaging = ServiceHost(
        address = "gateway-pre.example",
        priority = 1,
        port = 443,
        fqdn = "gateway-pre.example"
    )

    /**
     * Used only for tms-poiactivation-v1-activation here; sandbox, certification and homologation
     * take that service from SandboxHost instead.
     */
    val activationV1Staging = ServiceHost(
        address = "fleet-pre.example",
        priority = 1,
        port = 443,
        fqdn = "fleet-pre.example"
    )

    /**
     * Holds the same values as phcStaging but is a separate instance. It serves
     * tms-poiactivation-v2 both here and in SandboxHost.
     */
    val activationV2Staging = ServiceHost(
        address = "enroll-pre.example",
        priority = 1,
        port = 443,
        fqdn = "enroll-pre.example"
    )

    /**
     * Also backs SandboxHost's tms-poireport-v3 entry.
     */
    val poireportStaging = ServiceHost(
        address = "ledger-pre.example",
        priority = 1,
        port = 443,
        fqdn = "ledger-pre.example"
    )

    /**
     * Used for the download manager and its fragment variant, both here and in SandboxHost.
     */
    val pdmStaging = ServiceHost(
        address = "files-pre.example",
        priority = 1,
        port = 443,
        fqdn = "files-pre.example"
    )

    /**
     * Backs tms-poihostcommunication, tms-poiactivation-v1-datetime and healthcheck-socket here,
     * plus healthcheck-socket in CertificationHost and SandboxHost. Changing it therefore moves
     * all five entries.
     */
    val phcStaging = ServiceHost(
        address = "enroll-pre.example",
        priority = 1,
        port = 443,
        fqdn = "enroll-pre.example"
    )

    /**
     * Passes its named arguments in a different order from the other hosts, which has no effect on
     * the values. Its port is 0, and it backs healthcheck-ping in the certification, homologation,
     * sandbox and staging lists.
     */
    val healthCheckPingStaging = ServiceHost(
        address = "8.8.8.8",
        priority = 1,
        fqdn = "google.com.br",
        port = 0
    )

    /**
     * Holds thirteen entries, each with one host at priority 1 and a timeout of 90.
     */
    val host = listOf(
        Service(
            name = "authorizer",
            timeout = 90,
            hosts = listOf(authStaging)
        ),
        Service(
            name = "authorizer-capture",
            timeout = 90,
            hosts = listOf(authStaging)
        ),
        Service(
            name = "authorizer-cancellation",
            timeout = 90,
            hosts = listOf(authStaging)
        ),
        Service(
            name = "authorizer-probe",
            timeout = 90,
            hosts = listOf(authStaging)
        ),
        Service(
            name = "tms-poihostcommunication",
            timeout = 90,
            hosts = listOf(phcStaging)
        ),
        Service(
            name = "tms-poiactivation-v1-activation",
            timeout = 90,
            hosts = listOf(activationV1Staging)
        ),
        Service(
            name = "tms-poiactivation-v2",
            timeout = 90,
            hosts = listOf(activationV2Staging)
        ),
        Service(
            name = "tms-poiactivation-v1-datetime",
            timeout = 90,
            hosts = listOf(phcStaging)
        ),
        Service(
            name = "tms-poireport-v3",
            timeout = 90,
            hosts = listOf(poireportStaging)
        ),
        Service(
            name = "tms-poidownloadmanager-v3",
            timeout = 90,
            hosts = listOf(pdmStaging)
        ),
        Service(
            name = "tms-poidownloadmanager-v3-fragment",
            timeout = 90,
            hosts = listOf(pdmStaging)
        ),
        Service(
            name = "healthcheck-ping",
            timeout = 90,
            hosts = listOf(healthCheckPingStaging)
        ),
        Service(
            name = "healthcheck-socket",
            timeout = 90,
            hosts = listOf(phcStaging)
        )
    )
}
