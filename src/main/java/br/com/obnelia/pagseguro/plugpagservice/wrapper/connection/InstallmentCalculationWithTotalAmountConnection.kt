/*
 * Turns a Message into a SynchronousServiceConnection over a List<PlugPagInstallment> by calling
 * InstallmentCalculationWithTotalAmountServiceConnection.newInstance and casting what it returns
 * to that type.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInstallment
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.InstallmentCalculationWithTotalAmountServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class InstallmentCalculationWithTotalAmountConnection : (Message) -> SynchronousServiceConnection<List<PlugPagInstallment>> {
    /**
     * Because of type erasure, the cast checks only the raw SynchronousServiceConnection type at
     * runtime. List elements that are not PlugPagInstallment would fail only when they are read.
     * The annotation silences the compiler warning about this.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(message: Message): SynchronousServiceConnection<List<PlugPagInstallment>> =
        InstallmentCalculationWithTotalAmountServiceConnection.newInstance(message) as SynchronousServiceConnection<List<PlugPagInstallment>>
}
