/*
 * Delivers a SiTef outcome to the plugin's pending result. Success passes the response bundle
 * converted to a map, and errors pass the code and message. Both paths first cancel the handler's
 * timeout task, then clear the result so it is answered once.
 */
package app.printer

import tasks.ResetTask
import android.os.Bundle
import android.os.Handler
import com.example.integration_pos_sitef.IntegrationPosSitefPlugin

class SitefResultListener(
    private val handler: Handler,
    private val timeoutTask: ResetTask,
    private val plugin: IntegrationPosSitefPlugin
) : ResultCallback {

    override fun onSuccess(res: Bundle) {
        try {
            handler.removeCallbacks(timeoutTask)
            val map = plugin.bundleToMap(res)
            res.getString("CODRESP")
            res.getString("NSU_HOST")
            plugin.result?.success(map)
            // With result null, a later success or error call answers nothing.
            plugin.result = null
        } catch (e: Exception) {
            // If converting the bundle fails, the pending result gets SUCCESS_PROCESSING_ERROR
            // instead.
            plugin.result?.error("SUCCESS_PROCESSING_ERROR", "Erro ao processar resultado: ${e.message}", null)
            plugin.result = null
        }
    }

    override fun onError(errorCode: String, errorMessage: String) {
        try {
            handler.removeCallbacks(timeoutTask)
            plugin.result?.error(errorCode, errorMessage, null)
            plugin.result = null
        } catch (e: Exception) {
            plugin.result?.error("ERROR_PROCESSING_ERROR", "Erro ao processar erro: ${e.message}", null)
            plugin.result = null
        }
    }

    fun log(message: String) {
        // intentionally a no-op
    }
}
