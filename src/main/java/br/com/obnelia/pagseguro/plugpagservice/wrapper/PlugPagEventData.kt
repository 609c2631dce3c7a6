package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * A progress event of the service. An event with only a message has the code -2.
 */
data class PlugPagEventData(val eventCode: Int, val customMessage: String?) {

    constructor(customMessage: String?) : this(ON_EVENT_MESSAGE_ONLY, customMessage)

    companion object {
        const val ON_EVENT_MESSAGE_ONLY = -2
    }
}
