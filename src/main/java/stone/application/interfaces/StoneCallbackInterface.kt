package stone.application.interfaces

/**
 * Result of a provider run: onSuccess, or onError with the reasons in the provider's errorsList.
 */
interface StoneCallbackInterface {
    fun onSuccess()
    fun onError()
}
