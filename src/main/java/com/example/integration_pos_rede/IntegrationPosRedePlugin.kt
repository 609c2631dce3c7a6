package com.example.integration_pos_rede

import android.content.Context
import android.os.Handler
import android.os.Looper

import app.payment.PluginMapper

import br.com.positivo.lib.MifareImpl

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.Executors

import rede.smartrede.commons.MerchantData
import rede.smartrede.commons.callback.IMerchantDataCallback
import rede.smartrede.commons.contract.ITerminalFunctions
import rede.smartrede.commons.mifare.MifareCardInfo
import rede.smartrede.commons.mifare.MifareKeyType
import rede.smartrede.commons.mifare.MifareResult
import rede.smartrede.commons.state.RedeSdkState
import rede.smartrede.iconnector.mifare.L400ConnectorMifare
import rede.smartrede.iconnector.printer.L400ConnectorPrinter
import rede.smartrede.iconnector.system.L400ConnectorSystem
import rede.smartrede.l400connector.L400TerminalFunctionsImpl

import tasks.TaskRunner

/** Plugin Flutter para o terminal L400 da Rede: impressora, sistema, dados do estabelecimento e Mifare */
class IntegrationPosRedePlugin : FlutterPlugin, MethodCallHandler {

  private lateinit var channel: MethodChannel
  private lateinit var context: Context

  lateinit var terminalFunctions: ITerminalFunctions

  private val mainHandler = Handler(Looper.getMainLooper())
  private val printExecutor = Executors.newSingleThreadExecutor { Thread(it, "rede-print").apply { isDaemon = true } }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    context = flutterPluginBinding.applicationContext
    terminalFunctions = L400TerminalFunctionsImpl(
      L400ConnectorPrinter(),
      L400ConnectorSystem(context),
      L400ConnectorMifare(MifareImpl(), RedeSdkState())
    )
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, CHANNEL_NAME)
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    try {
      when (call.method) {
        "getSerialNumber" -> result.success(terminalFunctions.getSerialNumber())
        "getIMEI" -> result.success(terminalFunctions.getIMEI())
        "getSimCardSerialNumber" -> result.success(terminalFunctions.getSimCardSerialNumber())
        "getMerchantData" -> handleGetMerchantData(result)
        "printText" -> handlePrintText(call, result)
        else -> handleMifare(call, result)
      }
    } catch (e: Exception) {
      result.error("TERMINAL_ERROR", e.message, null)
    }
  }

  private fun handleGetMerchantData(result: Result) {
    terminalFunctions.startBroadCastService(context, object : IMerchantDataCallback {
      override fun onMerchantDataReceived(merchantData: MerchantData) {
        result.success(toMap(merchantData))
      }
    })
  }

  // A impressão roda fora da thread principal; uma falha chega ao Dart por "onPrintError".
  private fun handlePrintText(call: MethodCall, result: Result) {
    val text = call.argument<String>("text")
    if (text.isNullOrBlank()) {
      result.error("INVALID_PARAMS", "Texto vazio", null)
      return
    }
    printExecutor.execute {
      try {
        terminalFunctions.connectorPrinter.printText(text)
      } catch (e: Exception) {
        mainHandler.post(TaskRunner(this, text, e, 5))
      }
    }
    result.success(true)
  }

  private fun handleMifare(call: MethodCall, result: Result) {
    val mifare = terminalFunctions.getConnectorMifare()
    val callback: (MifareResult) -> Unit = { answer(result, it) }
    val sector = byteArg(call, "sector")
    when (call.method) {
      "detectCards" -> mifare.detectCards(callback)
      "cancelDetection" -> { mifare.cancelDetection(); result.success(true) }
      "activateCard" -> mifare.activateCard(callback)
      "authenticateSector" -> {
        val type = if (call.argument<String>("keyType") == "B") MifareKeyType.KEY_B else MifareKeyType.KEY_A
        mifare.authenticateSector(type, call.argument<ByteArray>("key")!!, sector, callback)
      }
      "readBlock" -> mifare.readBlock(sector, byteArg(call, "block"), callback)
      "writeBlock" -> mifare.writeBlock(sector, byteArg(call, "block"), call.argument<ByteArray>("data")!!, callback)
      "backupBlock" -> mifare.backupBlock(sector, byteArg(call, "sourceBlock"), byteArg(call, "destinationBlock"), callback)
      "restoreBlock" -> mifare.restoreBlock(sector, byteArg(call, "sourceBlock"), byteArg(call, "destinationBlock"), callback)
      "incrementValue" -> mifare.incrementValue(sector, byteArg(call, "block"), byteArg(call, "value"), callback)
      "decrementValue" -> mifare.decrementValue(sector, byteArg(call, "block"), byteArg(call, "value"), callback)
      "powerOff" -> mifare.powerOff(callback)
      else -> result.notImplemented()
    }
  }

  private fun byteArg(call: MethodCall, key: String): Byte = (call.argument<Number>(key)?.toInt() ?: 0).toByte()

  private fun answer(result: Result, mifareResult: MifareResult) {
    when (mifareResult) {
      is MifareResult.Error ->
        result.error("MIFARE_ERROR", "Erro Mifare ${mifareResult.errorCode}", mifareResult.errorCode)
      is MifareResult.Success -> when (val data = mifareResult.data) {
        is MifareCardInfo -> result.success(toMap(data))
        null -> result.success(true)
        else -> result.success(data)
      }
    }
  }

  // Os campos do objeto, pelo nome, como mapa para o Dart.
  private fun toMap(value: Any): Map<String, Any?> =
    value.javaClass.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }.associate {
      it.isAccessible = true
      PluginMapper(0).invoke(it) as String to it.get(value)
    }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    printExecutor.shutdown()
  }

  companion object {
    private const val CHANNEL_NAME = "integration_pos_rede"

    @JvmStatic
    fun fieldNameOf(field: Field): String = field.name

    @JvmStatic
    fun reportPrintError(plugin: IntegrationPosRedePlugin, text: String, error: Exception) {
      plugin.channel.invokeMethod("onPrintError", mapOf("text" to text, "message" to (error.message ?: error.toString())))
    }
  }
}
