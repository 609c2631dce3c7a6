/*
 * Collects text lines, bitmaps and base64 images into a PrinterBuffer and prints it through the
 * platform PrinterProvider during the provider's background step. The add methods only fill the
 * buffer, and nothing is sent until doInBackground calls print. print blocks the calling thread on
 * a ConditionVariable until the printer callback opens it. Outcomes are reported through the base
 * class's success flag and errorsList.
 */
package br.com.calnolio.selvetix.providers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.ConditionVariable
import android.util.Base64
import br.com.calnolio.pay.core.PAL
import br.com.calnolio.pay.core.PrinterProvider
import br.com.calnolio.payment.domain.datamodel.PrinterBuffer
import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.interfaces.PrintCallback
import stone.application.enums.ErrorsEnum
import stone.application.interfaces.StoneCustomizedText
import stone.logger.StoneLogger
import stone.providers.BaseProvider
import stone.providers.model.printer.CustomizedText
import stone.repository.transaction.TransactionRepository
import stone.utils.CacheHelper
import stone.utils.pal.PalTransactionParser

open class PosPrintProvider : BaseProvider {

    private val logger = StoneLogger.getLogger("PosPrintProvider")
    private val conditionVariable = ConditionVariable()
    /**
     * Shared by every add call and by print. The second constructor lets callers supply their own
     * buffer together with a cache helper and a transaction repository.
     */
    private val printerBuffer: PrinterBuffer

    constructor(context: Context) : super(context) {
        this.printerBuffer = PrinterBuffer()
    }

    constructor(
        context: Context,
        printerBuffer: PrinterBuffer,
        cacheHelper: CacheHelper,
        transactionRepository: TransactionRepository
    ) : super(context, cacheHelper, transactionRepository) {
        this.printerBuffer = printerBuffer
    }

    fun addBase64Image(encodedImage: String) {
        logger.debug("addBase64Image(encodedImage={})", encodedImage)
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null for bytes that are not an image, and addBitmap's non-null parameter then
        // rejects that null with an exception.
        val decodedString = Base64.decode(encodedImage, Base64.DEFAULT)
        val decodedByte =
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        addBitmap(decodedByte)
        logger.debug("addBase64Image")
    }

    fun addBitmap(bitmap: Bitmap) {
        logger.debug("addBitmap(bitmap= {})", bitmap)
        printerBuffer.addImage(bitmap)
        logger.debug("addBitmap")
    }

    fun addLine(line: String) {
        logger.debug("addLine(line= {})", line)
        printerBuffer.addLine(line)
        logger.debug("addLine")
    }

    fun addLine(stoneCustomizedText: StoneCustomizedText) {
        logger.debug("addLine(stoneCustomizedText={})", stoneCustomizedText)
        val customizedText = CustomizedText(stoneCustomizedText)
        printerBuffer.addLine(customizedText)
        logger.debug("addLine")
    }

    override fun doInBackground(vararg params: Any?): Any? {
        logger.trace("doInBackground(params = {})", params)
        // When the base result is false, this returns success unchanged. When it is true, this
        // prints and returns null, leaving the outcome in success and errorsList.
        if (super.doInBackground(*params) as Boolean) {
            print()
        } else {
            return success
        }
        logger.trace("doInBackground")
        return null
    }

    internal fun print() {
        logger.debug("print()")
        // A PalException from getPrinterProvider is recorded as UNEXPECTED_STATUS_COMMAND, and the
        // method returns without printing.
        val printerProvider: PrinterProvider = try {
            PAL.getPrinterProvider()!!
        } catch (e: PalException) {
            logger.error("Error getting printer provider", e)
            errorsList.add(ErrorsEnum.UNEXPECTED_STATUS_COMMAND)
            return
        }
        // On a device without printing support, this records NO_PRINT_SUPPORT and returns before
        // the buffer is sent.
        if (!printerProvider.isSupportedPrinting()) {
            errorsList.add(ErrorsEnum.NO_PRINT_SUPPORT)
            return
        }
        // onError leaves success untouched, so a failed print shows only as the parsed error added
        // to errorsList.
        printerProvider.print(printerBuffer, object : PrintCallback {
            override fun onSuccess() {
                success = true
                conditionVariable.open()
            }

            override fun onError(errorCode: Int) {
                // The printer's error code is parsed with a fixed first argument of -5, and only
                // the resulting enum is kept.
                errorsList.add(
                    PalTransactionParser.parsePalResultCodeToErrorsEnum(
                        -5,
                        errorCode
                    )
                )
                conditionVariable.open()
            }
        })
        // Blocks until either callback opens the variable. Nothing here closes it again, so a
        // second print on the same instance does not wait for its callback.
        conditionVariable.block()
        logger.debug("print")
    }
}
