package stone.application.interfaces

import stone.application.enums.Action

/**
 * A StoneCallbackInterface that also hears each step of a running transaction.
 */
interface StoneActionCallback : StoneCallbackInterface {
    fun onStatusChanged(action: Action?)
}
