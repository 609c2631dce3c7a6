package br.com.calnolio.sdk.android.activation.domain.model.api

import app.di.Providers
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation

interface ActivationApi {
    fun activate(activation: Activation, onComplete: (Any?) -> Unit, onError: (Throwable) -> Unit)
    fun update(activation: Activation, onComplete: (Any?) -> Unit, onError: (Throwable) -> Unit)

    companion object {
        // Each call builds a new implementation, reading the five repositories from Providers at
        // that moment.
        fun get(): ActivationApi {
            return ActivationApiImpl(
                Providers.dateTimeRepository.value,
                Providers.activationRepository.value,
                Providers.phcConfigurationRepository.value,
                Providers.merchantRepository.value,
                Providers.keyRepository.value
            )
        }
    }
}
