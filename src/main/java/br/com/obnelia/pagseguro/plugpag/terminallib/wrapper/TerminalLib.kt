/*
 * Wraps the terminal's companion service app so callers get plain method calls for the LED, beep,
 * reboot, network type, boot setup, NFC card work, printing and user data. Most methods follow one
 * path: createIntent stamps a fresh Intent, the method aims it at a service component and adds
 * extras, buildMessage pairs it with a command code, and bindSynchronousService binds, waits for
 * the typed reply and unbinds. Reboot and boot setup instead start the service with no reply.
 * Printing also stages the image file and may pass it as a content URI.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Message

import androidx.core.content.FileProvider

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections.GetUserDataServiceConnection
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections.NFCCardInfosServiceConnection
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections.NFCCmdExchangeServiceConnection
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections.NFCServiceConnection
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections.PrinterServiceConnection
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections.SimpleServiceConnection
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections.SynchronousServiceConnection
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.extensions.buildMessage
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.extensions.putAppIdentification
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.extensions.putCreationIntentTime
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.extensions.safeStartService
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.Beep
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCAuth
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCAuthDirectly
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCData
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCDetectRemoveCardData
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCSimpleData
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.NFCCardInfosResult
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.NFCCmdExchangeResult
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.NFCResult
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.PrinterResult
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.UserDataResult

import java.io.File

/**
 * Holds no mutable state beyond the context, so each call builds its own Intent, Message and
 * connection and calls do not share reply objects.
 */
class TerminalLib(private val context: Context) {

    /**
     * Built once per instance from the context and attached to every outgoing Intent by
     * createIntent.
     */
    private val appIdentification = TerminalServiceAppIdentification(context)

    /**
     * Each of these getters builds a new ComponentName on every access, all inside the same
     * service package and differing only in class.
     */
    private val beepComponentName: ComponentName
        get() = ComponentName(PKG_APP_SERVICE, CLS_BEEP)

    private val ledComponentName: ComponentName
        get() = ComponentName(PKG_APP_SERVICE, CLS_LED)

    private val apnComponentName: ComponentName
        get() = ComponentName(PKG_APP_SERVICE, CLS_APN)

    private val rebootComponentName: ComponentName
        get() = ComponentName(PKG_APP_SERVICE, CLS_REBOOT)

    private val printComponentName: ComponentName
        get() = ComponentName(PKG_APP_SERVICE, CLS_PRINTER)

    private val nfcComponentName: ComponentName
        get() = ComponentName(PKG_APP_SERVICE, CLS_NFC)

    private val bootComponentName: ComponentName
        get() = ComponentName(PKG_APP_SERVICE, CLS_CONFIGURE_BOOT)

    private val userProfileComponentName: ComponentName
        get() = ComponentName(PKG_APP_SERVICE, CLS_USER_PROFILE)

    /**
     * The led byte is passed through unchanged; the Int returned is whatever the LED service
     * replies through SimpleServiceConnection.
     */
    fun setLed(led: Byte): Int {
        val intent = createIntent()
        intent.component = ledComponentName
        intent.putExtra("PP_LED_TYPE", led)

        val message = buildMessage(intent, COMMAND_SHOW_LED)

        val connection = SimpleServiceConnection<Int>(message)

        return bindSynchronousService(intent, message, connection)
    }

    /**
     * Sends the frequency as its id and the duration as given, then blocks for the service's Int
     * reply.
     */
    fun beep(beep: Beep): Int {
        val intent = createIntent()
        intent.component = beepComponentName
        intent.putExtra("PP_BEEP_FREQUENCY", beep.frequency.id)
        intent.putExtra("PP_BEEP_DURATION", beep.duration)

        val message = buildMessage(intent, COMMAND_BEEP)

        val connection = SimpleServiceConnection<Int>(message)

        return bindSynchronousService(intent, message, connection)
    }

    /**
     * Fire-and-forget: the service is started rather than bound, so no reply is awaited and the
     * method returns as soon as the start request is made.
     */
    fun reboot() {
        val serviceIntent = createIntent()
        serviceIntent.component = rebootComponentName

        context.safeStartService(serviceIntent)
    }

