package br.com.obnelia.pagseguro.plugpagservice.wrapper.exception

/**
 * A failure reported by the PlugPag service or the wrapper; errorCode is the service's code, empty
 * when it sent none.
 */
class PlugPagException(
    override val message: String?,
    val errorCode: String,
    override val cause: Throwable?
) : Exception(message, cause) {

    constructor(message: String, errorCode: String) : this(message, errorCode, null)

    constructor(message: String) : this(message, "", null)

    constructor(cause: Throwable) : this(cause.message, "", cause)

    constructor() : this(null, "", null)
}
