package handlers

/**
 * Callback that receives one message.
 */
fun interface ErrorHandler {
    operator fun invoke(message: String)
}
