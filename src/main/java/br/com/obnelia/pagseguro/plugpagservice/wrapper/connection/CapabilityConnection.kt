/*
 * Turns a Message into a SynchronousServiceConnection typed for a Boolean answer, leaving all the
 * work to SimpleServiceConnection.newInstance.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SimpleServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class CapabilityConnection : (Message) -> SynchronousServiceConnection<Boolean> {
    /**
     * The class holds no state, so one instance can serve any number of calls.
     */
    override fun invoke(message: Message): SynchronousServiceConnection<Boolean> =
        SimpleServiceConnection.newInstance(message)
}
