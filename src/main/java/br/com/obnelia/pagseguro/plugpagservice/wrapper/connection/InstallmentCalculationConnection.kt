/*
 * A stateless adapter whose invoke sends a Message to
 * InstallmentCalculationServiceConnection.newInstance and returns what it gets as a
 * SynchronousServiceConnection over an Array<String>.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.InstallmentCalculationServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class InstallmentCalculationConnection : (Message) -> SynchronousServiceConnection<Array<String>> {
    /**
     * Array<String> is only the declared result type; nothing here parses or checks its entries.
     */
    override fun invoke(message: Message): SynchronousServiceConnection<Array<String>> =
        InstallmentCalculationServiceConnection.newInstance(message)
}
