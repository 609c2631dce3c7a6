/*
 * Wraps a Printer so that each call writes a trace line on the way in, passes the same arguments
 * to the wrapped printer and then writes the returned value before handing it back unchanged. The
 * entry line has the method name and, for methods with parameters, a map from parameter names to
 * values. If the wrapped call throws, the exception passes straight through and only the entry
 * line is written. The superclass is built from the wrapped printer's properties.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import android.os.RemoteException

import br.com.calnolio.selvetix.hal.api.printer.DarknessLevel
import br.com.calnolio.selvetix.hal.api.printer.PrintCallback
import br.com.calnolio.selvetix.hal.api.printer.Printer
import br.com.calnolio.selvetix.hal.api.printer.PrinterBuffer

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Printer that traces every call, its arguments and its result, and delegates the work to [original].
 */
public class PrinterLogger(val original: Printer) : Printer(original.properties) {
    /**
     * The logger is named by a fixed string rather than by the class, so logging configuration
     * must target the name "PrinterLogger" to turn these trace lines on.
     */
    private val logger: Logger = LoggerFactory.getLogger("PrinterLogger")
    override fun getPrintWidth(): Int {
        logger.trace("{}()", "getPrintWidth")
        val result = original.getPrintWidth()
        logger.trace("{} = {}", "getPrintWidth", result)
        return result
    }

    override fun hasPrinterSupport(): Boolean {
        logger.trace("{}()", "hasPrinterSupport")
        val result = original.hasPrinterSupport()
        logger.trace("{} = {}", "hasPrinterSupport", result)
        return result
    }

    override fun print(printerBuffer: PrinterBuffer, printCallback: PrintCallback): Unit {
        // mapOf keeps insertion order, so the line reads like print({printerBuffer=...,
        // printCallback=...}) using each object's toString. The map is built on every call, even
        // when trace is off.
        logger.trace("{}({})", "print", mapOf("printerBuffer" to printerBuffer, "printCallback" to printCallback))
        // The callback is wrapped so that its notifications are traced as well
        val result = original.print(printerBuffer, PrintCallbackLogger(printCallback))
        // print returns Unit, so this line always reads "print = kotlin.Unit". It shows that the
        // call returned, not a value.
        logger.trace("{} = {}", "print", result)
        return result
    }

    override fun resetTotalMillimeterPrinted(): Int {
        logger.trace("{}()", "resetTotalMillimeterPrinted")
        val result = original.resetTotalMillimeterPrinted()
        logger.trace("{} = {}", "resetTotalMillimeterPrinted", result)
        return result
    }

    override fun getStepsForMillimeter(): Int {
        logger.trace("{}()", "getStepsForMillimeter")
        val result = original.getStepsForMillimeter()
        logger.trace("{} = {}", "getStepsForMillimeter", result)
        return result
    }

    override fun setPrinterDarkness(darkness: DarknessLevel): Int {
        logger.trace("{}({})", "setPrinterDarkness", mapOf("darkness" to darkness))
        val result = original.setPrinterDarkness(darkness)
        logger.trace("{} = {}", "setPrinterDarkness", result)
        return result
    }

    override fun getStepsToCut(): Int {
        logger.trace("{}()", "getStepsToCut")
        val result = original.getStepsToCut()
        logger.trace("{} = {}", "getStepsToCut", result)
        return result
    }

    @Throws(RemoteException::class)
    override fun getTotalMillimetersPrinted(): Int {
        logger.trace("{}()", "getTotalMillimetersPrinted")
        val result = original.getTotalMillimetersPrinted()
        logger.trace("{} = {}", "getTotalMillimetersPrinted", result)
        return result
    }
}
