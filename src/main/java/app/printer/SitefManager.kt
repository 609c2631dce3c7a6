/*
 * Keeps SiTef operation parameters in a map and, for the shared instance, a preferences store.
 * start checks those parameters, fills in date and time, builds an intent through PrinterBridge
 * and launches it with the registered launcher. getInstance with a context replaces the shared
 * instance unless it already has preferences, so an instance made by the no-argument getInstance
 * is dropped with its parameters. Missing required parameters throw, while later failures go to
 * the listener's onError.
 */
package app.printer

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.activity.ComponentActivity
import handlers.PrinterStatusCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SitefManager {

    /**
     * Keys written by start stay here, so a later start reuses the earlier data and hora unless
     * they are removed.
     */
    val cfg: MutableMap<String, String> = mutableMapOf()
    var configPrefs: SharedPreferences? = null
    /** The config store (preferences) of the shared instance, or the parameters of an operation. */
    val store: Any get() = configPrefs ?: cfg

    companion object lock {
        @Volatile
        private var instance: SitefManager? = null
        /**
         * Checks once without the lock and again inside it, so concurrent first calls create one
         * instance, and the volatile field makes it visible to other threads.
         */
        fun getInstance(): SitefManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SitefManager()
                    }
                }
            }
            return instance!!
        }

        /** The shared instance, bound to the "sitef_config" preferences. */
        fun getInstance(context: Context): SitefManager {
            // Takes the lock on every call.
            synchronized(this) {
                if (instance?.configPrefs == null) {
                    instance = SitefManager(context)
                }
            }
            return instance!!
        }
    }

    constructor()

    constructor(context: Context) {
        // Uses the application context rather than the caller's context.
        this.configPrefs = context.applicationContext.getSharedPreferences("sitef_config", Context.MODE_PRIVATE)
    }

    /**
     * Inicia a operação SiTef
     */
    fun start(activity: ComponentActivity, callback: SitefResultListener) {
        // Valida configurações obrigatórias
        val modality = cfg["modalidade"]
        // The three required keys are checked in this order, and an empty value counts as missing.
        // These throw before any callback is set.
        if (modality.isNullOrEmpty()) throw IllegalStateException("Modalidade é obrigatória")
        val enderecoSitef = cfg["enderecoSitef"]
        if (enderecoSitef.isNullOrEmpty()) throw IllegalStateException("Endereço SiTef é obrigatório")
        val empresaSitef = cfg["empresaSitef"]
        if (empresaSitef.isNullOrEmpty()) throw IllegalStateException("Empresa SiTef é obrigatória")
        // Preenche data e hora do sistema se não informado
        val now = Date()
        // Both values come from the same Date, so date and time cannot disagree across midnight.
        if (!cfg.containsKey("data")) {
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            cfg["data"] = sdf.format(now)
        }
        if (!cfg.containsKey("hora")) {
            val tf = SimpleDateFormat("HHmmss", Locale.getDefault())
            cfg["hora"] = tf.format(now)
        }

        // Constrói Intent Sitef usando PrinterBridge específico para SiTef
        val sitefParams = cfg.toMap()
        // PrinterBridge gets its own mutable copy, so changes it makes do not reach cfg.
        val printerBridge = PrinterBridge(activity, sitefParams.toMutableMap())

        try {
            printerBridge.callback = callback
            // The listener is the shared status callback until the intent is built. It also stays
            // set when no launcher is registered.
            PrinterBridge.statusCallback = callback
            val intentLauncher = PrinterBridge.listener
            if (intentLauncher == null) {
                callback.onError("NOT_INITIALIZED", "SiTef não foi inicializado")
                return
            }
            val intent: Intent = printerBridge.buildSitefIntent()
            // Replaces the shared status callback with a wrapper holding 6, the bridge and the
            // listener, before launching.
            PrinterBridge.statusCallback = PrinterStatusCallback(6, printerBridge, callback)

            try {
                intentLauncher.launch(intent)
            } catch (launchError: Exception) {
                // A launch failure is reported as LAUNCH_ERROR and clears the shared status
                // callback.
                callback.onError("LAUNCH_ERROR", "Erro ao iniciar operação SiTef: ${launchError.message}")
                PrinterBridge.statusCallback = null
            }
        } catch (e: Exception) {
            // Other failures, including those from buildSitefIntent, are reported as
            // EXECUTION_ERROR and clear the shared status callback.
            callback.onError("EXECUTION_ERROR", "Erro na execução: ${e.message}")
            PrinterBridge.statusCallback = null
        }
    }

    fun readConfig(): SiTefConfigKt {
        // Requires the preferences store: on an instance made without a context, configPrefs is
        // null and this cast throws.
        val prefs = configPrefs as SharedPreferences
        return SiTefConfigKt(
            enderecoSitef = prefs.getString("endereco_sitef", null),
            empresaSitef = prefs.getString("empresa_sitef", null),
            operador = prefs.getString("operador", null),
            cnpjCpf = prefs.getString("cnpj_cpf", null),
            cnpjAutomacao = prefs.getString("cnpj_automacao", null),
            timeoutColeta = prefs.getString("timeout_coleta", null),
            acessibilidadeVisual = prefs.getBoolean("acessibilidade_visual", false)
        )
    }

}
