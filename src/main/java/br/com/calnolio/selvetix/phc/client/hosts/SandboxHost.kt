/*
 * Gives the sandbox environment's service table and also owns two hosts that CertificationHost and
 * HomologHost borrow. The authorizer, v1 activation and v1 datetime entries use hosts declared
 * here. The v2 activation, report, download-manager and both health-check entries reuse
 * StagingHost fields, and authorizer-qrcode carries its own inline host. All thirteen services
 * have one host at priority 1 and timeout 90.
 */
package br.com.calnolio.selvetix.phc.client.hosts

import br.com.calnolio.selvetix.phc.client.model.Service
import br.com.calnolio.selvetix.phc.client.model.ServiceHost

object SandboxHost {

    /**
     * Used only within this object, by the four authorizer entries.
     */
    val sandboxAuth = ServiceHost(
        address = "gateway-trial.example",
        priority = 1,
        port = 443,
        fqdn = "gateway-trial.example"
    )

    /**
     * Also placed in the CertificationHost and HomologHost lists under
     * tms-poiactivation-v1-activation, so a change here alters three environments at once.
     */
    val integrationActivation = ServiceHost(
        address = "fleet-trial.example",
        priority = 1,
        port = 443,
        fqdn = "fleet-trial.example"
    )

    /**
     * Referenced by CertificationHost and HomologHost as well. Its value equals
     * StagingHost.phcStaging, but the two are separate instances, so editing one leaves the other
     * unchanged.
     */
    val integrationDatetime = ServiceHost(
        address = "enroll-pre.example",
        priority = 1,
        port = 443,
        fqdn = "enroll-pre.example"
    )

    /**
     * Reading this list initializes StagingHost first. StagingHost must keep from referring to
     * SandboxHost; otherwise, with the two objects depending on each other, one could read the
     * other's fields before they are set and see null.
     */
    val host = listOf(
        Service(
            name = "authorizer",
            timeout = 90,
            hosts = listOf(sandboxAuth)
        ),
        Service(
            name = "authorizer-capture",
            timeout = 90,
            hosts = listOf(sandboxAuth)
        ),
        Service(
            name = "authorizer-cancellation",
            timeout = 90,
            hosts = listOf(sandboxAuth)
        ),
        Service(
            name = "authorizer-probe",
            timeout = 90,
            hosts = listOf(sandboxAuth)
        ),
        Service(
            name = "tms-poiactivation-v1-activation",
            timeout = 90,
            hosts = listOf(integrationActivation)
        ),
        Service(
            name = "tms-poiactivation-v1-datetime",
            timeout = 90,
            hosts = listOf(integrationDatetime)
        ),
        Service(
            name = "tms-poiactivation-v2",
            timeout = 90,
            hosts = listOf(StagingHost.activationV2Staging)
        ),
        Service(
            name = "tms-poireport-v3",
            timeout = 90,
            hosts = listOf(StagingHost.poireportStaging)
        ),
        Service(
            name = "tms-poidownloadmanager-v3",
            timeout = 90,
            hosts = listOf(StagingHost.pdmStaging)
        ),
        Service(
            name = "tms-poidownloadmanager-v3-fragment",
            timeout = 90,
            hosts = listOf(StagingHost.pdmStaging)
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
        ),
        Service(
            name = "authorizer-qrcode",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "scan-trial.example",
                    priority = 1,
                    port = 443,
                    fqdn = "scan-trial.example"
                )
            )
        )
    )
}
