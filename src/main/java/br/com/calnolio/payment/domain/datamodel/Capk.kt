/*
 * Holds one CAPK table record as a BaseTable, with fixed defaults for register size, table id,
 * reserved fields and checksum status. The nested builder collects every field as a string and
 * converts only the numeric ones when build runs.
 */
package br.com.calnolio.payment.domain.datamodel

import br.com.calnolio.payment.domain.tables.BaseTable
import br.com.calnolio.selvetix.bcap.compiler.generated.serialize

data class Capk(
    val registerSize: Int = 611,
    val capkTableId: Int = 2,
    val acquirerId: String,
    val recordIndex: Int,
    val rid: String,
    val index: String,
    val ruf: String = "00",
    val exponentLen: Int,
    val exponent: String,
    val modulusLen: Int,
    val modulus: String,
    val checkSumStatus: Int = 1,
    val checkSum: String,
    val ruf2: Int = 0,
    var expDate: String
) : BaseTable {

    /**
     * Delegates to the serialize extension imported from the generated bcap package.
     */
    override fun bcSerialize(): String {
        return this.serialize()
    }

    /**
     * All fields start as empty strings. Each setter overwrites its field and returns the same
     * builder so calls can chain, and a repeated call keeps the last value.
     */
    class CapkBuilder {
        private var index = ""
        private var rid = ""
        private var modulus = ""
        private var modulusLen = ""
        private var exponent = ""
        private var exponentLen = ""
        private var checkSum = ""
        private var recordIndex = ""
        private var acqNumber = ""
        private var expDate = ""

        fun acqNumber(acqNumber: String): CapkBuilder {
            this.acqNumber = acqNumber
            return this
        }

        /**
         * Only modulusLen is parsed as hex, so "80" becomes 128, while exponentLen and recordIndex
         * are parsed as decimal, so "3" stays 3. If any of these three setters was never called,
         * its empty default cannot be parsed and build throws NumberFormatException. The other
         * fields pass through as they were given.
         */
        fun build(): Capk {
            val capk = Capk(
                index = index,
                rid = rid,
                modulus = modulus,
                modulusLen = modulusLen.toInt(16),
                exponent = exponent,
                exponentLen = exponentLen.toInt(),
                checkSum = checkSum,
                recordIndex = recordIndex.toInt(),
                acquirerId = acqNumber,
                expDate = expDate
            )
            return capk
        }

        fun checkSum(checkSum: String): CapkBuilder {
            this.checkSum = checkSum
            return this
        }

        fun expDate(expDate: String): CapkBuilder {
            this.expDate = expDate
            return this
        }

        fun exponent(exponent: String): CapkBuilder {
            this.exponent = exponent
            return this
        }

        fun exponentLen(exponentLen: String): CapkBuilder {
            this.exponentLen = exponentLen
            return this
        }

        fun index(index: String): CapkBuilder {
            this.index = index
            return this
        }

        fun modulus(modulus: String): CapkBuilder {
            this.modulus = modulus
            return this
        }

        fun modulusLen(modulusLen: String): CapkBuilder {
            this.modulusLen = modulusLen
            return this
        }

        fun recordIndex(recordIndex: String): CapkBuilder {
            this.recordIndex = recordIndex
            return this
        }

        fun rid(rid: String): CapkBuilder {
            this.rid = rid
            return this
        }

        /**
         * Shows the raw strings held by the builder, before any parsing.
         */
        override fun toString(): String {
            return "CapkBuilder(index=$index, rid=$rid, modulus=$modulus, modulusLen=$modulusLen, exponent=$exponent, exponentLen=$exponentLen, checkSum=$checkSum, recordIndex=$recordIndex, acqNumber=$acqNumber, expDate=$expDate)"
        }
    }

    companion object {
        /**
         * Lets Java callers write Capk.builder() without going through Companion.
         */
        @JvmStatic
        fun builder(): CapkBuilder = CapkBuilder()
    }
}
