package br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.AppIdentification
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.LauncherDeeplink
import br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.model.DeepLinkData

import kotlin.math.min

/**
 * Keeps at most max chars; a null text (an app without versionName) becomes empty.
 */
fun String?.truncate(max: Int): String = if (this == null) "" else substring(0, min(length, max))

fun ComponentName.createIntent(): Intent = createIntent(this)

/**
 * Stamps the request with the calling app, as the service requires on every call.
 */
infix fun Intent.put(appIdentification: AppIdentification): Intent = apply {
    putExtra("AppBindedName", appIdentification.name)
    putExtra("AppBindedVersion", appIdentification.version)
    putExtra("AppWrapperVersion", appIdentification.wrapperVersion)
    putExtra("TimeServiceBinded", System.currentTimeMillis())
}

/**
 * The command is the message's what and the request intent its obj.
 */
fun Intent.buildMessage(command: Int): Message = Message.obtain(null, command, 0, 0, this)

/**
 * The launcher reads the deeplink name, its target uri and the app asking for it.
 */
fun Intent.createDeeplinkIntent(deeplink: DeepLinkData, appId: AppIdentification, action: String): Intent = apply {
    this.action = action
    `package` = LauncherDeeplink.LAUNCHER_PACKAGE
    putExtra("DEEPLINK_NAME", deeplink.deeplink)
    putExtra("DEEPLINK_URI", deeplink.intentUri)
    putExtra("DEEPLINK_REQUESTER_PACKAGE", deeplink.requesterPackage)
} put appId

/**
 * Reads a transaction as the service reports it in the extras of its reply.
 */
fun Bundle.toPlugPagTransactionResult() = PlugPagTransactionResult(
    message = getString("PP_MESSAGE"),
    errorCode = getString("PP_ERROR_CODE"),
    transactionCode = getString("PP_TRANSACTION_CODE"),
    transactionId = getString("PP_TRANSACTION_ID"),
    date = getString("PP_DATE"),
    time = getString("PP_TIME"),
    hostNsu = getString("PP_HOST_NSU"),
    cardBrand = getString("PP_CARD_BRAND"),
    bin = getString("PP_CARD_BIN"),
    holder = getString("PP_CARD_HOLDER"),
    userReference = getString("PP_USER_REFERENCE"),
    terminalSerialNumber = getString("PP_TERMINAL_SN"),
    amount = getString("PP_AMOUNT"),
    availableBalance = getString("PP_ACCOUNT_BALANCE"),
    cardApplication = getString("PP_CARD_APPLICATION"),
    label = getString("PP_LABEL"),
    holderName = getString("PP_CARD_HOLDER_NAME"),
    extendedHolderName = getString("PP_CARD_HOLDER_NAME_EXT"),
    result = if (containsKey("PP_RESULT")) getInt("PP_RESULT") else null,
    readerModel = getString("PP_READER_MODEL"),
    nsu = getString("PP_NSU"),
    autoCode = getString("PP_AUTO_CODE"),
    installments = getString("PP_INSTALLMENTS"),
    originalAmount = if (containsKey("PP_ORIGINAL_AMOUNT")) getInt("PP_ORIGINAL_AMOUNT") else null,
    buyerName = getString("PP_BUYER_NAME"),
    paymentType = if (containsKey("PP_PAYMENT_TYPE")) getInt("PP_PAYMENT_TYPE") else null,
    typeTransaction = getString("PP_TYPE_TRANSACTION")
)
