package app.enummap

import android.content.Context
import com.google.gson.Gson
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import stone.utils.Stone

/**
 * Joins the payment SDK to the Flutter side: each call on channel [CHANNEL_NAME] reaches one
 * PosPaymentController method, and the controller's reports come back on the same channel
 * (onStatus, onMessage, onError, onResult, onHideProgress; onTransactionSuccess from the
 * TransactionNotifier).
 *
 * Calls: initSdk; activate {stoneCode}; startPayment {amount, typeCode, initiatorKey,
 * installments, transactionFlag, callbackFlag}; abortIfPending; reverseTransaction;
 * queryTransactionStatus {initiatorKey}. Each answers null at once; outcomes arrive as reports.
 */
class PosPaymentPlugin : FlutterPlugin, MethodCallHandler {

    private lateinit var channel: MethodChannel
    private lateinit var context: Context
    val controller = PosPaymentController()
    private var aborter: ExecutorService? = null
    lateinit var notifier: TransactionNotifier
        private set

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
        notifier = TransactionNotifier(channel)
        controller.notifier = notifier
        controller.gson = Gson()
        controller.ui = ChannelDataBlock(channel)
        aborter = Executors.newSingleThreadExecutor()
        // The SDK's payments name their app (Stone.appName, else refused with APPNAME_NOT_SET): the app's label.
        Stone.setAppName(context.packageManager.getApplicationLabel(context.applicationInfo).toString())
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        aborter?.shutdown()
        aborter = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "initSdk" -> controller.initSdk(context)
            "activate" -> controller.createActivationProvider(context).activate(call.argument<String>("stoneCode") ?: "")
            "startPayment" -> controller.startPayment(
                context,
                call.argument<String>("amount"),
                call.argument<Int>("typeCode") ?: 0,
                call.argument<String>("initiatorKey"),
                call.argument<Int>("installments") ?: 1,
                call.argument<Boolean>("transactionFlag") ?: false,
                call.argument<Boolean>("callbackFlag") ?: false
            )
            // It blocks until the payment lets go, and the pinpad answers on the main thread: its own thread.
            "abortIfPending" -> aborter?.execute { PosPaymentController.abortIfPending(controller) }
            "reverseTransaction" -> controller.reverseTransaction(context)
            "queryTransactionStatus" -> controller.queryTransactionStatus(context, call.argument<String>("initiatorKey"))
            else -> {
                result.notImplemented()
                return
            }
        }
        result.success(null)
    }

    /** The controller's UI sink: every report goes out on the channel. */
    private class ChannelDataBlock(private val channel: MethodChannel) : DataBlock {
        override fun showStatus(status: String) = channel.invokeMethod("onStatus", status)
        override fun showMessage(message: String) = channel.invokeMethod("onMessage", message)
        override fun sendError(errorJson: String) = channel.invokeMethod("onError", errorJson)
        override fun sendResult(resultJson: String) = channel.invokeMethod("onResult", resultJson)
        override fun hideProgress() = channel.invokeMethod("onHideProgress", null)
    }

    companion object {
        const val CHANNEL_NAME = "pos_payment"
    }
}
