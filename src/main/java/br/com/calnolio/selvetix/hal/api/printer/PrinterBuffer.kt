package br.com.calnolio.selvetix.hal.api.printer

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import br.com.calnolio.selvetix.hal.api.printer.customize.PrinterCustomizedText

/**
 * Buffer de impressão parcelizável, responsável por conter o buffer de impressão.
 *
 * @Param [buffer] é um MutableList de Any, ele pode conter tanto strings, quanto bitmaps utilizados para
 * impressão na impressora.
 */
class PrinterBuffer(
    buffer: MutableList<Any> = mutableListOf(),
    var step: Int = NO_PRINTER_STEP
) : Parcelable {

    /**
     * The list is held by reference, not copied. readFromParcel may replace it.
     */
    var buffer: MutableList<Any> = buffer
        private set

    /**
     * this() sets the defaults first; readFromParcel then overwrites both fields.
     */
    constructor(`in`: Parcel) : this() {
        readFromParcel(`in`)
    }

    /**
     * Adiciona um [image] ao bufder de impressão.
     * Ele será impresso na ordem em que foi adicionado.
     *
     * @param image Bitmap a ser impresso.
     */
    fun addImage(image: Bitmap) {
        buffer.add(image)
    }

    /**
     * Adiciona um [line] ao bufder de impressão.
     * Ele será impresso na ordem em que foi adicionado.
     *
     * @param line String a ser impresso.
     */
    fun addLine(line: String) {
        buffer.add(line)
    }


    /**
     * Adiciona um [customizedText] ao bufder de impressão.
     * Ele será impresso na ordem em que foi adicionado.
     *
     * @param customizedText objeto de texto customizado a ser impresso o texto.
     */
    fun addLine(customizedText: PrinterCustomizedText) {
        buffer.add(customizedText)
    }


    override fun describeContents(): Int {
        return 0
    }

    fun readFromParcel(`in`: Parcel) {
        // Starts from a fresh list so parcel items are not appended to earlier content.
        buffer = mutableListOf()
        // Items must be types Parcel.writeList can write. Strings and Bitmaps qualify.
        `in`.readList(buffer, Any::class.java.classLoader)
        // Must read in the same order writeToParcel writes: list first, then step.
        step = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a snapshot copy of the list, then the step.
        dest.writeList(buffer.toList())
        dest.writeInt(step)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PrinterBuffer> {
            override fun createFromParcel(source: Parcel) = PrinterBuffer(source)

            override fun newArray(size: Int): Array<PrinterBuffer?> = arrayOfNulls(size)
        }

        /**
         * The default step when the caller does not set one.
         */
        const val NO_PRINTER_STEP = -1
    }
}
