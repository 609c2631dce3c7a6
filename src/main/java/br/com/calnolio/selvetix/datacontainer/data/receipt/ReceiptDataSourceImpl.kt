package br.com.calnolio.selvetix.datacontainer.data.receipt

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import br.com.calnolio.selvetix.datacontainer.api.receipt.ReceiptTypeEnum
import br.com.calnolio.selvetix.datacontainer.api.receipt.ReceiptTypeEnum.CANCEL_CLIENT
import br.com.calnolio.selvetix.datacontainer.api.receipt.ReceiptTypeEnum.CANCEL_MERCHANT
import br.com.calnolio.selvetix.datacontainer.api.receipt.ReceiptTypeEnum.PAYMENT_CLIENT
import br.com.calnolio.selvetix.datacontainer.api.receipt.ReceiptTypeEnum.PAYMENT_MERCHANT
import br.com.calnolio.selvetix.datacontainer.data.receipt.model.Receipt
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

internal class ReceiptDataSourceImpl(val context: Context) : ReceiptDataSource {

    /**
     * Root path for all the receipts.
     */
    private val prefixPath = context.filesDir.toString() + "/" + RECEIPTS_FOLDER + "/"
    /**
     * Payment type receipts path.
     */
    private val paymentPath = prefixPath + PAYMENT_FOLDER_NAME + "/"
    /**
     * Cancel type receipts path.
     */
    private val cancelPath = prefixPath + CANCEL_FOLDER_NAME + "/"

    /**
     * Transaction unique id.
     */
    private lateinit var receiptId: String

    /**
     * Returns true only when the image file was written with a non-empty length; every exception
     * or error is reported as false.
     */
    override fun save(receiptTypeEnum: ReceiptTypeEnum, receiptImage: Bitmap, receiptId: String): Boolean {
        // Must be set first: getReceiptFilePath reads this field, not a parameter.
        this.receiptId = receiptId

        val directory = getDirectory(receiptTypeEnum)
        val filepath = getReceiptFilePath(receiptTypeEnum)
        val receiptFile = File(filepath)
        val receiptsFolderFile = File(directory)

        try {

            // Checked before anything is deleted or created, so an id whose canonical path escapes
            // the type's folder changes nothing on disk.
            if (!isInsideDirectory(directory, filepath)) {
                return false
            }

            // Every subdirectory whose path differs from the given string is deleted recursively.
            cleanOthersReceiptDirectories(receiptsFolderFile, directory + this.receiptId)

            // The receipt's own folder must exist before createNewFile, which would otherwise
            // throw and make the save return false.
            createDirectoryIfNeeded(directory + this.receiptId + "/")

            // Returns false if the file already exists; the stream below truncates and rewrites it
            // either way.
            receiptFile.createNewFile()

            return writeImageOnFile(receiptImage, receiptFile)
        } catch (exception: Exception) {
            exception.printStackTrace()
        } catch (throwable: Throwable) {
            // any other error is reported as a failed save
        }
        return false
    }

    /**
     * "Latest" is the first entry listed in the type's folder; File.listFiles gives no ordering
     * guarantee.
     */
    override fun get(receiptTypeEnum: ReceiptTypeEnum): Receipt {
        return get(receiptTypeEnum, getLatestReceiptId(receiptTypeEnum))
    }

    override fun get(receiptTypeEnum: ReceiptTypeEnum, receiptId: String): Receipt {
        // Shared state: getReceiptFilePath reads this field, so it must be set before the path is
        // built.
        this.receiptId = receiptId

        val filepath = getReceiptFilePath(receiptTypeEnum)

        if (isInsideDirectory(getDirectory(receiptTypeEnum), filepath) && File(filepath).exists()) {
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val bitmap = BitmapFactory.decodeFile(filepath, options)
            return Receipt(this.receiptId, receiptTypeEnum, bitmap)
        }

        // Thrown both for a path outside the type's folder and for a missing file.
        throw FileNotFoundException("Receipt not found!")
    }

    /**
     * Types whose folder is missing or empty are skipped instead of failing the whole listing.
     */
    override fun getReceiptAvailability(): List<Receipt> {
        val receiptList = mutableListOf<Receipt>()

        ReceiptTypeEnum.values().forEach {
            val latestReceiptId = try {
                getLatestReceiptId(it)
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }

            if (latestReceiptId != null) {
                // Sets the shared field that getReceiptFilePath reads.
                receiptId = latestReceiptId
                val filepath = getReceiptFilePath(it)

                // Client and merchant receipts share a folder per type, so the first listed id may
                // hold only one of the two files.
                if (File(filepath).exists()) {
                    receiptList.add(get(it, receiptId))
                }
            }
        }
        return receiptList
    }

