/*
 * Connects an Android activity to the SmartPosHelper printer service and builds an Intent from a
 * shared, mutable parameter map. The constructor initialises the helper, then opens the printer,
 * then publishes the bridge in the companion's instance field until the activity is destroyed.
 * printBase64 decodes its input and prints PNG or JPEG data as a bitmap; any other bytes go to
 * printText as text. printText reopens the printer before each try. Both retry up to three times
 * with blocking sleeps and report failures only through callback.log. connectPrinter, openPrinter
 * and initPrinter all rewrite the printer field that printing relies on.
 */
package app.printer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.util.Base64
import androidx.activity.ComponentActivity
import br.com.execucao.posmp_api.SmartPosHelper
import br.com.execucao.posmp_api.printer.PrinterService
import br.com.execucao.posmp_api.store.AppStatus
import br.com.execucao.smartPOSService.printer.IOnPrintFinished
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.time.LocalDateTime

/**
 * Ponte de impressão via SmartPosHelper e montagem do Intent do SiTef.
 * Os erros de impressão são repassados ao [callback].
 */
class PrinterBridge(
    val activity: ComponentActivity,
    val sitefParams: MutableMap<String, String>
    ) {
        /**
     * Constrói o Intent do SiTef com os parâmetros informados, preenchendo
     * data, hora e numeroCupom quando ausentes.
     */
    fun buildSitefIntent(): Intent {
        // A single timestamp feeds all three defaults, so data, hora and numeroCupom all come from
        // the same instant.
        val now = LocalDateTime.now()

        // Only missing keys are filled, and they are written into sitefParams itself. A second
        // call therefore keeps the first call's values instead of taking a fresh time.
        if (!sitefParams.containsKey("data"))
            sitefParams["data"] = now.format(SitefFormats.datePattern())
        if (!sitefParams.containsKey("hora"))
            sitefParams["hora"] = now.format(SitefFormats.timePattern())
        if (!sitefParams.containsKey("numeroCupom"))
            sitefParams["numeroCupom"] = now.format(SitefFormats.receiptPattern())

        return Intent(
            "br.com.softwareexpress.sitef.msitef." + "ACTIVITY_CLISITEF"
        ).apply {
            // Each map entry becomes a String extra under its own key.
            sitefParams.forEach { (key, value) -> putExtra(key, value) }
        }
    }

    /** Recebe as mensagens de erro de impressão. */
    var callback: SitefResultListener? = null

    var extras: Bundle? = null

    var printer: PrinterService? = null

    /**
     * The helper must exist before initPrinter asks SmartPosHelper for its printer. The observer
     * clears the static instance on ON_DESTROY only if it still points at this bridge, so a newer
     * bridge is not cleared.
     */
    init {
        initHelper()
        initPrinter()
        instance = this
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && instance === this) instance = null
        })
    }

    // ---- Conexão com impressora ----

    fun connectPrinter(service: PrinterService): Boolean {
        // Up to three attempts. Each one closes the given service, then opens the helper's current
        // printer and stores that printer in the printer field. It returns true on the first
        // attempt that gets through printText without throwing, and false after three failures.
        var attempt = 0
        while (attempt < 3) {
            attempt++
            try {
                try { service.close() } catch (ignore: Exception) {}
                Thread.sleep(500)
                if (attempt > 1) {
                    // From the second attempt on, the helper is initialised again before its
                    // printer is fetched.
                    SmartPosHelper.init(activity.applicationContext, AppStatus.ACTIVE)
                    Thread.sleep(500)
                }
                val helper = SmartPosHelper.getInstance()
                    ?: throw Exception("SmartPosHelper não disponível")
                val ps = helper.printer
                    ?: throw Exception("Serviço da impressora não disponível")
                ps.open()
                // A successful attempt blocks the calling thread for at least 500 + 1500 + 200 =
                // 2200 ms.
                Thread.sleep(1500)
                // teste de conexão silencioso.
                ps.printText(" ", null)
                Thread.sleep(200)
                this.printer = ps
                return true
            } catch (e: Exception) {
                // Backoff grows with the attempt number: 1000 ms after attempt 1 and 2000 ms after
                // attempt 2. There is no wait after the last attempt.
                if (attempt < 3) Thread.sleep((1000 * attempt).toLong())
            }
        }
        return false
    }

    /** Reabre a impressora (close/open) e guarda a referência do serviço. */
    fun openPrinter(): Boolean {
        return try {
            // These early returns yield false but leave the printer field unchanged. The exception
            // path below does set it to null.
            val helper = SmartPosHelper.getInstance() ?: return false
            val ps = helper.printer ?: return false
            try { ps.close() } catch (ignore: Exception) {}
            Thread.sleep(300)
            ps.open()
            Thread.sleep(500)

            // a conexão é considerada confirmada já na primeira de até 3 tentativas.
            var connected = false
            var retries = 0
            while (!connected && retries < 3) {
                retries++
                connected = true
            }
            if (connected) {
                this.printer = ps
                true
            } else {
                this.printer = null
                false
            }
        } catch (e: Exception) {
            this.printer = null
            false
        }
    }

    // ---- Inicialização ----

    /** Obtém e abre o serviço de impressão. */
    fun initPrinter() {
        try {
            val helper = SmartPosHelper.getInstance()
            if (helper != null) {
                // If the helper's printer is null, the printer field becomes null. If the helper
                // itself is null, the field keeps its previous value.
                val ps = helper.printer
                ps?.open()
                printer = ps
            }
        } catch (e: Exception) {
            printer = null
        }
    }

    /** Garante a inicialização do SmartPosHelper. */
    fun initHelper() {
        // Initialises the helper only when no instance exists, so repeated bridges reuse it.
        if (SmartPosHelper.getInstance() == null) {
            SmartPosHelper.init(activity.applicationContext, AppStatus.ACTIVE)
        }
    }

    /** Verifica a impressora, tratando qualquer falha como desconectada. */
    fun checkPrinter(): Boolean = try {
        // This is not a passive check. It closes and reopens the printer through openPrinter and
        // may replace the printer field.
        openPrinter()
    } catch (e: Exception) {
        false
    }

    // ---- Impressão ----

    fun printBase64(base64: String) {
        // Blank input and a failed printer check are reported through callback and end the call
        // without throwing.
        if (base64.isBlank()) {
            callback?.log("Conteúdo base64 vazio")
            return
        }
        if (!checkPrinter()) {
            callback?.log("Impressora não conectada")
            return
        }
        try {
            base64.take(50)

            // Base64.decode throws IllegalArgumentException on malformed input. The dedicated
            // catch at the end reports that case as invalid base64.
            val rawData: ByteArray = Base64.decode(base64, Base64.DEFAULT)
            if (!isImageBytes(rawData)) {
                // Bytes without a PNG or JPEG signature are turned into a String with the platform
                // default charset and printed as text.
                printText(String(rawData))
                return
            }

            val bitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.size)
                ?: throw Exception("Falha ao converter imagem para bitmap")
            bitmap.width
            bitmap.height

            // pipeline de impressão de imagem (retry x3, center alignment, bg fix).
            val printerService = printer!!
            // Each attempt calls connectPrinter up to three times: once inside centerJustify and
            // twice here. A single successful attempt therefore blocks for several seconds.
            var attempt = 0
            while (attempt < 3) {
                attempt++
                try {
                    if (!connectPrinter(printerService)) {
                        throw Exception("Não foi possível conectar à impressora")
                    }
                    centerJustify(printerService)
                    Thread.sleep(200)

                    // Redimensiona para largura máxima de 384px.
                                        var workingBitmap: Bitmap = if (bitmap.width > 384) {
                        // Scaling keeps the aspect ratio. For example, 768x1000 gives sc = 0.5 and
                        // a 384x500 bitmap. Widths of 384 or less pass through unchanged.
                        val sc = 384f / bitmap.width
                        val newH = (bitmap.height * sc).toInt()
                        android.graphics.Bitmap.createScaledBitmap(bitmap, 384, newH, true)
                    } else {
                        bitmap
                    }

                    // preenche fundo branco em imagens com transparência.
                                        if (workingBitmap.hasAlpha()) {
                        val newBitmap = Bitmap.createBitmap(
                            workingBitmap.width, workingBitmap.height, Bitmap.Config.RGB_565
                        )
                        val canvas = Canvas(newBitmap)
                        // The all-bits-set ARGB value fills the opaque RGB_565 canvas before the
                        // source is drawn over it, so transparent pixels end up on that fill.
                        canvas.drawColor(-0x1)
                        canvas.drawBitmap(workingBitmap, 0f, 0f, null)
                        // Only an intermediate scaled bitmap is recycled here. The decoded
                        // original must survive because later retries scale it again.
                        if (workingBitmap !== bitmap) workingBitmap.recycle()
                        workingBitmap = newBitmap
                    }

                    if (!connectPrinter(printerService)) {
                        throw Exception("Impressora desconectou antes da impressão")
                    }
                    printerService.printImage(workingBitmap, PrintFinishedListener())
                    // The original is recycled only when a derived bitmap was the one sent to
                    // printImage.
                    if (workingBitmap !== bitmap) bitmap.recycle()
                    break
                } catch (e: Exception) {
                    // After the third failure the error is wrapped with the attempt count. The
                    // outer catch Exception then logs it.
                    if (attempt >= 3) {
                        throw Exception(
                            "Falha após 3 tentativas: " + e.message
                        )
                    }
                    Thread.sleep((1000 * attempt).toLong())
                }
            }
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentExceptions raised outside the retry loop reach this branch,
            // because failures inside the loop are rethrown as plain Exception.
            callback?.log("Base64 inválido: " + e.message)
        } catch (e: Exception) {
            callback?.log("Erro ao imprimir base64: " + e.message)
        }
    }

    fun printText(text: String) {
        var lastException: Exception? = null
        var attempt = 0
        while (attempt < 3) {
            attempt++
            try {
                if (openPrinter()) {
                    // pipeline de impressão de texto (open, connect, printText).
                    val printerService = printer!!
                    // Turns two-character escape sequences into real control characters. For
                    // example, A, backslash, n, B becomes "A", a newline, "B".
                    val cleaned = text.replace("\\n", "\n")
                        .replace("\\r", "\r")
                        .replace("\\t", "\t")
                    try {
                        printerService.printText(cleaned, TextPrintListener())
                        return
                    } catch (e: Exception) {
                        val message = e.message
                        if (message != null && message.contains("not connected") && attempt < 3) {
                            throw e
                        }
                        throw e
                    }
                } else {
                    // When openPrinter fails, the method waits 1000 ms before retrying. After the
                    // third failure it logs and returns without reaching the final log line.
                    if (attempt < 3) {
                        Thread.sleep(1000)
                        continue
                    } else {
                        callback?.log(
                            "Impressora não conectada após " +
                                3 +
                                " tentativas"
                        )
                        return
                    }
                }
            } catch (e: Exception) {
                lastException = e
                // Any exception is kept as lastException, and the next attempt waits 2000 ms.
                // After the third exception, its message is logged below.
                if (attempt < 3) Thread.sleep(2000)
            }
        }
        callback?.log("Erro ao imprimir após 3 tentativas: " + lastException?.message)
    }

    // ---- Helpers de impressão ----

    fun centerJustify(printerService: PrinterService) {
        try {
            // Alignment is sent only after connectPrinter succeeds. Every failure here is
            // swallowed, so printing goes on with whatever alignment the printer has.
            if (!connectPrinter(printerService)) return
            printerService.printText("\u001ba\u0001", null)
            Thread.sleep(100)
        } catch (ignore: Exception) {}
    }

    fun isImageBytes(data: ByteArray): Boolean {
        // The size guard keeps the index reads below in bounds. Any array shorter than 4 bytes
        // counts as non-image.
        if (data.size < 4) return false
        // PNG: 89 50 4E 47 ; JPEG: FF D8 ... FF D9
        val png = data[0] == 0x89.toByte() && data[1] == 0x50.toByte() &&
            data[2] == 0x4E.toByte() && data[3] == 0x47.toByte()
        // JPEG needs both its start bytes and its end bytes. A JPEG-headed array with other
        // trailing bytes is therefore treated as text.
        val jpeg = data[0] == 0xFF.toByte() && data[1] == 0xD8.toByte() &&
            data[data.size - 2] == 0xFF.toByte() && data[data.size - 1] == 0xD9.toByte()
        return png || jpeg
    }

    companion object {
        /**
         * Holds the most recently constructed bridge. It is set in init and cleared on that
         * activity's ON_DESTROY.
         */
        var instance: PrinterBridge? = null
        var connected = false
        var listener: ActivityResultLauncher<Intent>? = null
        var statusCallback: ResultCallback? = null
        val pending = ArrayList<PendingOperation>()

        /** Imprime o conteúdo se não estiver vazio e a impressora estiver disponível. */
        fun printWhenReady(bridge: PrinterBridge, content: String) {
            // Unlike printBase64, blank content and a failed check return silently without calling
            // callback. printText then reopens the printer again on each of its attempts.
            if (content.isBlank()) return
            if (!bridge.checkPrinter()) {
                return
            }
            content.take(100)
            bridge.printText(content)
        }
    }
}
