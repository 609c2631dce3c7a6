/*
 * Wraps the pinpad's table-load commands and timestamp query, turning PinpadException into
 * PalException. A command that fails with PP_CANCEL is retried by the method calling itself again.
 * A few result codes that count as harmless for a given step are only logged. TablesController
 * calls these methods in the order init, records, end.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.tables

import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.tables.BaseTable
import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode
import br.com.calnolio.selvetix.hal.api.bc.exception.PinpadException
import br.com.calnolio.selvetix.hal.api.bc.ext.getTimeStampOrThrows
import br.com.calnolio.selvetix.hal.api.bc.ext.tableLoadEndOrThrows
import br.com.calnolio.selvetix.hal.api.bc.ext.tableLoadInitOrThrows
import br.com.calnolio.selvetix.hal.api.bc.ext.tableLoadRecOrThrows
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.toPalException
import org.slf4j.LoggerFactory

class TablesMaintenance(private val pinpad: Pinpad) {
    private val logger = LoggerFactory.getLogger("TablesMaintenance")

    companion object {
        const val RECORD_AMOUNT = "01"
    }

    // Result code 13 means the command was aborted and is run again

    @Throws(PalException::class)
    fun executeTableLoadEnd() {
        try {
            pinpad.tableLoadEndOrThrows()
        } catch (exception: PinpadException) {
            when (exception.result.resultCode) {
                // The line after the recursive call runs only once the retry has returned without
                // throwing.
                ResultCode.PP_CANCEL -> {
                    logger.error("Command ${exception.result.command} was aborted, running it again")
                    executeTableLoadEnd()
                    logger.error("Result [{}] can only happen if previous call was aborted")
                }
                // PP_INVCALL at this step is logged and treated as success, so no exception
                // reaches the caller.
                ResultCode.PP_INVCALL -> logger.error(
                    "Result [{}] can only happen if previous call was aborted"

                )
                else -> throw exception.toPalException()
            }
        }
    }

    @Throws(PalException::class)
    fun executeTableLoadInit(tableVersion: Long) {
        // The version goes in as ten digits after "16": version 12345 becomes "160000012345".
        // Values from Tables.version() never exceed 4294967295, which has ten digits, so the field
        // is always exactly ten digits.
        val prefixTableVersion = "16" +
            tableVersion.toString().padStart(
                10, '0'
            )
        try {
            pinpad.tableLoadInitOrThrows(prefixTableVersion)
        } catch (exception: PinpadException) {
            when (exception.result.resultCode) {
                ResultCode.PP_CANCEL -> {
                    logger.error("Command ${exception.result.command} was aborted, running it again")
                    executeTableLoadInit(tableVersion)
                    logger.debug("Tables expired are expected")
                }
                // PP_TABEXP from init is expected and ignored, so the load continues.
                ResultCode.PP_TABEXP -> logger.debug(
                    "Tables expired are expected"
                )
                else -> throw exception.toPalException()
            }
        }
    }

    @Throws(PalException::class)
    fun executeTableLoadRec(input: String) {
        try {
            pinpad.tableLoadRecOrThrows(input)
        } catch (exception: PinpadException) {
            when (exception.result.resultCode) {
                ResultCode.PP_CANCEL -> {
                    logger.error("Command ${exception.result.command} was aborted, running it again")
                    executeTableLoadRec(input)
                }
                else -> {
                    throw exception.toPalException()
                }
            }
        }
    }

    @Throws(PalException::class)
    fun executeTableLoadRecs(tableList: List<BaseTable>) {
        try {
            // Records are sent one by one in list order, each as RECORD_AMOUNT followed by the
            // table's bcSerialize() output; a failure stops the loop and leaves later records
            // unsent.
            tableList.forEach {
                executeTableLoadRec(RECORD_AMOUNT.plus(it.bcSerialize()))
            }
        } catch (exception: PinpadException) {
            throw exception.toPalException()
        }
    }

    @Throws(PalException::class)
    fun getTableVersion(): Long {
        return try {
            // The reply is parsed as a Long, so a non-numeric reply throws NumberFormatException
            // rather than PalException.
            pinpad.getTimeStampOrThrows("16").toLong()
        } catch (exception: PinpadException) {
            when (exception.result.resultCode) {
                ResultCode.PP_CANCEL -> {
                    logger.error("Command ${exception.result.command} was aborted, running it again")
                    getTableVersion()
                }
                else -> throw exception.toPalException()
            }
        }
    }


}
