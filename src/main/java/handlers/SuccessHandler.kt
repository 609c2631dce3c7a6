package handlers

/**
 * Callback that receives one value.
 */
fun interface SuccessHandler {
    operator fun invoke(value: Any?)
}
