/*
 * Keeps a running total of printed height as one decimal integer in a text file in a PRINTER
 * folder on external storage. Each public method first calls verifyFolder to fix the shared path.
 * Incrementing is a read followed by an overwrite with the sum, and any failure is printed and
 * swallowed.
 */
package br.com.calnolio.selvetix.hal.api.printer

import android.content.Context
import android.os.Environment
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import org.slf4j.LoggerFactory

class PrintPixelStorage(val context: Context) {

    /**
     * Sets the shared PATH_FOLDER used by every instance; the other methods call it before they
     * touch the file.
     */
    private fun verifyFolder() {
        PATH_FOLDER = Environment.getExternalStorageDirectory()
            .absolutePath + File.separator + FOLDER_NAME
        val folder = File(PATH_FOLDER)
        if (!folder.exists()) {
            logger.debug("create new printer folder")
            // mkdir creates only this last folder, not any missing parents.
            folder.mkdir()
        }
    }

    // Pixels printed
    fun incrementPixelSizeStorage(pixelSize: Int) {
        verifyFolder()
        try {
            // Example: a stored 120 plus 30 writes 150. A failed read counts as 0, so the total
            // restarts from pixelSize.
            val line: String = readPixelStorage().plus(pixelSize).toString()
            writePixelStorage(line.toInt())
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    fun readPixelStorage(): Int {
        try {
            verifyFolder()
            val file = File(PATH_FOLDER, FILE_NAME)
            val fileReader = FileReader(file)
            val bufferedReader = BufferedReader(fileReader)
            var result: String = ""
            bufferedReader.forEachLine { result = result + it }
            // An absent file, or empty or non-numeric content, throws here and ends in the return
            // of 0.
            return result.toInt()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        return 0
    }

    fun writePixelStorage(pixelSize: Int) {
        try {
            verifyFolder()
            // FileOutputStream without append replaces the previous total with the new digits.
            val writer = FileOutputStream(File(PATH_FOLDER, FILE_NAME));
            writer.write(pixelSize.toString().toByteArray())
            writer.close()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }


    companion object {
        private val logger = LoggerFactory.getLogger("PrintPixelStorage")

        private const val FILE_NAME = "savePixelSizeWhenPrinted.txt"
        private const val FOLDER_NAME = "PRINTER"
        private var PATH_FOLDER: String = "default"
    }
}
