/*
 * Maps a Message to a SynchronousServiceConnection yielding PlugPagCardInfoResult by calling
 * CardDataServiceConnection.newInstance; the class is stateless and takes no listener.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCardInfoResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.CardDataServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class CardDataConnection : (Message) -> SynchronousServiceConnection<PlugPagCardInfoResult> {
    /**
     * Only the message reaches the factory, so no event or printer listener is attached from here.
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagCardInfoResult> =
        CardDataServiceConnection.newInstance(message)
}
