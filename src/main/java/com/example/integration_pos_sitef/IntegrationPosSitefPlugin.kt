/*
 * Bridges a Flutter method channel to SiTef transactions, SiTef configuration storage and receipt
 * printing on Android. onAttachedToEngine registers this object as the channel handler, and
 * onMethodCall routes each method name to a handler, each of which except getPlatformVersion first
 * checks the Activity kept by the ActivityAware callbacks. Most handlers answer their Result
 * before returning. The four transaction calls go through executeGenericOperation, which parks the
 * Result in the public result field so that SitefResultListener or a 120-second timeout can answer
 * it later; while that field is non-null, further transactions are refused. Printing goes through
 * the shared PrinterBridge: with no printer instance, the job is queued in PrinterBridge.pending
 * and an ActivityLifecycleObserver is attached to the Activity.
 */
package com.example.integration_pos_sitef

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle

import androidx.activity.ComponentActivity

import printing.ActivityAttachObserver
import app.printer.ActivityLifecycleObserver
import app.printer.PendingOperation
import printing.PinData
import app.printer.PrinterBridge
import app.printer.SitefManager
import app.printer.SitefResultListener

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import operations.SitefOperations

import sitef.SitefFunctions

/** Plugin Flutter para integração SiTef - Compatível com Launcher Moderno */
class IntegrationPosSitefPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
  
  /**
   * Created in onAttachedToEngine; being lateinit, it is unset before that call.
   */
  private lateinit var channel: MethodChannel
  /**
   * Set on attach and on reattach after a configuration change, and cleared only in
   * onDetachedFromActivity, so between a config-change detach and the reattach it still holds the
   * previous Activity.
   */
  private var activity: Activity? = null
  
  // Variável para armazenar o resultado da operação
  var result: Result? = null
  
  /**
   * Takes no state; its fixed text is appended to both success messages of handleInitializeSiTef.
   */
  private fun determineModeMessage(): String {
    return "launcher (registerForActivityResult) - Modo moderno"
  }
  
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    // The channel name must match the one used on the Dart side, or no calls arrive here.
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, CHANNEL_NAME)
    channel.setMethodCallHandler(this)
  }

  /**
   * Each branch hands the same Result to one handler, and that handler owns answering it.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "getPlatformVersion" -> {
        // Answers synchronously with the OS release, for example "Android 13".
        result.success("Android ${android.os.Build.VERSION.RELEASE}")
      }
      
      "initializeSiTef" -> {
        handleInitializeSiTef(result)
      }
      
      "executeVenda" -> {
        // The four execute* branches differ only in the default modalidade code their handler
        // passes to executeGenericOperation; a "modalidade" argument from Dart overrides that
        // default.
        handleExecuteVenda(call, result)
      }
      
      "executeTrace" -> {
        handleExecuteTrace(call, result)
      }
      
      "executeReimpressao" -> {
        handleExecuteReimpressao(call, result)
      }
      
      "executeCarteiraDigital" -> {
        handleExecuteCarteiraDigital(call, result)
      }
      
      "saveConfig" -> {
        handleSaveConfig(call, result)
      }
      
      "isConfigValid" -> {
        handleIsConfigValid(result)
      }
      
      "loadConfig" -> {
        handleLoadConfig(result)
      }
      
      "printText" -> {
        handlePrintText(call, result)
      }
      
      "printBase64" -> {
        handlePrintBase64(call, result)
      }
      
      "printEstablishmentReceipt" -> {
        handlePrintEstablishmentReceipt(result)
      }
      
      "printClientReceipt" -> {
        handlePrintClientReceipt(result)
      }
      
      "printBothReceipts" -> {
        handlePrintBothReceipts(result)
      }
      
      else -> {
        // Unknown method names reach Dart as a MissingPluginException.
        result.notImplemented()
      }
    }
  }
  
  // Inicialização do SiTef
  private fun handleInitializeSiTef(result: Result) {
    // Connection state is read only from PrinterBridge.connected, both before and after the
    // initialize attempt.
    try {
      val activity = this.activity
      if (activity == null) {
        result.error("NO_ACTIVITY", "Activity não disponível", null)
        return
      }
      
      // Verificar se a Activity é um ComponentActivity
      if (activity !is ComponentActivity) {
        result.error("INVALID_ACTIVITY", 
          "Activity deve ser ComponentActivity. Tipo atual: ${activity.javaClass.name}. " +
          "Use FlutterActivity ou FlutterFragmentActivity.", null)
        return
      }
      
      // Verificar se já está inicializado
      if (PrinterBridge.connected) {
        result.success("SiTef já inicializado em modo ${determineModeMessage()}")
        return
      }
      
      // Runs only when not yet connected. The outcome is judged solely by PrinterBridge.connected
      // afterwards, so an initialize that returns without connecting yields INITIALIZATION_FAILED
      // rather than an exception.
      SitefFunctions.initialize(activity)
      if (PrinterBridge.connected) {
        result.success("SiTef inicializado automaticamente em modo ${determineModeMessage()}")
      } else {
        result.error("INITIALIZATION_FAILED", 
          "Falha ao inicializar SiTef automaticamente", null)
      }
      
    } catch (e: Exception) {
      // Any exception, including one thrown by SitefFunctions.initialize, is reported with a hint
      // about the MainActivity base class.
      result.error("INITIALIZATION_ERROR", 
        "Erro na inicialização: ${e.message}\n" +
        "Dica: Certifique-se de que o MainActivity estende FlutterActivity ou FlutterFragmentActivity", 
        null)
    }
  }
  
  private fun handleExecuteVenda(call: MethodCall, result: Result) {
    executeGenericOperation(call, result, "3")
  }
  
  private fun handleExecuteTrace(call: MethodCall, result: Result) {
    executeGenericOperation(call, result, "121")
  }
  
  private fun handleExecuteReimpressao(call: MethodCall, result: Result) {
    executeGenericOperation(call, result, "112")
  }
  
  private fun handleExecuteCarteiraDigital(call: MethodCall, result: Result) {
    executeGenericOperation(call, result, "122")
  }
  
  // Operação genérica
  private fun executeGenericOperation(call: MethodCall, result: Result, defaultModalidade: String) {
    // Steps run in order: Activity checks, lazy initialization, building the parameter map, the
    // single-operation guard, arming the timeout and finally start. An exception anywhere is
    // caught below.
    try {
      val activity = this.activity
      if (activity == null) {
        result.error("NO_ACTIVITY", "Activity não disponível", null)
        return
      }
      
      // Verificar se a Activity é um ComponentActivity
      if (activity !is ComponentActivity) {
        result.error("INVALID_ACTIVITY", 
          "Activity deve ser ComponentActivity para executar operações SiTef", null)
        return
      }
      
      // Verificar se SiTef foi inicializado
      if (!PrinterBridge.connected) {
        // Initialization is attempted here on demand, so Dart need not call initializeSiTef first.
        SitefFunctions.initialize(activity)
      }
      // Rechecked because the initialize call above may leave the bridge unconnected.
      if (!PrinterBridge.connected) {
        result.error("NOT_INITIALIZED", 
          "SiTef não foi inicializado. Chame SiTefFunctions.initialize() primeiro.", null)
        return
      }
      
      // Extrair parâmetros
      val modalidade = call.argument<String>("modalidade") ?: defaultModalidade
      // Optional. When absent, no "valor" entry is written to the parameters.
      val valor = call.argument<String>("valor")
      // Entries whose value is null are skipped when copied below.
      val parametrosExtras = call.argument<Map<String, String?>>("parametrosExtras") ?: emptyMap()
      
      SitefManager.lock.getInstance(activity)
      
      // Criar operação e seus parâmetros
      val sitefManager = SitefOperations.create(activity)
      // If store is not a LinkedHashMap, the ClassCastException is caught below and reported as
      // EXECUTION_ERROR.
      @Suppress("UNCHECKED_CAST")
      val params = sitefManager.store as LinkedHashMap<String, String>
      
      // Modalidade conforme a operação
      when (defaultModalidade) {
        "3" -> params.put("modalidade", modalidade) // Venda
        "112" -> params.put("modalidade", modalidade) // Reimpressão
        "121" -> params.put("modalidade", modalidade) // Trace
        "122" -> params.put("modalidade", modalidade) // Carteira digital
        else -> {
          // Modalidade customizada
          params.put("modalidade", modalidade)
        }
      }
      
      // Valor da operação
      if (valor != null) {
        // The amount is passed through as the string Dart sent, unparsed.
        params.put("valor", valor)
      }
      
      // Parâmetros extras também diretamente
      parametrosExtras.forEach { (key, value) ->
        if (value != null) {
          // Extras are written last, so an extra keyed "modalidade" or "valor" overwrites the
          // value set above. For example, extras {"valor": "500"} with valor "100" leave "500".
          params.put(key, value)
        }
      }
      
      // Armazenar resultado para callback - usando variável de instância
      if (this.result != null) {
        // Only one transaction may be pending. A second call is refused while the first Result is
        // held, after its parameters were filled but before start is called.
        result.error("OPERATION_IN_PROGRESS", "Já existe uma operação SiTef em andamento", null)
        return
      }
      // Kept so the listener or the timeout below can answer it later, and so the guard above sees
      // the operation as pending.
      this.result = result
      
      // Timeout de segurança
      val timeoutHandler = android.os.Handler(android.os.Looper.getMainLooper())
      // Answers TIMEOUT only if a Result is still pending, then clears the field, which lets the
      // next transaction run.
      val timeoutRunnable = Runnable {
        if (this.result != null) {
          this.result?.error("TIMEOUT", 
            "Operação demorou mais de ${TIMEOUT_SECONDS} segundos", null)
          this.result = null
        }
      }
      // 120 seconds times 1000 gives a 120000 ms delay on the main looper. The handler and
      // runnable are also passed to SitefResultListener together with this plugin.
      timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_SECONDS * 1000L)
      
      // Executar operação
      sitefManager.start(activity, SitefResultListener(timeoutHandler, timeoutRunnable, this))
      
    } catch (e: Exception) {
      // Limpar resultado pendente em caso de erro
      if (this.result === result) this.result = null
      // The field is cleared just above only when it holds this call's own Result, so another
      // call's pending Result is left intact. The error details carry the first five stack frames
      // joined by newlines.
      result.error("EXECUTION_ERROR", 
        "Erro na execução da operação: ${e.message}", 
        mapOf("stack_trace" to e.stackTrace.take(5).joinToString("\n") { it.toString() })
      )
    }
  }
  
  /**
   * An exception here, such as a failed cast of store, is answered as false rather than as an
   * error.
   */
  private fun handleIsConfigValid(result: Result) {
    try {
      val activity = this.activity
      if (activity == null) {
        result.error("NO_ACTIVITY", "Activity não disponível", null)
        return
      }
      // The same preference keys are written by handleSaveConfig.
      val prefs = SitefManager.lock.getInstance(activity).store as SharedPreferences
      
      // Verificar se há configuração básica
      val enderecoSitef = prefs.getString("endereco_sitef", null)
      val empresaSitef = prefs.getString("empresa_sitef", null)
      val cnpjCpf = prefs.getString("cnpj_cpf", null)
      val cnpjAutomacao = prefs.getString("cnpj_automacao", null)
      
      // True only when all four keys are non-null and non-empty. For example, a stored empty
      // cnpj_automacao gives false.
      val isValid = !enderecoSitef.isNullOrEmpty() &&
                    !empresaSitef.isNullOrEmpty() &&
                    !cnpjCpf.isNullOrEmpty() &&
                    !cnpjAutomacao.isNullOrEmpty()
      
      result.success(isValid)
    } catch (e: Exception) {
      // Em caso de erro, retornar false (configuração inválida)
      result.success(false)
    }
  }
  
  /**
   * Reads through readConfig rather than raw preference keys, and sends its fields to Dart under
   * camelCase names.
   */
  private fun handleLoadConfig(result: Result) {
    try {
      val activity = this.activity
      if (activity == null) {
        result.error("NO_ACTIVITY", "Activity não disponível", null)
        return
      }
      val sitefManager = SitefManager.lock.getInstance(activity)
      
      // Carregar configurações salvas
      val config = sitefManager.readConfig()
      
      // Values are passed as-is, so their types on the Dart side are those of the config object's
      // fields.
      val configMap = mapOf(
        "enderecoSitef" to config.enderecoSitef,
        "empresaSitef" to config.empresaSitef,
        "operador" to config.operador,
        "cnpjCpf" to config.cnpjCpf,
        "cnpjAutomacao" to config.cnpjAutomacao,
        "timeoutColeta" to config.timeoutColeta,
        "acessibilidadeVisual" to config.acessibilidadeVisual
      )
      
      result.success(configMap)
    } catch (e: Exception) {
      result.error("LOAD_ERROR", e.message, null)
    }
  }
  
  /**
   * Writes only keys present with the expected type. Absent keys keep their stored value, and a
   * mistyped one, such as a numeric timeoutColeta, is skipped without any error.
   */
  private fun handleSaveConfig(call: MethodCall, result: Result) {
    try {
      val activity = this.activity
      if (activity == null) {
        result.error("NO_ACTIVITY", "Activity não disponível", null)
        return
      }
      // Extrair parâmetros diretamente
      val args = call.arguments as? Map<*, *>
      
      // Null when Dart sends no arguments or a non-map value.
      if (args == null) {
        result.error("INVALID_PARAMS", "Parâmetros de configuração inválidos", null)
        return
      }
      
      val sitefManager = SitefManager.lock.getInstance(activity)
      
      // Salvar configurações diretamente no SharedPreferences
      val editor = (sitefManager.store as android.content.SharedPreferences).edit()
      
      (args["enderecoSitef"] as? String)?.let { editor.putString("endereco_sitef", it) }
      (args["empresaSitef"] as? String)?.let { editor.putString("empresa_sitef", it) }
      (args["operador"] as? String)?.let { editor.putString("operador", it) }
      (args["cnpjCpf"] as? String)?.let { editor.putString("cnpj_cpf", it) }
      (args["cnpjAutomacao"] as? String)?.let { editor.putString("cnpj_automacao", it) }
      (args["timeoutColeta"] as? String)?.let { editor.putString("timeout_coleta", it) }
      
      // Salvar acessibilidade visual
      (args["acessibilidadeVisual"] as? Boolean)?.let { editor.putBoolean("acessibilidade_visual", it) }
      
      // apply commits in memory at once and writes to disk in the background, so success is
      // returned before the disk write finishes.
      editor.apply()
      
      result.success("Configuração salva com sucesso")
    } catch (e: Exception) {
      result.error("SAVE_ERROR", e.message, null)
    }
  }
  
  
  
  /**
   * A success of true means the text was sent to the printer or queued, not that it was printed.
   */
  private fun handlePrintText(call: MethodCall, result: Result) {
    try {
      val activity = this.activity
      if (activity == null) {
        result.error("NO_ACTIVITY", "Activity não disponível", null)
        return
      }
      
      if (activity !is ComponentActivity) {
        result.error("INVALID_ACTIVITY", "Activity deve ser ComponentActivity para impressão", null)
        return
      }
      
      val text = call.argument<String>("text")
      // Null, empty and whitespace-only text are all rejected.
      if (text.isNullOrBlank()) {
        result.error("INVALID_PARAMS", "Texto para impressão é obrigatório", null)
        return
      }
      
      var printer = PrinterBridge.instance
      if (printer == null) {
        // Sem impressora disponível: enfileirar até a Activity estar pronta
        val operation = PinData(activity, text, 0)
        // The queued form differs from handlePrintBase64's only in the third PinData argument: 0
        // here and 1 there.
        PrinterBridge.pending.add(PendingOperation(activity, operation))
        // A new observer is added for each queued job.
        activity.lifecycle.addObserver(ActivityLifecycleObserver(activity))
      } else {
        // Text goes through printWhenReady, whereas base64 content is sent straight to
        // printBase64.
        PrinterBridge.printWhenReady(printer, text)
      }
      result.success(true)
    } catch (e: Exception) {
      result.error("PRINT_ERROR", "Erro ao imprimir texto: ${e.message}", null)
    }
  }
  
  private fun handlePrintBase64(call: MethodCall, result: Result) {
    try {
      val activity = this.activity
      if (activity == null) {
        result.error("NO_ACTIVITY", "Activity não disponível", null)
        return
      }
      
      if (activity !is ComponentActivity) {
        result.error("INVALID_ACTIVITY", "Activity deve ser ComponentActivity para impressão", null)
        return
      }
      
      val base64Content = call.argument<String>("base64Content")
      if (base64Content.isNullOrBlank()) {
        result.error("INVALID_PARAMS", "Conteúdo base64 é obrigatório", null)
        return
      }
      
      var printer = PrinterBridge.instance
      if (printer == null) {
        // Sem impressora disponível: enfileirar até a Activity estar pronta
        val operation = PinData(activity, base64Content, 1)
        PrinterBridge.pending.add(PendingOperation(activity, operation))
        activity.lifecycle.addObserver(ActivityLifecycleObserver(activity))
      } else {
        // Unlike printText, this skips printWhenReady and prints at once.
        printer.printBase64(base64Content)
      }
      result.success(true)
    } catch (e: Exception) {
      result.error("PRINT_ERROR", "Erro ao imprimir base64: ${e.message}", null)
    }
  }
  
  /**
   * Prints the VIA_ESTABELECIMENTO string from the printer's extras. It returns true even when
   * there is no printer, checkPrinter fails or the receipt is empty.
   */
  private fun handlePrintEstablishmentReceipt(result: Result) {
    try {
      val activity = this.activity
      if (activity == null) {
        result.error("NO_ACTIVITY", "Activity não disponível", null)
        return
      }
      
      if (activity !is ComponentActivity) {
        result.error("INVALID_ACTIVITY", "Activity deve ser ComponentActivity para impressão", null)
        return
      }
      
      PrinterBridge.instance?.let { printer ->
        if (printer.checkPrinter()) {
          val viaEstabelecimento = printer.extras?.getString("VIA_ESTABELECIMENTO")
          if (!viaEstabelecimento.isNullOrEmpty()) {
            printer.printText(viaEstabelecimento)
          }
        }
      }
      result.success(true)
    } catch (e: Exception) {
      result.error("PRINT_ERROR", "Erro ao imprimir via do estabelecimento: ${e.message}", null)
    }
  }
  
  /**
   * Prints the VIA_CLIENTE string from the printer's extras, under the same conditions as the
   * establishment receipt, and likewise returns true when nothing prints.
   */
  private fun handlePrintClientReceipt(result: Result) {
    try {
      val activity = this.activity
      if (activity == null) {
        result.error("NO_ACTIVITY", "Activity não disponível", null)
        return
      }
      
      if (activity !is ComponentActivity) {
        result.error("INVALID_ACTIVITY", "Activity deve ser ComponentActivity para impressão", null)
        return
      }
      
      PrinterBridge.instance?.let { printer ->
        if (printer.checkPrinter()) {
          val viaCliente = printer.extras?.getString("VIA_CLIENTE")
          if (!viaCliente.isNullOrEmpty()) {
            printer.printText(viaCliente)
          }
        }
      }
      result.success(true)
    } catch (e: Exception) {
      result.error("PRINT_ERROR", "Erro ao imprimir via do cliente: ${e.message}", null)
    }
  }
  
  /**
   * Reads both receipts first, then prints the establishment copy before the client copy. Either
   * one is skipped when empty.
   */
  private fun handlePrintBothReceipts(result: Result) {
    try {
      val activity = this.activity
      if (activity == null) {
        result.error("NO_ACTIVITY", "Activity não disponível", null)
        return
      }
      
      if (activity !is ComponentActivity) {
        result.error("INVALID_ACTIVITY", "Activity deve ser ComponentActivity para impressão", null)
        return
      }
      
      PrinterBridge.instance?.let { printer ->
        if (printer.checkPrinter()) {
          val viaEstabelecimento = printer.extras?.getString("VIA_ESTABELECIMENTO")
          val viaCliente = printer.extras?.getString("VIA_CLIENTE")
          
          // Imprimir via do estabelecimento
          if (!viaEstabelecimento.isNullOrEmpty()) {
            printer.printText(viaEstabelecimento)
          }
          
          // Imprimir via do cliente
          if (!viaCliente.isNullOrEmpty()) {
            printer.printText(viaCliente)
          }
        }
      }
      result.success(true)
    } catch (e: Exception) {
      result.error("PRINT_ERROR", "Erro ao imprimir comprovantes: ${e.message}", null)
    }
  }

  // ActivityAware methods
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    // The Activity is stored even when it is not a ComponentActivity. Handlers that need one
    // reject it later with INVALID_ACTIVITY.
    activity = binding.activity
    
    // Registrar observer apenas se for ComponentActivity
    val currentActivity = activity
    // An ActivityAttachObserver is added only when the Activity exposes a lifecycle.
    if (currentActivity is ComponentActivity) {
      // Registrar observer
      currentActivity.lifecycle.addObserver(ActivityAttachObserver(currentActivity))
    }
  }

  /**
   * The Activity reference is kept, so handlers still see it until the reattach replaces it.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    // Manter referência durante mudanças de configuração
  }

  /**
   * Replaces the kept reference with the recreated Activity.
   */
  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    // Atualizar referência após mudança de configuração
    activity = binding.activity
  }

  override fun onDetachedFromActivity() {
    // After this, every handler except getPlatformVersion answers NO_ACTIVITY.
    activity = null
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    // Stops routing calls here. Any Result still held in the result field is left untouched.
    channel.setMethodCallHandler(null)
  }

  companion object {
    private const val CHANNEL_NAME = "integration_pos_sitef"
    private const val TAG = "IntegrationPosSitefPlugin"
    /**
     * Used for the delay in milliseconds (times 1000) and in the TIMEOUT message.
     */
    private const val TIMEOUT_SECONDS = 120 // 2 minutos de timeout

    /** One stack frame as the error details carry it. */
    @JvmStatic
    fun formatStackFrame(frame: StackTraceElement): String = frame.toString()
  }

  /**
   * Copies each top-level key with its raw value. Nested Bundles are not converted, and an empty
   * bundle gives an empty map.
   */
  fun bundleToMap(bundle: Bundle): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    for (key in bundle.keySet()) {
      map[key] = bundle.get(key)
    }
    return map
  }
}
