package listeners

/**
 * A view whose state is being saved or restored, with its id.
 */
class ViewRecord(@JvmField val id: Int, @JvmField val view: Any?)
