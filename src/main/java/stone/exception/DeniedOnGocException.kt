package stone.exception

/**
 * The card denied the transaction in the GOC (go on chip) step.
 */
open class DeniedOnGocException() : Exception("Transaction denied by the card on GOC")
