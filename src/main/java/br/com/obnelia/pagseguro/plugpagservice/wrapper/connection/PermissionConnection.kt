/*
 * Maps a Message to a SynchronousServiceConnection with a Boolean result by delegating to
 * PermissionServiceConnection.newInstance; the class keeps no state.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PermissionServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class PermissionConnection : (Message) -> SynchronousServiceConnection<Boolean> {
    /**
     * No listener is involved, so the caller gets only the Boolean outcome.
     */
    override fun invoke(message: Message): SynchronousServiceConnection<Boolean> =
        PermissionServiceConnection.newInstance(message)
}