    override fun deleteAll(): Boolean {
        // Only an entry named exactly RECEIPTS_FOLDER directly under filesDir is removed.
        val receiptsFolder = context.filesDir?.listFiles { file: File ->
            file.name == RECEIPTS_FOLDER
        }?.firstOrNull()

        // False when the folder is absent or not every file could be deleted.
        return receiptsFolder?.deleteRecursively() ?: false
    }

    /**
     * Deletes every receipt directory inside the given folder, except the excluded one.
     * @param receiptsFolderFile holds the receipts folder file descriptor whose sub directories
     *  are deleted.
     * @param directory file path to be considered as an exception here.
     */
    private fun cleanOthersReceiptDirectories(receiptsFolderFile: File, directory: String) {
        if (receiptsFolderFile.exists()) {
            receiptsFolderFile.listFiles { o: File ->
                o.isDirectory && o.path != directory
            }?.map { file -> file.deleteRecursively() }
        }
    }

    /**
     * Checks that the given file path resolves to a location inside the given directory.
     */
    private fun isInsideDirectory(directory: String, filepath: String): Boolean {
        // The trailing separator stops a sibling whose name merely starts with the folder name
        // from matching. Canonical paths resolve ".." segments in the id first.
        val basePath = File(directory).canonicalPath + File.separator
        return File(filepath).canonicalPath.startsWith(basePath)
    }

    /**
     * Create a directory path if it does not exist. This generates the expect reciept folder structure.
     */
    private fun createDirectoryIfNeeded(directory: String) {
        if (!File(directory).exists()) {
            File(directory).mkdirs()
        }
    }

    /**
     * Writes the receipt image as PNG into the given file.
     * @param image the receipt bitmap to be written
     * @param receiptFile the file descriptor (path) for the receipt print to exist.
     * @return true if the file exists and is not empty after writing.
     */
    private fun writeImageOnFile(image: Bitmap, receiptFile: File): Boolean {
        var fos: FileOutputStream? = null

        var success = false

        try {
            fos = FileOutputStream(receiptFile)
            // The compress result is not used; success is judged by the file's length instead.
            image.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, fos)
            success = receiptFile.exists() && receiptFile.length() > 0
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return success

    }

    /**
     * Returns the name of the first entry listed in the given folder.
     * @param receiptFolder the folder holding the receipt directories.
     */
    private fun fetchFirstOccurrence(receiptFolder: File): String {
        // Null when the folder does not exist or is not a directory; both cases end in
        // FileNotFoundException.
        val filteredList = receiptFolder.listFiles()?.firstOrNull()

        return filteredList?.name ?: throw FileNotFoundException("Receipt not found!")
    }

    /**
     * Get the transaction id for the first receipt found in its folder.
     * @param type represents the transaction type (payment or cancel)
     * @return the ID of the first receipt found.
     */
    private fun getLatestReceiptId(type: ReceiptTypeEnum): String {
        val directory = getDirectory(type)
        val receiptFolder = File(directory)
        return fetchFirstOccurrence(receiptFolder)
    }

    /**
     * Builds the receipt file path for the given type and the current receipt id.
     * @param type the receipt type (payment or cancellation)
     * @return the path of the receipt image file.
     */
    private fun getReceiptFilePath(type: ReceiptTypeEnum): String {
        return when (type) {
            PAYMENT_CLIENT ->
                paymentPath + "$receiptId/$CLIENT_RECEIPT_FILENAME"
            PAYMENT_MERCHANT ->
                paymentPath + "$receiptId/$MERCHANT_RECEIPT_FILENAME"
            CANCEL_MERCHANT ->
                cancelPath + "$receiptId/$MERCHANT_RECEIPT_FILENAME"
            CANCEL_CLIENT ->
                cancelPath + "$receiptId/$CLIENT_RECEIPT_FILENAME"
        }
    }

    /**
     * Represents the whole path for a transaction (payment or cancellation path) based on it's type.
     * @param type the transaction type (payment or cancellation)
     * @return a valid combined file path
     */
    private fun getDirectory(type: ReceiptTypeEnum): String {
        return when (type) {
            PAYMENT_MERCHANT, PAYMENT_CLIENT ->
                paymentPath
            CANCEL_CLIENT, CANCEL_MERCHANT ->
                cancelPath
        }
    }

    companion object {
        /**
         * PNG is lossless, so Bitmap.compress ignores this value.
         */
        private const val IMAGE_QUALITY = 100

        private const val RECEIPTS_FOLDER = "receipts"
        private val PAYMENT_FOLDER_NAME = "payment"
        private val CANCEL_FOLDER_NAME = "cancel"

        private const val MERCHANT_RECEIPT_FILENAME = "merchant.png"
        private const val CLIENT_RECEIPT_FILENAME = "client.png"

        /**
         * True for the receipts folder itself, the entry deleteAll removes.
         */
        @JvmStatic
        fun isReceiptsFolder(file: File): Boolean = file.name == RECEIPTS_FOLDER
    }

}