    /**
     * Selected by the Intent action rather than a command code, so the message code is 0 and the
     * reply is read as a Boolean.
     */
    fun setPreferredNetworkType(preferredNetworkType: Int): Boolean {
        val serviceIntent = createIntent()
        serviceIntent.component = apnComponentName
        serviceIntent.action = APN_ACTION_SET_PREFERED_NETWORK_OPERATOR
        serviceIntent.putExtra("PP_PREFERED_NETWORK", preferredNetworkType)

        val message = buildMessage(serviceIntent, 0)

        val connection = SimpleServiceConnection<Boolean>(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Only runs when the calling app's package equals PKG_DEMO_APP; any other caller logs and
     * returns without starting the boot service.
     */
    fun startConfigureBoot() {
        val isDemoApp = isDemoApp()
        if (isDemoApp) {
            Logger.log("It is DemoApp. The boot operation will be execute.")
        } else {
            Logger.log("It is not DemoApp. The boot operation will not be execute.")
            return
        }

        val serviceIntent = createIntent()
        serviceIntent.component = bootComponentName
        serviceIntent.action = ACTION_CONFIGURE_BOOT

        context.safeStartService(serviceIntent)
    }

    /**
     * Authenticates without a card type or timeout, unlike authNFCCard, and includes the card
     * serial number; the key type goes as its name property so the service reads it by that text.
     */
    fun authNFCCardDirectly(authData: NFCAuthDirectly): Int {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName
        serviceIntent.putExtra("PP_NFC_START_SLOT", authData.slotNumber)
        serviceIntent.putExtra("PP_NFC_PWD_SLOTS", authData.password)
        serviceIntent.putExtra("PP_NFC_CARD_KEY_TYPE", authData.cardKeyType.name)
        serviceIntent.putExtra("PP_NFC_CARD_SERIAL_NUMBER", authData.serialNumber)

        val message = buildMessage(serviceIntent, COMMAND_AUTH_DIRECTLY)
        val connection = SimpleServiceConnection<Int>(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Asks the NFC service for information on the given card type, parsed into NFCCardInfosResult
     * by its connection.
     */
    fun getNFCCardInfo(cardType: Int): NFCCardInfosResult {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName
        serviceIntent.putExtra("PP_NFC_CARD_TYPE", cardType)
        val message = buildMessage(serviceIntent, COMMAND_GET_CARD_INFOS)
        val connection = NFCCardInfosServiceConnection(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Uses the same extras as readFromNFCCard; only the command code differs, so the service tells
     * write from read by that code.
     */
    fun writeToNFCCard(dataCard: NFCData): NFCResult {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName
        // Slot numbers are narrowed with toByte; if they are Ints, only the low 8 bits survive, so
        // 200 would arrive as -56.
        serviceIntent.putExtra("PP_NFC_START_SLOT", dataCard.startSlot.toByte())
        serviceIntent.putExtra("PP_NFC_END_SLOT", dataCard.endSlot.toByte())
        serviceIntent.putExtra("PP_NFC_TIME_OUT_READ", dataCard.timeOutReadInSeconds)
        serviceIntent.putExtra("PP_NFC_SLOTS", dataCard.slots)

        val message = buildMessage(serviceIntent, COMMAND_WRITE_CARD)
        val connection = NFCServiceConnection(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Writes a single value starting at one slot with no end slot, and reports only an Int status
     * instead of an NFCResult.
     */
    fun writeToNFCCardDirectly(dataCard: NFCSimpleData): Int {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName
        serviceIntent.putExtra("PP_NFC_START_SLOT", dataCard.startSlot.toByte())
        serviceIntent.putExtra("PP_NFC_SLOTS", dataCard.value)
        serviceIntent.putExtra("PP_NFC_TIME_OUT_READ", dataCard.timeOutReadInSeconds)

        val message = buildMessage(serviceIntent, COMMAND_WRITE_DIRECTLY)
        val connection = SimpleServiceConnection<Int>(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Reads the slot range startSlot..endSlot, waiting up to timeOutReadInSeconds, and returns the
     * data through NFCServiceConnection.
     */
    fun readFromNFCCard(dataCard: NFCData): NFCResult {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName
        serviceIntent.putExtra("PP_NFC_START_SLOT", dataCard.startSlot.toByte())
        serviceIntent.putExtra("PP_NFC_END_SLOT", dataCard.endSlot.toByte())
        serviceIntent.putExtra("PP_NFC_TIME_OUT_READ", dataCard.timeOutReadInSeconds)
        serviceIntent.putExtra("PP_NFC_SLOTS", dataCard.slots)

        val message = buildMessage(serviceIntent, COMMAND_READ_CARD)
        val connection = NFCServiceConnection(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Takes no extras; only the command code tells the NFC service what to do, and
     * stopNFCCardDirectly works the same way with its own code.
     */
    fun startNFCCardDirectly(): Int {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName

        val message = buildMessage(serviceIntent, COMMAND_START_NFC_DIRECTLY)
        val connection = SimpleServiceConnection<Int>(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    fun stopNFCCardDirectly(): Int {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName

        val message = buildMessage(serviceIntent, COMMAND_STOP_NFC_DIRECTLY)
        val connection = SimpleServiceConnection<Int>(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Only the start slot is sent, as a Byte already, so no narrowing happens here.
     */
    fun readNFCCardDirectly(startSlot: Byte): NFCResult {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName
        serviceIntent.putExtra("PP_NFC_START_SLOT", startSlot)

        val message = buildMessage(serviceIntent, COMMAND_READ_DIRECTLY)
        val connection = NFCServiceConnection(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Sends raw command bytes and the expected reply length to the NFC service and returns the
     * exchange result.
     */
    fun apduCommand(command: ByteArray, dataLength: Int): NFCCmdExchangeResult {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName
        serviceIntent.putExtra("PP_PAUC_IN_DATA", command)
        serviceIntent.putExtra("PP_PUI_REC_LEN", dataLength)

        val message = buildMessage(serviceIntent, COMMAND_CMD_EXCHANGE)
        val connection = NFCCmdExchangeServiceConnection(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Unlike authNFCCardDirectly this carries a card type and a read timeout, and the caller's
     * timeout goes in the extras rather than to bindSynchronousService.
     */
    fun authNFCCard(authData: NFCAuth, timeout: Int): Int {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName
        serviceIntent.putExtra("PP_NFC_CARD_TYPE", authData.type)
        serviceIntent.putExtra("PP_NFC_START_SLOT", authData.slotNumber)
        serviceIntent.putExtra("PP_NFC_PWD_SLOTS", authData.password)
        serviceIntent.putExtra("PP_NFC_TIME_OUT_READ", timeout)
        serviceIntent.putExtra("PP_NFC_CARD_KEY_TYPE", authData.cardKeyType.name)

        val message = buildMessage(serviceIntent, COMMAND_AUTH_CARD)
        val connection = SimpleServiceConnection<Int>(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Waits up to timeout for a card of cardType and returns the same result type as
     * getNFCCardInfo.
     */
    fun detectNfcCardDirectly(cardType: Int, timeout: Int): NFCCardInfosResult {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName
        serviceIntent.putExtra("PP_NFC_CARD_TYPE", cardType)
        serviceIntent.putExtra("PP_NFC_TIME_OUT_READ", timeout)

        val message = buildMessage(serviceIntent, COMMAND_DETECT_CARD_DIRECTLY)
        val connection = NFCCardInfosServiceConnection(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * The remove-detection type is sent as its value and the card id as given; the reply is an Int
     * status.
     */
    fun detectNfcRemoveDirectly(detectRemove: NFCDetectRemoveCardData): Int {
        val serviceIntent = createIntent()
        serviceIntent.component = nfcComponentName
        serviceIntent.putExtra("PP_NFC_TYPE_REMOVE", detectRemove.detectRemoveCardType.value)
        serviceIntent.putExtra("PP_NFC_CID", detectRemove.cardId)

        val message = buildMessage(serviceIntent, COMMAND_DETECT_REMOVE_DIRECTLY)
        val connection = SimpleServiceConnection<Int>(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Like setPreferredNetworkType, routed by action with message code 0, with the reply parsed by
     * GetUserDataServiceConnection.
     */
    fun getUserData(): UserDataResult {
        val serviceIntent = createIntent()
        serviceIntent.component = userProfileComponentName
        serviceIntent.action = USER_PROFILE_ACTION_GET_USER_DATA

        val message = buildMessage(serviceIntent, 0)

        val connection = GetUserDataServiceConnection(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Any failure, such as the service package not being installed, lands in runCatching and
     * yields false, as does a null package info.
     */
    fun hasTerminalServiceInMinimumVersion(minimumVersion: Int): Boolean = kotlin.runCatching {
        context.packageManager.getPackageInfo(PKG_APP_SERVICE, 0)
            ?.let {
                it.versionCode >= minimumVersion
            } ?: false
    }.getOrDefault(false)

    /**
     * URI support is tied to the minimum versionCode in TERMINAL_SERVICE_1_7_1; older or missing
     * service apps get a plain file path.
     */
    fun supportsImageUri(): Boolean {
        return hasTerminalServiceInMinimumVersion(TERMINAL_SERVICE_1_7_1)
    }

    /**
     * For "/sdcard/Download/receipt.png" the image is copied to the app's external files dir as
     * receipt.png, that copy is printed, and it is deleted afterwards; a file already in that dir
     * is printed in place and kept.
     */
    fun doPrint(printerPath: String): PrinterResult {
        Logger.log("doPrint: printerPath is $printerPath")
        var path = printerPath
        var hasCopiedImg = false

        // A blank path skips the copy, so path stays blank and the blank value is sent on.
        if (!printerPath.isBlank()) {
            copyImageToDefaultExternalDirIfNeeded(File(printerPath))
                ?.let {
                    path = it.absolutePath
                    hasCopiedImg = true
                }
        } else {
            Logger.log("doPrint: printerPath is blank - using original file")
        }

        // file points at the copy when one was made, so both the URI and the size describe what
        // the service will actually read.
        val file = File(path)
        val pathOrUri = createUriIfSupported(file, path)
        // A failure to read the length is reported to the service as size 0 instead of failing the
        // print.
        val fileSize = runCatching { file.length() }.getOrDefault(0L)

        Logger.log("doPrint: pathOrUri is $pathOrUri")
        Logger.log("doPrint: fileSize is $fileSize")

        val serviceIntent = createIntent()
        serviceIntent.component = printComponentName
        serviceIntent.putExtra("PP_PRINTER_PATH", pathOrUri)
        serviceIntent.putExtra("PP_PRINTER_FILE_SIZE", fileSize)

        val message = buildMessage(serviceIntent, COMMAND_PRINTER)
        val connection = PrinterServiceConnection(message)

        // The finally block runs even when bindSynchronousService throws, so a staged copy is
        // removed on both success and failure.
        return try {
            bindSynchronousService(serviceIntent, message, connection)
        } finally {
            // Only a file this method copied is deleted; the caller's original is never removed
            // here.
            if (hasCopiedImg) {
                Logger.log("doPrint: delete copied image")
                runCatching { file.delete() }
            } else {
                Logger.log("doPrint: didn't delete it because it's using the original image")
            }
        }
    }

    /**
     * Returns the content URI string when the service version supports it and creating it
     * succeeds, otherwise defaultPath, so a URI failure degrades to a path instead of failing the
     * print.
     */
    fun createUriIfSupported(imageFile: File, defaultPath: String): String {
        return if (supportsImageUri()) {
            runCatching {
                createUri(imageFile).also {
                    Logger.log("doPrint: supports URI - using URI")
                }
            }.onFailure {
                Logger.log("doPrint: supports URI but cannot create it - using path", it)
            }.getOrDefault(defaultPath)
        } else {
            Logger.log("doPrint: not supports URI - using file path")
            defaultPath
        }
    }

    // Returns the copied file, or null when the original file should be used
    fun copyImageToDefaultExternalDirIfNeeded(originalFile: File): File? {
        // The copy uses copyTo's default of not overwriting, so an existing file of the same name
        // makes it throw; onFailure logs it and the result becomes null, which means the original
        // is used.
        return runCatching {
            File(context.getExternalFilesDir(null), originalFile.name).also {
                if (originalFile.absolutePath != it.absolutePath) {
                    originalFile.copyTo(it)
                    Logger.log("doPrint: the path is not in the correct directory - using copied image")
                } else {
                    Logger.log("doPrint: the path is in the correct directory - using original file")
                }
            }
        }
            .onFailure { Logger.log("do Print: error copying image - using original file", it) }
            .getOrNull()
            ?.takeIf { it.absolutePath != originalFile.absolutePath }
    }

    /**
     * The authority is derived from the calling app's package name, so a matching FileProvider
     * must be declared for it; getUriForFile throws when the file lies outside that provider's
     * paths, which createUriIfSupported catches.
     */
    fun createUri(imageFile: File): String {
        val authority = "${context.packageName}.wrapper.ts.provider"
        val imgUri = FileProvider.getUriForFile(context, authority, imageFile)
        val toPkg = "br.com.obnelia.pagseguro.plugpag.libterminal.appservice"
        // Read permission is granted to the service app's package so it can open the URI; without
        // it the service could not read the image.
        context.grantUriPermission(toPkg, imgUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return imgUri.toString()
    }

    /**
     * Sends code 3 to the NFC service with no extras and reads the reply as an NFCResult.
     */
    fun abortNFC(): NFCResult {
        val serviceIntent = createIntent().apply {
            component = nfcComponentName
        }

        val message = buildMessage(serviceIntent, 3)
        val connection = NFCServiceConnection(message)

        return bindSynchronousService(serviceIntent, message, connection)
    }

    /**
     * Every request gets a fresh Intent stamped with its creation time and the app identification
     * before component, action and extras are set.
     */
    private fun createIntent() = Intent().apply {
        putCreationIntentTime()
        putAppIdentification(appIdentification)
    }

    /**
     * Any exception while reading the package name counts as not the demo app, which keeps
     * startConfigureBoot from running.
     */
    private fun isDemoApp(): Boolean = try {
        PKG_DEMO_APP == context.packageName
    } catch (e: Exception) {
        false
    }

    /**
     * Shared by all reply-expecting calls; secondsTimeOut defaults to ZERO and no caller here
     * passes another value.
     */
    private fun <R : Any> bindSynchronousService(
        serviceIntent: Intent,
        message: Message,
        connection: SynchronousServiceConnection<R>,
        secondsTimeOut: Int = ZERO.toInt()
    ): R {
        // The connection's incoming messenger is set as replyTo, so the service's answer reaches
        // the connection that will hold result or exception.
        message.replyTo = connection.incoming

        // BIND_AUTO_CREATE lets the bind create the service if it is not already running.
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)

        // The calling thread waits here until the connection's await returns.
        connection.await(secondsTimeOut)

        // The binding is released before the outcome is inspected, so a thrown service error still
        // leaves the service unbound.
        context.unbindService(connection)

        // A recorded exception is rethrown to the caller; otherwise the connection's result is
        // returned.
        return connection.exception?.let { throw it }
            ?: connection.result
    }

    /**
     * Command codes are only unique within one service: printer, write card, beep and LED all use
     * 1, which works because each message goes to a different component.
     */
    companion object {
        private const val COMMAND_GET_CARD_INFOS = 9

        private const val COMMAND_AUTH_CARD = 6

        private const val COMMAND_PRINTER = 1

        private const val COMMAND_READ_CARD = 2

        private const val COMMAND_WRITE_CARD = 1

        private const val COMMAND_READ_DIRECTLY = 5

        private const val COMMAND_WRITE_DIRECTLY = 4

        private const val COMMAND_ABORT = 3

        private const val COMMAND_BEEP = 1

        private const val COMMAND_SHOW_LED = 1

        private const val COMMAND_START_NFC_DIRECTLY = 7

        private const val COMMAND_STOP_NFC_DIRECTLY = 8

        private const val COMMAND_CMD_EXCHANGE = 10

        private const val COMMAND_AUTH_DIRECTLY = 13

        private const val COMMAND_DETECT_CARD_DIRECTLY = 11

        private const val COMMAND_DETECT_REMOVE_DIRECTLY = 12

        /**
         * All component class names are built from this package, and createUri grants URI access
         * to this same package.
         */
        private const val PKG_APP_SERVICE = "br.com.obnelia.pagseguro.plugpag.libterminal.appservice"

        private const val CLS_BEEP = "$PKG_APP_SERVICE.beep.BeepService"

        private const val CLS_LED = "$PKG_APP_SERVICE.led.LedService"

        private const val CLS_APN = "$PKG_APP_SERVICE.apn.APNService"

        private const val CLS_PRINTER = "$PKG_APP_SERVICE.printer.PrinterService"

        private const val CLS_REBOOT = "$PKG_APP_SERVICE.reboot.RebootService"

        private const val CLS_CONFIGURE_BOOT = "$PKG_APP_SERVICE.boot.BootService"

        private const val APN_ACTION_SET_PREFERED_NETWORK_OPERATOR =
            "br.com.obnelia.pagseguro.SET_PREFERED_NETWORK_OPERATOR"

        private const val CLS_NFC = "$PKG_APP_SERVICE.nfc.NFCService"

        private const val ACTION_CONFIGURE_BOOT = "br.com.obnelia.pagseguro.CONFIGURE_TERMINAL_BOOT"

        private const val CLS_USER_PROFILE = "$PKG_APP_SERVICE.userprofile.UserProfileService"

        private const val USER_PROFILE_ACTION_GET_USER_DATA = "br.com.obnelia.pagseguro.GET_USER_DATA"

        private const val PKG_DEMO_APP = "br.com.obnelia.pagseguro.plugpag.libterminal.appteste"

        /**
         * Kept as Long and converted with toInt for the default timeout of bindSynchronousService.
         */
        private const val ZERO = 0L

        /**
         * Compared against the service app's versionCode in hasTerminalServiceInMinimumVersion; it
         * is internal rather than private, so code elsewhere in the module can use it.
         */
        internal const val TERMINAL_SERVICE_1_7_1 = 107010000
    }
}
