/*
 * Runs as the success callback of a server date-time fetch and turns an Activation into a signed
 * XML request sent through the activation repository's HTTP contract. It reaches that repository
 * through the owning ActivationApiImpl. The server time from the response goes into the signature.
 * ResponseHandler turns the HTTP reply into a Result for onComplete, while transport failures go
 * through ErrorHandler to onError.
 */
package br.com.calnolio.sdk.android.activation.domain.model.api

import activation.ActivationRepository
import activation.ErrorHandler
import activation.ResponseHandler
import app.auth.RequestSigner
import app.xml.XmlElements
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Result
import br.com.calnolio.sdk.android.activation.domain.model.datetime.response.DateTimeResponse
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import statusreport.SerializeAction

internal class DoActivateCallback(
    private val api: ActivationApiImpl,
    private val activation: Activation,
    private val onComplete: (Result) -> Unit,
    private val onError: (Throwable) -> Unit) : (DateTimeResponse) -> Unit {

    /**
     * Called once the date-time fetch succeeds. A failed fetch never reaches here and is reported
     * by the caller's own error callback instead.
     */
    override fun invoke(dateTimeResponse: DateTimeResponse) {
        val repository = api.activationRepository
        val dateTime = dateTimeResponse.data.dateTime
        ActivationRepository.logger.trace("activate(serverDateTime = {}, activation = {})", dateTime, activation)

        // Serialize the activation request as an XML document
        val encoder = repository.encoder
        val serializer = encoder.serializerFactory()
        val writer = encoder.writerFactory()
        serializer.setOutput(writer)
        val spec = encoder.spec
        serializer.startDocument("UTF-8", true)
        // spec.rootTag is cast to String; a non-String root tag would throw ClassCastException
        // here, before any request is sent.
        XmlElements.element(serializer, spec.rootTag as String, SerializeAction(serializer, spec, activation, 12))
        serializer.endDocument()
        val body = writer.toString()

        // Sign the request body for the Authorization header
        val stoneCode = activation.stoneCode
        val pinPadInfo = activation.pinPadInfo
        val endpoint = repository.endpoints.get(EndpointType.ACTIVATION)
        val credentials = repository.credentials
        // The signature depends on the serialized body and the server time, so both must be final
        // before this call.
        val authorization = RequestSigner.sign(
            pinPadInfo.serialNumber,
            pinPadInfo.model,
            endpoint,
            body,
            dateTime,
            activation.stoneCode,
            credentials.appKey,
            credentials.secretKey
        )
        val headers = mapOf("Authorization" to authorization)
        // ResponseHandler gets the repository and the stoneCode along with onComplete, so the
        // Result delivered to the caller is built there rather than here.
        repository.httpContract.send(
            requestBody = body,
            headers = headers,
            onComplete = ResponseHandler(repository, stoneCode, onComplete),
            onError = ErrorHandler(0, onError)
        )
        ActivationRepository.logger.trace("activate")
    }
}
