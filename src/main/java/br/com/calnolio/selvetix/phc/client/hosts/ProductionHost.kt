/*
 * Production service table, in which every service lists its hosts inline rather than through
 * named fields. No host instance is shared with the other environment objects, and nothing here
 * depends on their initialization. Most services have two or three hosts whose priority values run
 * 1, 2, 3 in list order, while authorizer-qrcode and the three underscore-named entries have a
 * single host. Timeouts are 90 throughout. Several names appear only in this table: tms-poiproxy,
 * tms-poiprepayment, tms-poiactivation-v1-merchantdata, and the v2 report and download-manager
 * entries.
 */
package br.com.calnolio.selvetix.phc.client.hosts

import br.com.calnolio.selvetix.phc.client.model.Service
import br.com.calnolio.selvetix.phc.client.model.ServiceHost

/**
 * Each ServiceHost below is constructed in place, so entries with identical values are still
 * distinct instances. Changing a host that several services share by value therefore means editing
 * each of those entries one by one.
 */
object ProductionHost {

    /**
     * In every service, each host's priority matches its position in the list, starting at 1. The
     * v2 and v3 download-manager entries and their fragment variants use one set of three
     * addresses on port 443 with an fqdn. The two -tcp variants list the same addresses in the
     * same order on port 8902 with an empty fqdn. The healthcheck-ping hosts have port 0 and an
     * empty fqdn. The four hyphenated authorizer entries use one identical pair of hosts, and the
     * three underscore-named entries each hold the same single host.
     */
    val host = listOf(
        Service(
            name = "healthcheck-ping",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.1",
                    priority = 1,
                    port = 0,
                    fqdn = ""
                ),
                ServiceHost(
                    address = "203.0.113.2",
                    priority = 2,
                    port = 0,
                    fqdn = ""
                )
            )
        ),
        Service(
            name = "healthcheck-socket",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.2",
                    priority = 1,
                    port = 443,
                    fqdn = "gateway.example"

                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 443,
                    fqdn = "relay.example"
                )
            )
        ),
        Service(
            name = "tms-poihostcommunication",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.5",
                    priority = 1,
                    port = 443,
                    fqdn = "relay.example"
                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 443,
                    fqdn = "relay.example"
                ),
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 3,
                    port = 443,
                    fqdn = "relay.example"
                )
            )
        ),
        Service(
            name = "tms-poidownloadmanager-v2",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 1,
                    port = 443,
                    fqdn = "files.example"
                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 443,
                    fqdn = "files.example"
                ),
                ServiceHost(
                    address = "203.0.113.5",
                    priority = 3,
                    port = 443,
                    fqdn = "files.example"
                )
            )
        ),
        Service(
            name = "tms-poidownloadmanager-v2-fragment",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 1,
                    port = 443,
                    fqdn = "files.example"
                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 443,
                    fqdn = "files.example"
                ),
                ServiceHost(
                    address = "203.0.113.5",
                    priority = 3,
                    port = 443,
                    fqdn = "files.example"
                )
            )
        ),
        Service(
            name = "tms-poidownloadmanager-v2-tcp",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 1,
                    port = 8902,
                    fqdn = ""
                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 8902,
                    fqdn = ""
                ),
                ServiceHost(
                    address = "203.0.113.5",
                    priority = 3,
                    port = 8902,
                    fqdn = ""
                )
            )
        ),
        Service(
            name = "tms-poidownloadmanager-v2-tcp-fragment",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 1,
                    port = 8902,
                    fqdn = ""
                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 8902,
                    fqdn = ""
                ),
                ServiceHost(
                    address = "203.0.113.5",
                    priority = 3,
                    port = 8902,
                    fqdn = ""
                )
            )
        ),
        Service(
            name = "tms-poidownloadmanager-v3",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 1,
                    port = 443,
                    fqdn = "files.example"
                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 443,
                    fqdn = "files.example"
                ),
                ServiceHost(
                    address = "203.0.113.5",
                    priority = 3,
                    port = 443,
                    fqdn = "files.example"
                )
            )
        ),
        Service(
            name = "tms-poidownloadmanager-v3-fragment",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 1,
                    port = 443,
                    fqdn = "files.example"
                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 443,
                    fqdn = "files.example"
                ),
                ServiceHost(
                    address = "203.0.113.5",
                    priority = 3,
                    port = 443,
                    fqdn = "files.example"
                )
            )
        ),
        Service(
            name = "tms-poiactivation-v1-datetime",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 1,
                    port = 443,
                    fqdn = "enroll.example"
                ),
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 2,
                    port = 443,
                    fqdn = "enroll.example"
                )
            )
        ),
        Service(
            name = "tms-poiactivation-v1-activation",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 1,
                    port = 443,
                    fqdn = "fleet.example"
                ),
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 2,
                    port = 443,
                    fqdn = "fleet.example"
                )
            )
        ),
        Service(
            name = "tms-poiactivation-v1-merchantdata",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 1,
                    port = 443,
                    fqdn = "fleet.example"
                ),
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 2,
                    port = 443,
                    fqdn = "fleet.example"
                )
            )
        ),
        Service(
            name = "tms-poiactivation-v2",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 1,
                    port = 443,
                    fqdn = "enroll.example"
                ),
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 2,
                    port = 443,
                    fqdn = "enroll.example"
                )
            )
        ),
        Service(
            name = "tms-poireport-v2",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 1,
                    port = 443,
                    fqdn = "ledger.example"
                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 443,
                    fqdn = "ledger.example"
                ),
                ServiceHost(
                    address = "203.0.113.5",
                    priority = 3,
                    port = 443,
                    fqdn = "ledger.example"
                )
            )
        ),
        Service(
            name = "tms-poireport-v3",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 1,
                    port = 443,
                    fqdn = "ledger.example"
                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 443,
                    fqdn = "ledger.example"

                ),
                ServiceHost(
                    address = "203.0.113.5",
                    priority = 3,
                    port = 443,
                    fqdn = "ledger.example"
                )
            )
        ),
        Service(
            name = "tms-poiprepayment",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 1,
                    port = 443,
                    fqdn = "advance.example"
                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 443,
                    fqdn = "advance.example"
                )
            )
        ),
        Service(
            name = "tms-poiproxy",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.4",
                    priority = 1,
                    port = 443,
                    fqdn = "forwarder.example"
                ),
                ServiceHost(
                    address = "203.0.113.3",
                    priority = 2,
                    port = 443,
                    fqdn = "forwarder.example"
                )
            )
        ),
        Service(
            name = "authorizer",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.1",
                    priority = 1,
                    port = 443,
                    fqdn = "gateway.example"
                ),
                ServiceHost(
                    address = "203.0.113.2",
                    priority = 2,
                    port = 443,
                    fqdn = "gateway.example"
                )
            )
        ),
        Service(
            name = "authorizer-capture",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.1",
                    priority = 1,
                    port = 443,
                    fqdn = "gateway.example"
                ),
                ServiceHost(
                    address = "203.0.113.2",
                    priority = 2,
                    port = 443,
                    fqdn = "gateway.example"
                )
            )
        ),
        Service(
            name = "authorizer-cancellation",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.1",
                    priority = 1,
                    port = 443,
                    fqdn = "gateway.example"
                ),
                ServiceHost(
                    address = "203.0.113.2",
                    priority = 2,
                    port = 443,
                    fqdn = "gateway.example"
                )
            )
        ),
        Service(
            name = "authorizer-probe",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.1",
                    priority = 1,
                    port = 443,
                    fqdn = "gateway.example"
                ),
                ServiceHost(
                    address = "203.0.113.2",
                    priority = 2,
                    port = 443,
                    fqdn = "gateway.example"
                )
            )
        ),
        Service(
            name = "authorizer-qrcode",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.6",
                    priority = 1,
                    port = 443,
                    fqdn = "scan.example"
                )
            )
        ),
        Service(
            name = "authorizer_pagar_me",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.7",
                    priority = 1,
                    port = 443,
                    fqdn = "checkout.example"
                )
            )
        ),
        Service(
            name = "cancellation_pagar_me",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.7",
                    priority = 1,
                    port = 443,
                    fqdn = "checkout.example"
                )
            )
        ),
        Service(
            name = "capture_pagar_me",
            timeout = 90,
            hosts = listOf(
                ServiceHost(
                    address = "203.0.113.7",
                    priority = 1,
                    port = 443,
                    fqdn = "checkout.example"
                )
            )
        )
    )
}
