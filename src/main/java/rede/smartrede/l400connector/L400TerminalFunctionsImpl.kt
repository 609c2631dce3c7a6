/*
 * Adapts three injected connectors to the terminal-functions contract, passing printer, Mifare and
 * device queries straight through while fetching merchant data asynchronously.
 * startBroadCastService stores the callback, registers a receiver for the merchant-data broadcast,
 * then starts a foreground service in a fixed package. The receiver hands the deserialized data to
 * the callback and unregisters itself after the first broadcast.
 */
package rede.smartrede.l400connector

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import rede.smartrede.commons.MerchantData
import rede.smartrede.commons.callback.ICameraCallback
import rede.smartrede.commons.callback.IMerchantDataCallback
import rede.smartrede.commons.contract.IConnectorMifare
import rede.smartrede.commons.contract.IConnectorPrinter
import rede.smartrede.commons.contract.IConnectorSystem
import rede.smartrede.commons.contract.ITerminalFunctions
import rede.smartrede.commons.di.annotations.Inject
import rede.smartrede.commons.exception.EmptyInfoException

class L400TerminalFunctionsImpl @Inject constructor(
    private val l400ConnectorPrinter: IConnectorPrinter,
    private val l400IConnectorSystem: IConnectorSystem,
    private val l400IConnectorMifare: IConnectorMifare
) : ITerminalFunctions {

    private val tag = this.javaClass.simpleName

    override val connectorPrinter: IConnectorPrinter
        get() = l400ConnectorPrinter

    override fun getSimCardSerialNumber() = l400IConnectorSystem.simCardSerialNumber

    override fun getIMEI() = l400IConnectorSystem.iMEI

    override fun getSerialNumber() = l400IConnectorSystem.serialNumber

    override fun openCamera(appCompatActivity: AppCompatActivity, cameraCallback: ICameraCallback) = l400IConnectorSystem.openCamera(appCompatActivity, cameraCallback)

    override fun getConnectorMifare(): IConnectorMifare = l400IConnectorMifare

    private lateinit var merchantCallback: IMerchantDataCallback

    override fun startBroadCastService(context: Context, callback: IMerchantDataCallback) {
        // Assigned before registering so onReceive never reads an uninitialized lateinit field.
        merchantCallback = callback
        // Exported so the broadcast can arrive from another app's process.
        ContextCompat.registerReceiver(context, broadcastReceiver, getIntentFilter(), ContextCompat.RECEIVER_EXPORTED)
        Log.i(tag, "startService")
        try {
            ContextCompat.startForegroundService(context, getIntent())
        } catch (throwable: Throwable) {
            val message: String = throwable.message
                ?: "Merchant data service was not started"
            Log.i(tag, message)
            // On failure the receiver is removed so no registration lingers, and the error becomes
            // an EmptyInfoException carrying the cause's message or a default text.
            context.unregisterReceiver(broadcastReceiver)
            throw EmptyInfoException(message)
        }

    }

    /**
     * Without extras nothing is delivered, and when MERCHANT_DATA is absent or not a MerchantData
     * only a log line is written.
     */
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.i(tag, "onReceived")
            intent.extras?.let {
                BundleCompat.getSerializable(it, "MERCHANT_DATA", MerchantData::class.java)?.let { merchantData ->
                    merchantCallback.onMerchantDataReceived(merchantData)
                } ?: run { Log.i(tag, "MERCHANT_DATA not found") }
            }
            // Runs whether or not data was found, so each startBroadCastService call yields at
            // most one delivery.
            context.unregisterReceiver(this)
        }
    }

    @VisibleForTesting
    internal fun getIntent(): Intent {
        val intent = Intent("br.com.mobilerede.MerchantData")
        // Setting the package makes the intent explicit, so only that app's service can be
        // started.
        intent.`package` = "br.com.userede.redeflex.l400"
        return intent
    }

    @VisibleForTesting
    internal fun getIntentFilter(): IntentFilter {
        // This action differs from the one used to start the service; only broadcasts sent with it
        // reach the receiver.
        return IntentFilter("br.com.mobilerede.GetMerchantData")
    }
}
