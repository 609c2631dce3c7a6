package com.example.integration_pos_plugpag

import android.content.Context
import android.nfc.tech.MifareClassic
import android.os.Handler
import android.os.Looper
import app.payment.DialogChannel
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagActivationData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagVoidData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagBeepData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.enums.DeepLink
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagActivationListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagPaymentListener
import card.CardReader
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import nfc.NfcDataFactory
import nfc.NfcReader
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Plugin Flutter do terminal: pagamentos, estorno, ativação, impressão, NFC, LED e perfil do
 * lojista pelo wrapper PlugPag. As chamadas ao serviço bloqueiam até a resposta, então rodam numa
 * thread própria, uma de cada vez; as respostas e os eventos de diálogo voltam na thread principal.
 */
class IntegrationPosPlugPagPlugin : FlutterPlugin, MethodCallHandler {

  private lateinit var channel: MethodChannel
  private lateinit var context: Context
  private lateinit var dialog: DialogChannel
  private val main = Handler(Looper.getMainLooper())
  private var worker: ExecutorService? = null
  private val reader: CardReader by lazy { CardReader(PlugPag(context)) }

  override fun onAttachedToEngine(binding: FlutterPluginBinding) {
    context = binding.applicationContext
    channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
    dialog = DialogChannel(channel)
    worker = Executors.newSingleThreadExecutor()
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    worker?.shutdown()
    worker = null
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "doPayment" -> doPayment(call, result)
      "voidPayment" -> voidPayment(call, result)
      "activate" -> activate(call.argument<String>("activationCode") ?: "", result)
      "isAuthenticated" -> run(result) { reader.plugPag.isAuthenticated() }
      "calculateInstallments" -> run(result) { reader.plugPag.calculateInstallments(call.argument<String>("value")!!).toList() }
      "getLastApprovedTransaction" -> run(result) { reader.plugPag.getLastApprovedTransaction().toMap() }
      "abort" -> run(result) { reader.plugPag.abort().result }
      "printFromFile" -> run(result) { printFromFile(call.argument<String>("path") ?: "") }
      "reprintCustomerReceipt" -> run(result) { reader.plugPag.reprintCustomerReceipt().toMap() }
      "reprintEstablishmentReceipt" -> run(result) { reader.plugPag.reprintStablishmentReceipt().toMap() }
      "readNfcBlock" -> run(result) { readBlock(call.argument<Int>("block")!!) }
      "writeNfcBlock" -> run(result) { writeBlock(call.argument<Int>("block")!!, call.argument<String>("data")!!) }
      "setLed" -> run(result) { reader.plugPag.setLed(PlugPagLedData((call.argument<Int>("led") ?: 0).toByte())) }
      "beep" -> run(result) {
        reader.plugPag.beep(PlugPagBeepData((call.argument<Int>("frequency") ?: 1).toByte(), call.argument<Int>("duration") ?: 500))
      }
      "getUserData" -> run(result) { reader.plugPag.getUserData().let {
        mapOf("companyName" to it.companyName, "fantasyNickname" to it.fantasyNickname, "cnpjCpf" to it.cnpjCpf,
          "address" to it.address, "city" to it.city, "federationUnit" to it.federationUnit, "email" to it.email)
      } }
      "getDeviceInfo" -> run(result) { mapOf("serialNumber" to reader.plugPag.getSerialNumber(), "model" to reader.plugPag.getModel()) }
      "setDeeplink" -> run(result) { reader.plugPag.setDeeplink(DeepLink.SELL, call.argument<String>("uri")!!); true }
      "removeDeeplink" -> run(result) { reader.plugPag.removeDeeplink(DeepLink.SELL); true }
      else -> result.notImplemented()
    }
  }

  /**
   * Runs one blocking operation on the worker thread. A PlugPagException (or any other failure) is
   * shown in the dialog and answered as an error with the service's code.
   */
  private fun run(result: Result, operation: () -> Any?) {
    val executor = worker ?: return result.error("NOT_ATTACHED", "Plugin não está anexado ao engine", null)
    executor.execute {
      try {
        val value = operation()
        main.post { result.success(value) }
      } catch (e: Exception) {
        val code = (e as? PlugPagException)?.errorCode?.takeIf { it.isNotEmpty() } ?: e.javaClass.simpleName
        main.post {
          dialog.sendError(e.message ?: code)
          result.error(code, e.message, null)
        }
      }
    }
  }

  /**
   * Payments and voids run through the wrapper's async calls, whose listener is called on the main
   * thread. A declined transaction is answered with its result like an approved one; the dialog
   * shows its message as an error, while an approved one closes the dialog.
   */
  private fun transactionListener(result: Result) = object : PlugPagPaymentListener {
    override fun onSuccess(transactionResult: PlugPagTransactionResult) {
      if (transactionResult.result == 0) dialog.dismiss() else dialog.sendError(transactionResult.message ?: "Transação negada")
      result.success(transactionResult.toMap())
    }

    override fun onError(transactionResult: PlugPagTransactionResult) {
      dialog.sendError(transactionResult.message ?: "Erro na transação")
      result.error(transactionResult.errorCode ?: "ERROR", transactionResult.message, null)
    }

    override fun onPaymentProgress(eventData: PlugPagEventData) {
      eventData.customMessage?.let(dialog::sendMessage)
    }

    override fun onPrinterSuccess(printerResult: PlugPagPrintResult) {}

    override fun onPrinterError(printerResult: PlugPagPrintResult) {
      dialog.sendAuthProgress("Erro ao realizar impressão")
      dialog.sendError("Erro impressão: " + printerResult.message)
    }
  }

  private fun doPayment(call: MethodCall, result: Result) {
    val data = PlugPagPaymentData(
      call.argument<Int>("type") ?: PlugPagPaymentData.TYPE_CREDITO,
      call.argument<Int>("amount")!!,
      call.argument<Int>("installmentType") ?: PlugPagPaymentData.INSTALLMENT_TYPE_A_VISTA,
      call.argument<Int>("installments") ?: 1,
      call.argument<String>("userReference"),
      call.argument<Boolean>("printReceipt") ?: false
    )
    dialog.sendLoading(true)
    reader.plugPag.doAsyncPayment(data, transactionListener(result))
  }

  private fun voidPayment(call: MethodCall, result: Result) {
    dialog.sendLoading(true)
    val data = PlugPagVoidData(call.argument<String>("transactionCode")!!, call.argument<String>("transactionId")!!, false)
    reader.plugPag.doAsyncVoidPayment(data, transactionListener(result))
  }

  /** Activation treats result 0 as success; any other result fails with the service's message. */
  private fun activate(code: String, result: Result) {
    reader.plugPag.doAsyncInitializeAndActivatePinpad(PlugPagActivationData(code), object : PlugPagActivationListener {
      override fun onSuccess(result: PlugPagInitializationResult) = finish(result)

      override fun onError(result: PlugPagInitializationResult) = finish(result)

      override fun onActivationProgress(data: PlugPagEventData) {
        data.customMessage?.let(dialog::sendAuthProgress)
      }

      private fun finish(outcome: PlugPagInitializationResult) {
        if (outcome.result == 0) {
          dialog.dismiss()
          result.success(true)
        } else {
          dialog.sendError(outcome.errorMessage)
          result.error(outcome.errorCode, outcome.errorMessage, null)
        }
      }
    })
  }

  /**
   * Prints the image at path as the app's print-from-file does (quality 4); the printer listener
   * reports a failed print in the dialog. A missing file starts no print.
   */
  private fun printFromFile(path: String): Map<String, Any?> {
    val file = File(path)
    if (!file.exists()) throw FileNotFoundException(path)
    reader.plugPag.setPrinterListener(object : PlugPagPrinterListener {
      override fun onSuccess(result: PlugPagPrintResult) {}

      override fun onError(result: PlugPagPrintResult) {
        main.post {
          dialog.sendAuthProgress("Erro ao realizar impressão")
          dialog.sendError("Erro impressão: " + result.message)
        }
      }
    })
    return reader.plugPag.printFromFile(PlugPagPrinterData(file.absolutePath, 4, 0)).toMap()
  }

  /**
   * Reads one Mifare Classic block with the default key, as hex. The reader is stopped after every
   * attempt; a failure shows the read error.
   */
  private fun readBlock(block: Int): String = directly(block, "showErrorRead") {
    val response = reader.plugPag.readNFCCardDirectly(PlugPagSimpleNFCData(4, block, MifareClassic.KEY_DEFAULT))
    if (response.result != 1) throw PlugPagException("Ocoreu um erro ao ler bloco [ $block ] do cartão nfc")
    NfcReader.extractData(response)
  }

  /** Writes 16 bytes given as hex to one block; success and failure are shown in the dialog. */
  private fun writeBlock(block: Int, hex: String): Boolean = directly(block, "showErrorWrite") {
    if (reader.plugPag.writeToNFCCardDirectly(NfcDataFactory.createSimpleNfcData(block, hex)) != 1) {
      throw PlugPagException("Erro ao gravar bloco [ $block ]")
    }
    main.post { dialog.channel.invokeMethod("showSuccessWrite", block) }
    true
  }

  private fun <T> directly(block: Int, errorMethod: String, operation: () -> T): T {
    try {
      if (reader.plugPag.startNFCCardDirectly() != 1) throw PlugPagException("Ocorreu um erro ao iniciar serviço nfc")
      if (reader.plugPag.authNFCCardDirectly(PlugPagNFCAuth(4, block.toByte(), MifareClassic.KEY_DEFAULT)) != 1) {
        throw PlugPagException("Erro ao autenticar bloco [ $block ]")
      }
      return operation()
    } catch (e: PlugPagException) {
      main.post { dialog.channel.invokeMethod(errorMethod, e.message) }
      throw e
    } finally {
      reader.plugPag.stopNFCCardDirectly()
    }
  }

  private fun PlugPagTransactionResult.toMap(): Map<String, Any?> = mapOf(
    "result" to result, "message" to message, "errorCode" to errorCode, "transactionCode" to transactionCode,
    "transactionId" to transactionId, "hostNsu" to hostNsu, "autoCode" to autoCode, "amount" to amount,
    "installments" to installments, "date" to date, "time" to time, "cardBrand" to cardBrand
  )

  private fun PlugPagPrintResult.toMap(): Map<String, Any?> =
    mapOf("result" to result, "message" to message, "errorCode" to errorCode, "steps" to steps)

  companion object {
    const val CHANNEL_NAME = "integration_pos_plugpag"
  }
}
