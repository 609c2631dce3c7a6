package camera

import listeners.ViewRecord

/**
 * A step run on each entry of a saved view map; handler is what it reports to.
 */
interface ConnectionCallback {
    val handler: Any?

    fun handle(record: ViewRecord, entry: Map.Entry<*, *>)
}
