/*
 * Unchecked exception for terminal library failures, carrying an optional message and cause plus a
 * string error code.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.exceptions

class TerminalLibException(override var message: String? = null, override var cause: Throwable? = null, var errorCode: String = ""): RuntimeException(message, cause) {

    constructor(message: String) : this(message = message,errorCode = "")
    /**
     * Cause-only form leaves the message null and the error code at its default.
     */
    constructor(cause: Throwable) : this(cause = cause,message = null)
    constructor(message: String,errorCode:String) : this(message = message, errorCode = errorCode, cause = null)

}
