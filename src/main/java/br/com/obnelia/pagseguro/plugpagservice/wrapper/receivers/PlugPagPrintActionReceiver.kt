package br.com.obnelia.pagseguro.plugpagservice.wrapper.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toPlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagPrintActionListener

/**
 * Receives the service's print-action broadcast after a payment and hands it to the listener the
 * app set through setPrintActionListener.
 */
class PlugPagPrintActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val extras = intent?.extras ?: return
        listener?.onPrint(extras.getString("PP_PHONE_NUMBER"), extras.toPlugPagTransactionResult(), null)
    }

    companion object {
        @Volatile
        var listener: PlugPagPrintActionListener? = null
    }
}
