/*
 * Drives a UPrinter service. print checks the printer status, resets the device, sends each
 * buffered item as text or as a bitmap, feeds paper, checks the status again and then starts
 * printing, reporting through PrintCallback. Before each text item, a setMode/setSpeed pair sets
 * the font size. handlePrinterError turns device error codes into the negative codes passed to the
 * callback. The printer and statistics handles are fetched lazily from deviceHelperProvider and
 * then reused.
 */
package br.com.calnolio.selvetix.hal.landi.printer

import android.content.Context
import android.graphics.Bitmap
import android.os.RemoteException

import br.com.calnolio.selvetix.hal.api.printer.DarknessLevel
import br.com.calnolio.selvetix.hal.api.printer.PrintCallback
import br.com.calnolio.selvetix.hal.api.printer.Printer
import br.com.calnolio.selvetix.hal.api.printer.PrinterBuffer
import br.com.calnolio.selvetix.hal.api.printer.customize.Alignment
import br.com.calnolio.selvetix.hal.api.printer.customize.CustomizedTextSize
import br.com.calnolio.selvetix.hal.api.printer.customize.PrinterCustomizedText
import br.com.calnolio.selvetix.hal.landi.helper.DeviceHelperComponent

import app.ipc.StatisticsProxy
import app.ipc.StatisticsService

import com.brirara.apiservice.aidl.printer.UPrinter

import java.io.ByteArrayOutputStream

/**
 * Printer whose UPrinter and StatisticsService handles come from deviceHelperProvider.
 */
class LandiPrinter(properties: Map<String, Any>) : Printer(properties), DeviceHelperComponent {

    override val context: Context
        get() = properties["KEY_CONTEXT"] as Context

    /**
     * Declared above the init block, so it is already initialised when init calls
     * setPrinterDarkness; the printer handle is therefore requested during construction.
     */
    private val printerLazy = lazy {
        deviceHelperProvider.get<UPrinter>(context, UPrinter::class)
    }

    private val statisticsLazy = lazy {
        deviceHelperProvider.get<StatisticsService>(context, StatisticsService::class)
    }

    init {
        // Any failure here, including one from fetching the printer, is caught inside
        // setPrinterDarkness, so construction still completes.
        setPrinterDarkness(DarknessLevel.HIGH)
    }

