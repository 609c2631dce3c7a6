package handlers

/**
 * Callback that receives one value.
 */
fun interface ResultHandler {
    operator fun invoke(value: Any?)
}
