package time

import app.time.TimeRange
import br.com.calnolio.sdk.android.commons.analytics.transport.NetworkInterfaceEnum

/**
 * One connect attempt of the transport: when it ran, the host it reached, the network interface
 * and carrier in use, whether the network was up, and how it ended (error, or aborted by a
 * disconnect).
 */
class ConnectionEvent(val time: TimeRange = TimeRange()) {
    /**
     * An attempt that ended before it could connect (no network): its time range and error. The
     * last argument is the decompiled default-arguments mask: the other fields keep their defaults.
     */
    constructor(time: TimeRange, error: Throwable?, @Suppress("UNUSED_PARAMETER") defaults: Int) : this(time) {
        this.error = error
    }

    var host: String = ""
    var error: Throwable? = null
    var carrier: String? = null
    var aborted: Boolean = false
    var connected: Boolean = false
    var networkInterface: NetworkInterfaceEnum? = null

    val timeRange: TimeRange
        get() = time

    val networkInterfaceEnum: NetworkInterfaceEnum?
        get() = networkInterface

    val hasAnAvailableNetworkInterface: Boolean
        get() = connected

    override fun toString(): String =
        "ConnectionEvent(time=$time, host=$host, interface=$networkInterface, carrier=$carrier, " +
            "connected=$connected, aborted=$aborted, error=$error)"
}