    private fun convertBitmapToByteArray(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, BITMAP_MAX_QUALITY, stream)
        return stream.toByteArray()
    }

    private fun getPrinter(): UPrinter {
        return printerLazy.value
    }

    private fun getStatistics(): StatisticsService {
        return statisticsLazy.value
    }

    private fun handleBitmap(bitmap: Bitmap) {
        var toPrint = bitmap

        // Only the width is clamped and the height is kept, so a 760x200 image becomes 380x200 and
        // is squeezed horizontally.
        if (bitmap.width > MAX_PRINTER_WIDTH) {
            toPrint = Bitmap.createScaledBitmap(bitmap, MAX_PRINTER_WIDTH, bitmap.height, false)
        }

        val bitmapArray = convertBitmapToByteArray(toPrint)
        getPrinter().printBitmap(bitmapArray)
    }

    private fun handleCustomizedText(customizedText: PrinterCustomizedText) {
        // Alignment is passed to printText as 0, 1 or 2; plain strings in print use 0, the same
        // value as LEFT.
        val alignment = when (customizedText.getAlignment()) {
            Alignment.LEFT -> 0
            Alignment.CENTER -> 1
            Alignment.RIGHT -> 2
        }

        // The size is set before every customized text, so each item uses its own mode and speed
        // rather than the previous item's.
        when (customizedText.getTextSize()) {
            CustomizedTextSize.HUGE_10_COLUMNS -> setFontSizeToHuge()
            CustomizedTextSize.BIG_16_COLUMNS -> setFontSizeToBig()
            CustomizedTextSize.MEDIUM_32_COLUMNS -> setFontSizeToMedium()
            CustomizedTextSize.SMALL_48_COLUMNS -> setFontSizeToSmall()
        }

        getPrinter().printText(alignment, customizedText.getText())
    }

    private fun setFontSizeToBig() {
        getPrinter().setMode(4)
        getPrinter().setSpeed(2)
    }

    private fun setFontSizeToDefault() {
        getPrinter().setMode(6)
        getPrinter().setSpeed(1)
    }

    private fun setFontSizeToHuge() {
        getPrinter().setMode(4)
        getPrinter().setSpeed(9)
    }

    private fun setFontSizeToMedium() {
        getPrinter().setMode(4)
        getPrinter().setSpeed(1)
    }

    private fun setFontSizeToSmall() {
        getPrinter().setMode(3)
        getPrinter().setSpeed(4)
    }

    override fun getPrintWidth(): Int {
        return MAX_PRINTER_WIDTH
    }

    override fun getStepsForMillimeter(): Int {
        return -1 // Landi does't inform steps for millimeters
    }

    override fun getStepsToCut(): Int {
        return -1 // Landi does't inform steps to each cut
    }

    /**
     * Throws ClassCastException if the provider returns a StatisticsService that is not a
     * StatisticsProxy.
     */
    @Throws(RemoteException::class)
    override fun getTotalMillimetersPrinted(): Int {
        return (getStatistics() as StatisticsProxy).statistics.total
    }

    override fun hasPrinterSupport(): Boolean {
        return true
    }

    override fun print(printerBuffer: PrinterBuffer, printCallback: PrintCallback) {
        // A non-zero status stops the job before anything is sent, and the code is translated for
        // the callback.
        val preStatus = getPrinter().status
        if (preStatus != 0) {
            printCallback.onError(handlePrinterError(preStatus))
            return
        }

        getPrinter().initPrinter()
        getPrinter().clearBuffer()

        printerBuffer.buffer.forEach { data ->
            when (data) {
                is String -> {
                    // Plain strings reset the font to the default mode and speed, so a size chosen
                    // by an earlier customized text does not carry over.
                    setFontSizeToDefault()
                    getPrinter().printText(0, data)
                }
                is PrinterCustomizedText -> {
                    handleCustomizedText(data)
                }
                is Bitmap -> {
                    handleBitmap(data)
                }
                else -> {
                    // An unsupported item type ends the job with -51, without feeding paper or
                    // calling startPrint, even if earlier items were already sent.
                    printCallback.onError(-51)
                    return
                }
            }
        }

        if (printerBuffer.step != -1) {
            getPrinter().feedPaper() // UPrinter.feedPaper takes no length: printerBuffer.step
        } else {
            getPrinter().feedPaper() // and DEFAULT_PRINTER_STEP_PX go unsent
        }

        // A second status check, made after every item is sent, catches a status change since the
        // first check.
        val midStatus = getPrinter().status
        if (midStatus != 0) {
            printCallback.onError(handlePrinterError(midStatus))
            return
        }

        // The outcome comes through the finish and error handlers registered here, not through
        // this method's return.
        getPrinter().startPrint {

            finish {
                printCallback.onSuccess()
            }

            error { errorCode ->
                printCallback.onError(handlePrinterError(errorCode))
            }
        }
    }

    override fun setPrinterDarkness(darkness: DarknessLevel): Int {
        // Any Throwable, including a failure to get the printer handle, gives FAILURE_FLAG; the
        // empty else branch leaves the gray level unchanged and still returns SUCCESS_FLAG.
        try {
            when (darkness) {
                DarknessLevel.LOW -> {
                    getPrinter().setGrayLevel(MIN_GRAY_SCALE)
                }
                DarknessLevel.MEDIUM -> {
                    getPrinter().setGrayLevel(MEDIUM_GRAY_SCALE)
                }
                DarknessLevel.HIGH -> {
                    getPrinter().setGrayLevel(MAX_GRAY_SCALE)
                }
                else -> {
                }
            }
        } catch (ex: Throwable) {
            return FAILURE_FLAG
        }
        return SUCCESS_FLAG
    }

    companion object {
        private const val DEFAULT_PRINTER_STEP_PX = 100
        private const val MAX_PRINTER_WIDTH = 380
        private const val MAX_GRAY_SCALE = 10
        private const val MEDIUM_GRAY_SCALE = 5
        private const val MIN_GRAY_SCALE = 1
        private const val BITMAP_MAX_QUALITY = 100
    }

    /**
     * Unlisted codes map to -52, and some device codes share one result: 240 and 244 both give
     * -53, and 227 and 225 both give -54.
     */
    internal fun handlePrinterError(errorCode: Int): Int {
        return when (errorCode) {
            40961 -> -50
            245 -> -56
            243 -> -57
            240 -> -53
            244 -> -53
            238 -> -58
            227 -> -54
            225 -> -54
            247 -> -55
            40962 -> -56
            else -> -52
        }
    }
}
