/*
 * Immutable value that pairs a three-letter command identifier with its text output and integer
 * result code. The companion object lists those identifiers.
 */
package br.com.calnolio.selvetix.hal.api.bc

data class PinpadResult(
    val command: String,
    val output: String,
    val resultCode: Int
) {
    /**
     * For commands that yield only a code. Because this is a data class, PinpadResult(OPN, 15)
     * equals PinpadResult(OPN, "", 15).
     */
    constructor(command: String, resultCode: Int) : this(command, "", resultCode)

    companion object {
        const val OPN = "OPN"
        const val CLO = "CLO"
        const val CNG = "CNG"
        const val GEN = "GEN"
        const val DSP = "DSP"
        const val ENB = "ENB"
        const val GIN = "GIN"
        const val GKY = "GKY"
        const val FNC = "FNC"
        const val GPN = "GPN"
        const val GCR = "GCR"
        const val CKE = "CKE"
        const val DEX = "DEX"
        const val GOC = "GOC"
        const val CHP = "CHP"
        const val RMC = "RMC"
        const val GDU = "GDU"
        const val TLI = "TLI"
        const val TLR = "TLR"
        const val TLE = "TLE"
        const val GTS = "GTS"
        const val DWK = "DWK"
    }
}
