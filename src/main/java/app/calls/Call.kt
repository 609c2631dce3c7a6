package app.calls

import app.cyrarix.SessionHandler
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/** An asynchronous call waiting in, or running on, the dispatcher. */
abstract class Call(@JvmField val owner: CallOwner, @JvmField val callback: CallCallback) : Runnable {
    /** Calls to the same host in flight; shared by the calls of one host. */
    @JvmField
    var callsPerHost: AtomicInteger = AtomicInteger(0)
}

/** The call a queued call belongs to. */
interface CallOwner {
    val client: CallClient

    fun abort(e: IOException)
}

interface CallClient {
    val dispatcher: SessionHandler
}

interface CallCallback {
    fun onFailure(call: CallOwner, e: IOException)
}
