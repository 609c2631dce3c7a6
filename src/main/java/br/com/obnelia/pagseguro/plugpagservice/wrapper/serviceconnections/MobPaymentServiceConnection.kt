/*
 * Maps the service's post-operation reply after a mobile payment into a
 * PlugPagMobTransactionResult and passes it to setResult; replies with other actions are ignored.
 * Both an event listener and a printer listener are handed to the base.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagMobTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener

open class MobPaymentServiceConnection(
    message: Message,
    plugPagEventListener: PlugPagEventListener?,
    plugPagPrinterListener: PlugPagPrinterListener?
) : SynchronousServiceConnection<PlugPagMobTransactionResult>(message, plugPagEventListener, plugPagPrinterListener) {
    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", this.javaClass.simpleName))
            // When the reply has no extras, every nullable field below becomes null instead of
            // throwing.
            val extras = intent.extras
            // The arguments are positional, so their order must match the
            // PlugPagMobTransactionResult parameters; most are read as Strings and become null
            // when missing. PP_RESULT becomes -1 only when extras are absent, and 0 when extras
            // exist without that key. PP_INSTALLMENTS is read as a char and PP_ORIGINAL_AMOUNT as
            // an int; without extras they are null, and with extras a missing key gives the
            // getter's default, a zero char or 0.
            val result = PlugPagMobTransactionResult(
                extras?.getString("PP_MESSAGE"),
                extras?.getString("PP_ERROR_CODE"),
                extras?.getString("PP_TRANSACTION_CODE"),
                extras?.getString("PP_TRANSACTION_ID"),
                extras?.getString("PP_DATE"),
                extras?.getString("PP_TIME"),
                extras?.getString("PP_HOST_NSU"),
                extras?.getString("PP_CARD_BRAND"),
                extras?.getString("PP_CARD_BIN"),
                extras?.getString("PP_CARD_HOLDER"),
                extras?.getString("PP_USER_REFERENCE"),
                extras?.getString("PP_TERMINAL_SN"),
                extras?.getString("PP_AMOUNT"),
                extras?.getString("PP_ACCOUNT_BALANCE"),
                extras?.getString("PP_CARD_APPLICATION"),
                extras?.getString("PP_LABEL"),
                extras?.getString("PP_CARD_HOLDER_NAME"),
                extras?.getString("PP_CARD_HOLDER_NAME_EXT"),
                extras?.getString("CARRIER_NAME"),
                extras?.getString("PP_MOBILE_NUMBER"),
                extras?.getString("PP_PAYMENT_TYPE"),
                extras?.getInt("PP_RESULT") ?: -1,
                extras?.getString("PP_READER_MODEL"),
                extras?.getString("PP_NSU"),
                extras?.getString("PP_AUTO_CODE"),
                extras?.getChar("PP_INSTALLMENTS"),
                extras?.getInt("PP_ORIGINAL_AMOUNT"),
                extras?.getString("PP_CARD_HASH")
            )
            setResult(result)
        }
    }

}
