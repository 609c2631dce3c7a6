package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * Printer configurations
 */
data class PlugPagPrinterData(

    /**
     * Path to the image file
     */
    val filePath: String,
    val printerQuality: Int,
    var steps: Int
) {

    init {
        // Steps lower than 70 are raised to 70
        val maxTimePerImage = 70
        val maxTime = maxTimePerImage
        // For example, steps 30 becomes 70, while 100 stays 100. copy() also passes through this.
        steps = if (steps >= maxTime) steps else maxTime
    }
}
