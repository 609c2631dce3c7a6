/*
 * Runs a block and absorbs any Exception it throws: the optional error callback runs first, then
 * the error is logged. Errors that are not Exceptions still propagate.
 */
package stone.utils.extensions

import org.slf4j.Logger

private fun handleError(logger: Logger, error: Throwable) = logger.error(error.message, error)

internal fun performsAvoidingExceptions(
    logger: Logger,
    onSuccess: () -> Unit,
    onError: ((Exception) -> Unit)? = null
) = try {
    onSuccess()
} catch (error: Exception) {
    onError?.invoke(error)
    handleError(logger, error)
}
