package sitef

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.printer.PrinterBridge
import plugin.payment.result.PaymentCallbackAdapter

/** Registra o retorno do m-SiTef na Activity e deixa o SiTef pronto para operar. */
object SitefFunctions {
    private const val RESULT_KEY = "integration_pos_sitef.msitef"

    /**
     * Registers the activity-result launcher through the activity's registry, which works in any
     * lifecycle state, so the lazy initialisation from a method call can use it too.
     */
    @JvmStatic
    fun initialize(activity: ComponentActivity) {
        PrinterBridge.listener = activity.activityResultRegistry.register(
            RESULT_KEY,
            ActivityResultContracts.StartActivityForResult(),
            PaymentCallbackAdapter(0),
        )
        PrinterBridge.connected = true
    }

    /** Drops the launcher of an activity that is going away. */
    @JvmStatic
    fun release() {
        PrinterBridge.listener?.unregister()
        PrinterBridge.listener = null
        PrinterBridge.connected = false
    }
}
