/*
 * Activates or updates a terminal by first fetching the server date and time for its stoneCode,
 * then handing off to DoActivateCallback, which builds, signs and sends the activation request.
 * activate configures the PHC service before anything else. It wraps the caller's onComplete so
 * that a Result.Success first starts a separate signed confirmation request and saves the returned
 * merchant. update follows the same path but skips PHC configuration and confirmation, saving only
 * the merchant.
 */
package br.com.calnolio.sdk.android.activation.domain.model.api

import activation.ActivationRepository
import activation.ErrorHandler
import app.auth.RequestSigner
import app.encode.XmlNode
import app.merchant.ActivatedMerchantRepository
import app.phc.PhcConfigurationRepository
import environment.SdkEnvironment
import br.com.calnolio.selvetix.phc.client.model.EnvironmentEnum
import br.com.calnolio.selvetix.phc.client.model.TerminalIdentifier
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Result
import br.com.calnolio.sdk.android.activation.domain.model.datetime.response.DateTimeResponse
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import confirmation.ConfirmationRepository
import confirmation.ConfirmationRequest
import confirmation.ConfirmationResponse
import confirmation.ConfirmationResponseHandler
import datetime.DateTimeRepository
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import statusreport.SerializeAction

internal class ActivationApiImpl(
    private val serverDateTimeRepository: DateTimeRepository,
    val activationRepository: ActivationRepository,
    private val confirmationRepository: ConfirmationRepository,
    private val merchantRepository: ActivatedMerchantRepository,
    private val phcConfigurationRepository: PhcConfigurationRepository) : ActivationApi {

    /**
     * The caller's onComplete runs only after the success-side effects, so when it fires the
     * merchant has already been handed to merchantRepository.save.
     */
    override fun activate(activation: Activation, onComplete: (Result) -> Unit, onError: (Throwable) -> Unit) {
        logger.trace("activate(activation = {})", activation)
        phcConfigurationRepository.configure(activation)

        val onActivateComplete: (Result) -> Unit = { response: Result ->
            if (response is Result.Success) {
                // The confirmation is started before the merchant is saved. Its outcome is only
                // logged and never reaches this method's onComplete or onError, so a failed
                // confirmation still reports the activation as successful.
                sendConfirmation(activation, response.merchant.merchantId)
                merchantRepository.save(response.merchant)
            }
            onComplete(response)
        }

        logger.trace("doActivate = {}}", activation)
        // The server time is fetched first because the request signature needs it. onError is
        // passed twice: the callback uses it for request failures, and fetchDateTime uses it for
        // failures of the time lookup itself.
        serverDateTimeRepository.fetchDateTime(
            activation.stoneCode,
            DoActivateCallback(
                this,
                activation,
                onActivateComplete,
                onError
            ),
            onError
        )
        logger.trace("doActivate")
        logger.trace("activate")
    }

    /**
     * Same flow as activate, minus the PHC configure step and the confirmation. A non-success
     * Result is passed straight through without saving anything.
     */
    override fun update(activation: Activation, onComplete: (Result) -> Unit, onError: (Throwable) -> Unit) {
        logger.trace("update = {}}", activation)

        val onUpdateComplete: (Result) -> Unit = { response: Result ->
            if (response is Result.Success) {
                merchantRepository.save(response.merchant)
            }
            onComplete(response)
        }

        logger.trace("doActivate = {}}", activation)
        serverDateTimeRepository.fetchDateTime(
            activation.stoneCode,
            DoActivateCallback(
                this,
                activation,
                onUpdateComplete,
                onError
            ),
            onError
        )
        logger.trace("doActivate")
        logger.trace("update")
    }

    /**
     * Fetches a fresh server time, because the confirmation is signed on its own. Every failure
     * path here, whether the time fetch or the HTTP send, ends in a log call only.
     */
    private fun sendConfirmation(activation: Activation, merchantId: String) {
        logger.trace("sendConfirmation(activation = {})", activation)
        serverDateTimeRepository.fetchDateTime(
            activation.stoneCode,
            { serverDateTimeResponse: DateTimeResponse ->
                val dateTime = serverDateTimeResponse.data.dateTime
                val onConfirmComplete = { response: ConfirmationResponse ->
                    logger.debug("Confirmation Response: {}", response)
                }
                val onConfirmError = { throwable: Throwable ->
                    logger.error("Confrmation error", throwable)
                }
                ConfirmationRepository.logger.trace("confirm(serverDateTime = {}, activation = {})", dateTime, activation)
                // The merchantId comes from the successful activation Result, so confirmation can
                // only happen after activation succeeds.
                val request = ConfirmationRequest(merchantId, activation.pinPadInfo)

                // Serialize the confirmation request as an XML document
                val encoder = confirmationRepository.encoder
                val serializer = encoder.serializerFactory()
                val writer = encoder.writerFactory()
                // The writer must be attached before startDocument. The body is read only after
                // endDocument so that the document is complete.
                serializer.setOutput(writer)
                val spec = encoder.spec
                serializer.startDocument("UTF-8", true)
                XmlNode.element(serializer, spec.rootTag, SerializeAction(serializer, spec, request, 3))
                serializer.endDocument()
                val body = writer.toString()

                // Sign the request body for the Authorization header
                val pinPadInfo = activation.pinPadInfo
                // The confirmation is signed with the endpoint stored under
                // EndpointType.ACTIVATION, the same key the activation request uses.
                val endpoint = confirmationRepository.endpoints.get(EndpointType.ACTIVATION)
                val credentials = confirmationRepository.credentials
                // The signature covers the exact body string and the server time. Any change to
                // the body after this line would leave the Authorization header not matching what
                // is sent.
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
                // The success handler only logs the ConfirmationResponse, so nothing downstream
                // depends on its content.
                confirmationRepository.httpContract.send(
                    requestBody = body,
                    headers = headers,
                    onComplete = ConfirmationResponseHandler(0, onConfirmComplete, confirmationRepository),
                    onError = ErrorHandler(1, onConfirmError)
                )
                ConfirmationRepository.logger.trace("confirm")
            },
            { throwable: Throwable ->
                logger.error("Confirmation DateTime error", throwable)
            })
        logger.trace("sendConfirmation")
    }

    /**
     * Builds a TerminalIdentifier from the pin pad model, its serial number and the stoneCode,
     * then configures the host's service with the matching PHC environment.
     */
    private fun PhcConfigurationRepository.configure(activation: Activation) {
        val service = this.hostRepository.getService()
        val pinPadInfo = activation.pinPadInfo
        val identifier = TerminalIdentifier(
            pinPadInfo.model,
            pinPadInfo.serialNumber,
            activation.stoneCode
        )
        // Five SDK environments collapse into three PHC ones: INTERNAL_HOMOLOG and STAGING both
        // map to SANDBOX.
        val environment = when (this.config.environment) {
            SdkEnvironment.PRODUCTION -> EnvironmentEnum.PRODUCTION
            SdkEnvironment.CERTIFICATION -> EnvironmentEnum.CERTIFICATION
            SdkEnvironment.SANDBOX -> EnvironmentEnum.SANDBOX
            SdkEnvironment.INTERNAL_HOMOLOG -> EnvironmentEnum.SANDBOX
            SdkEnvironment.STAGING -> EnvironmentEnum.SANDBOX
        }
        service.configure(
            identifier,
            environment
        )
    }

    companion object {
        /**
         * One logger shared by all instances, identified by a fixed name rather than the class.
         */
        private val logger: Logger = LoggerFactory.getLogger("ActivationApiImpl")
    }
}
