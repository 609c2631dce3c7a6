/*
 * Calling an instance with a Message returns a SubAcquirerServiceConnection from that class's
 * newInstance factory, typed directly as that class rather than as a SynchronousServiceConnection.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SubAcquirerServiceConnection

class SubAcquirerDataConnection : (Message) -> SubAcquirerServiceConnection {
	override fun invoke(message: Message): SubAcquirerServiceConnection =
		SubAcquirerServiceConnection.newInstance(message)
}
