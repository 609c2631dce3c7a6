package stone.exception

/**
 * The transaction's status does not allow the operation (for example a receipt of a declined one).
 */
open class InvalidTransactionStatusException(message: String) : Exception(message)
