/*
 * Sends a create-payment-order request as JSON with an Authorization header through the injected
 * Http transport and turns the result into one of two callbacks. The transport's success callback
 * checks the HTTP status, parses the body with Gson and accepts only a CREATED transaction status.
 * Every other outcome, including transport failures, ends in onError, together with the
 * EventSender handed over by the transport.
 */
package br.com.calnolio.sdk.android.invoice.data.repository

import app.time.EventSender
import br.com.calnolio.sdk.android.infrastructure.http.response.HttpStatusCodeException
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.invoice.data.domain.request.CreatePaymentOrderRequest
import br.com.calnolio.sdk.android.invoice.data.domain.response.CreatePaymentOrderResponse
import br.com.calnolio.sdk.android.invoice.domain.exception.TransactionStatusException
import br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum
import br.com.calnolio.sdk.android.transport.domain.request.Http
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.slf4j.LoggerFactory

internal class CreatePaymentOrderRepository(
    private val http: Http,
    private val gson: Gson
) {

    companion object {
        const val HEADER_AUTHORIZATION_KEY = "Authorization"
        private val logger = LoggerFactory.getLogger(CreatePaymentOrderRepository::class.simpleName)
    }

    fun createPaymentOrder(
        authorization: String,
        createPaymentOrderRequest: CreatePaymentOrderRequest,
        onComplete: (CreatePaymentOrderResponse, EventSender) -> Unit,
        onError: (Throwable, EventSender) -> Unit
    ) {
        // The authorization token is masked so it never reaches the logs
        logger.trace("createPaymentOrder(authorization = {}, paymentInfo = {}, onComplete = {}, onError = {})",
            "***", createPaymentOrderRequest, onComplete, onError)

        // The request object is serialized as it stands by the injected Gson, so that Gson
        // instance's naming rules decide the JSON keys.
        val body = gson.toJson(createPaymentOrderRequest)

        val header = mapOf(
            HEADER_AUTHORIZATION_KEY to authorization
        )

        val onSuccess = { response: Response, events: EventSender ->

            if (response.isSuccessful()) {
                try {
                    val createPaymentOrderResponse = gson.fromJson(
                        response.contentString,
                        CreatePaymentOrderResponse::class.java
                    )

                    // Only CREATED counts as success. Any other parsed status becomes a
                    // TransactionStatusException, with a missing error message or code passed as
                    // an empty string.
                    if (createPaymentOrderResponse.transactionStatus == TransactionStatusEnum.CREATED) {
                        onComplete.invoke(createPaymentOrderResponse, events)
                    } else {
                        onError.invoke(
                            TransactionStatusException(
                                createPaymentOrderResponse.transactionStatus,
                                createPaymentOrderResponse.errorMessage ?: "",
                                createPaymentOrderResponse.errorCode ?: ""
                            ), events
                        )
                    }
                } catch (e: NullPointerException) {
                    // A null result from Gson or a missing field read above throws
                    // NullPointerException. Both it and an IllegalArgumentException are reported
                    // as an IllegalArgumentException carrying the raw body, so the caller can see
                    // what arrived.
                    onError.invoke(
                        (IllegalArgumentException(
                            "Message was invalid! ${response.contentString}"
                        )), events
                    )
                } catch (e: IllegalArgumentException) {
                    onError.invoke(
                        (IllegalArgumentException(
                            "Message was invalid! ${response.contentString}"
                        )), events
                    )
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON is forwarded unchanged instead of being wrapped.
                    onError.invoke((e), events)
                }
            } else {
                // A non-successful response is not parsed; only its status code travels in the
                // exception.
                onError.invoke(HttpStatusCodeException(response.status), events)
            }
        }

        val onFailure = { response: Throwable, events: EventSender ->
            onError(response, events)
        }

        // Results reach the caller only through onSuccess or onFailure; createPaymentOrder itself
        // returns nothing.
        http.send(
            requestBody = body,
            headers = header,
            onComplete = onSuccess,
            onError = onFailure
        )

        logger.trace("createPaymentOrder")
    }
}
