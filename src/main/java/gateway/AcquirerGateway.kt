package gateway

/**
 * The acquirer gateway the terminal transacts through: STONE, or the Pagar.me gateway, whose
 * authorization, cancellation and capture hosts have their own keys and service names.
 */
enum class AcquirerGateway {
    STONE,
    PAGAR_ME
}
