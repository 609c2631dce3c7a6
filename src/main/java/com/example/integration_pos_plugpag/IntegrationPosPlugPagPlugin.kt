package com.example.integration_pos_plugpag

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.adapter.ServiceBridge
import app.bridge.CallbackDispatcher
import app.cyrarix.SessionHandler
import app.payment.DialogChannel
import app.payment.PaymentEventHandler
import app.state.ReaderHolder
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagVoidData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagBeepData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.enums.DeepLink
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagPaymentListener
import card.CardReader
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.reactivex.Observable
import nfc.BlockWriteTask
import nfc.NfcDataFactory
import nfc.NfcReader
import payment.data.PaymentResult
import printing.plugin.PrintingObserver
import printing.plugin.ResultConsumer
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Plugin Flutter do terminal: pagamentos, estorno, ativação, impressão, NFC, LED e perfil do
 * lojista pelo wrapper PlugPag. As chamadas ao serviço bloqueiam até a resposta, então rodam numa
 * thread própria, uma de cada vez; o abort tem a sua, para chegar ao serviço durante um pagamento. As
 * respostas e os eventos de diálogo voltam na thread principal.
 */
class IntegrationPosPlugPagPlugin : FlutterPlugin, MethodCallHandler {

  private lateinit var channel: MethodChannel
  private lateinit var context: Context
  private lateinit var dialog: DialogChannel
  private val main = Handler(Looper.getMainLooper())
  private var worker: ExecutorService? = null
  private var aborter: ExecutorService? = null
  private val reader: CardReader by lazy { CardReader(PlugPag(context)) }
  /** The program's PlugPag session (kind 5): the dialog, the reader and its NFC side; the NFC notifiers report through it. */
  private val session: SessionHandler by lazy { SessionHandler(dialog, reader, ReaderHolder(NfcReader(reader))) }

  override fun onAttachedToEngine(binding: FlutterPluginBinding) {
    context = binding.applicationContext
    channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
    dialog = DialogChannel(channel)
    worker = Executors.newSingleThreadExecutor()
    aborter = Executors.newSingleThreadExecutor()
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    worker?.shutdown()
    worker = null
    aborter?.shutdown()
    aborter = null
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "doPayment" -> doPayment(call, result)
      "voidPayment" -> voidPayment(call, result)
      "activate" -> activate(call.argument<String>("activationCode") ?: "", result)
      "isAuthenticated" -> run(result) { reader.plugPag.isAuthenticated() }
      "calculateInstallments" -> run(result) { reader.plugPag.calculateInstallments(call.argument<String>("value")!!).toList() }
      "getLastApprovedTransaction" -> run(result) { reader.plugPag.getLastApprovedTransaction().toMap() }
      "abort" -> run(result, aborter) { reader.plugPag.abort().result }
      "printFromFile" -> run(result) { printFromFile(call.argument<String>("path") ?: "") }
      "reprintCustomerReceipt" -> run(result) { reader.plugPag.reprintCustomerReceipt().toMap() }
      "reprintEstablishmentReceipt" -> run(result) { reader.plugPag.reprintStablishmentReceipt().toMap() }
      "readNfcBlock" -> run(result) { readBlock(call.argument<Int>("block")!!) }
      "readNfcCard" -> {
        // The session's card read (blocks 1, 5, 8 and 12); the card's fields come back as showSuccessRead.
        PaymentEventHandler(session, call.method).accept(null)
        result.success(null)
      }
      "writeNfcBlock" -> run(result) { writeBlock(call.argument<Int>("block")!!, call.argument<String>("data")!!) }
      "setLed" -> run(result) { reader.setLed(PlugPagLedData((call.argument<Int>("led") ?: 0).toByte())).await() }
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
   * Runs one blocking operation on the worker thread (or the given one). A PlugPagException (or any other failure) is
   * shown in the dialog and answered as an error with the service's code.
   */
  private fun run(result: Result, thread: ExecutorService? = worker, operation: () -> Any?) {
    val executor = thread ?: return result.error("NOT_ATTACHED", "Plugin não está anexado ao engine", null)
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
   * Voids run through the wrapper's async call, whose listener is called on the main thread. A
   * declined void is answered with its result like an approved one; the dialog shows its message
   * as an error, while an approved one closes the dialog.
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

  /**
   * A payment runs as the program's payment source (kind 10) on the worker thread: the service's
   * events it collected are shown as messages and the dialog closed once it is approved; a declined
   * one ends as an error with the service's code.
   */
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
    run(result) {
      val paid = Observable.create(CallbackDispatcher(10, reader, data)).await() as PaymentResult
      main.post {
        paid.events.forEach(dialog::sendMessage)
        dialog.dismiss()
      }
      mapOf("result" to paid.code, "message" to paid.message, "events" to paid.events)
    }
  }

  private fun voidPayment(call: MethodCall, result: Result) {
    dialog.sendLoading(true)
    val data = PlugPagVoidData(call.argument<String>("transactionCode")!!, call.argument<String>("transactionId")!!, false)
    reader.plugPag.doAsyncVoidPayment(data, transactionListener(result))
  }

  /**
   * Activation runs as the program's activation source (kind 11): its progress events are sent as
   * onAuthProgress as they come; result 0 closes the dialog and is answered true; any other result
   * fails with the service's message.
   */
  private fun activate(code: String, result: Result) = run(result) {
    Observable.create(CallbackDispatcher(11, reader, code)).doOnNext { if (it is String) main.post { dialog.sendAuthProgress(it) } }.await()
    main.post { dialog.dismiss() }
    true
  }

  /**
   * Prints the image at path as the program's print from file does: the print bridge of a
   * PrintingObserver runs the print-from-file source (quality 4), the bridge's printer listener
   * (kind 20) shows the service's answer and the result consumer removes the printed file. A
   * missing file starts no print.
   */
  private fun printFromFile(path: String): Any? {
    val printing = PrintingObserver(reader.plugPag, channel)
    reader.plugPag.setPrinterListener(ServiceBridge(20, path, printing.target))
    val printed = Observable.create(CallbackDispatcher(12, printing.target, File(path))).await()
    ResultConsumer(printing, path, 1).accept(printed)
    return printed
  }

  /**
   * Reads one Mifare Classic block with the default key through the program's read source (kind
   * 9), answered as hex; the source leaves the LED blue and stops the reader.
   */
  private fun readBlock(block: Int): String = notifying(0) {
    NfcReader.extractData(Observable.create(CallbackDispatcher(9, reader, block)).await() as PlugPagNFCResult)
  }

  /** Writes 16 bytes given as hex to one block; the session's write handler shows the success. */
  private fun writeBlock(block: Int, hex: String): Boolean = notifying(2) {
    val written = Observable.create(BlockWriteTask(reader, NfcDataFactory.createSimpleNfcData(block, hex), 4)).await()
    main.post { PaymentEventHandler(session, 1).accept(written) }
    true
  }

  /** A failed NFC operation goes to the session's error handler of that id (read 0, write 2). */
  private fun <T> notifying(errorId: Int, operation: () -> T): T {
    try {
      return operation()
    } catch (e: PlugPagException) {
      main.post { PaymentEventHandler(session, errorId).accept(e) }
      throw e
    }
  }

  /** Waits for the source's item; its error is thrown as it came, not wrapped as blockingFirst does. */
  @Suppress("UNCHECKED_CAST")
  private fun <T> Observable<T>.await(): T {
    var item: Any? = null
    var error: Throwable? = null
    blockingSubscribe({ item = it }, { error = it })
    error?.let { throw it }
    return item as T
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
