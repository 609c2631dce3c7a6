/*
 * Exception whose message and code field both hold an integer error code.
 */
package br.com.calnolio.selvetix.hal.api.printer.exception

class PrinterException(val code: Int): Exception("Exception with $code")
