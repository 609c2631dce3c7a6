/*
 * Declares a callback-style activation API and a companion factory that builds its implementation
 * from repositories held in Providers, so callers get an instance through get() instead of
 * constructing one.
 */
package br.com.calnolio.sdk.android.activation.domain.model.api

import app.di.Providers
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Result

interface ActivationApi {
    /**
     * Both calls return nothing; the outcome is delivered as a Result to onComplete, or as a
     * Throwable to onError.
     */
    fun activate(activation: Activation, onComplete: (Result) -> Unit, onError: (Throwable) -> Unit)
    fun update(activation: Activation, onComplete: (Result) -> Unit, onError: (Throwable) -> Unit)

    companion object {
        // Each call builds a new implementation, reading the five repositories from Providers at
        // that moment.
        fun get(): ActivationApi {
            return ActivationApiImpl(
                Providers.dateTimeRepository.value,
                Providers.activationRepository.value,
                Providers.confirmationRepository.value,
                Providers.merchantRepository.value,
                Providers.phcConfigurationRepository.value
            )
        }
    }
}
