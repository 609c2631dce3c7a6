/*
 * Sends a refund request as JSON with the given authorization header and turns the HTTP outcome
 * into a call to onComplete or onError. The local handlers close over the caller's onComplete and
 * onError and are handed to Http.send as function references. Their EventSender argument is passed
 * through unchanged. A successful HTTP reply still reaches onError unless its parsed refund status
 * is SUCCESS.
 */
package br.com.calnolio.sdk.android.invoice.data.repository

import app.time.EventSender

import br.com.calnolio.sdk.android.infrastructure.http.response.HttpStatusCodeException
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.invoice.data.domain.request.RefundPaymentOrderRequest
import br.com.calnolio.sdk.android.invoice.data.domain.response.RefundPaymentOrderResponse
import br.com.calnolio.sdk.android.invoice.data.domain.response.RefundStatusEnum
import br.com.calnolio.sdk.android.invoice.domain.exception.RefundStatusException
import br.com.calnolio.sdk.android.transport.domain.request.Http

import com.google.gson.Gson

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class RefundPaymentOrderRepository(
    private val http: Http,
    private val gson: Gson
) {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger("RefundRepository")

        /**
         * Header name under which the caller's authorization value is sent as given.
         */
        const val HEADER_AUTHORIZATION_KEY = "Authorization"
    }

    fun refund(
        authorization: String,
        refundPaymentOrderRequest: RefundPaymentOrderRequest,
        onComplete: (RefundPaymentOrderResponse, EventSender) -> Unit,
        onError: (Throwable, EventSender) -> Unit,
    ) {
        // The authorization token is masked so it never reaches the logs
        logger.trace(
            "refund(authorization = {}, refundPaymentOrderRequest = {}, " +
                "onComplete = {}, onError = {})",
            "***", refundPaymentOrderRequest, onComplete, onError
        )

        fun handleOnComplete(
            response: Response,
            event: EventSender,
        ) {
            logger.trace(
                "handleOnComplete(response = {}, onComplete = {}, onError = {}, " +
                    "event = {})"
            )

            // Only a successful response's body is parsed; otherwise the status goes to onError as
            // an HttpStatusCodeException without the body being read.
            if (response.isSuccessful()) {
                try {
                    val refundPaymentOrderResponse: RefundPaymentOrderResponse =
                        gson.fromJson(
                            response.contentString,
                            RefundPaymentOrderResponse::class.java
                        )
                    logger.debug("refundPaymentOrderResponse = {}", refundPaymentOrderResponse)

                    // A parsed reply with any status other than SUCCESS is reported as a
                    // RefundStatusException carrying the server's status and message, so
                    // onComplete only receives successful refunds.
                    if (refundPaymentOrderResponse.refundStatus == RefundStatusEnum.SUCCESS) {
                        onComplete(refundPaymentOrderResponse, event)
                    } else {
                        onError(
                            RefundStatusException(
                                refundPaymentOrderResponse.refundStatus,
                                refundPaymentOrderResponse.refundMessage
                            ),
                            event
                        )
                    }
                } catch (nullPointerException: NullPointerException) {
                    // A NullPointerException or IllegalArgumentException raised while parsing or
                    // reading the reply is replaced by an IllegalArgumentException that carries
                    // the raw body.
                    onError(
                        IllegalArgumentException(
                            "Message was invalid! ${response.contentString}",

                            ),
                        event
                    )
                } catch (illegalArgumentException: IllegalArgumentException) {
                    onError(
                        IllegalArgumentException(
                            "Message was invalid! ${response.contentString}",

                            ),
                        event
                    )
                } catch (jsonSyntaxException: com.google.gson.JsonSyntaxException) {
                    // Malformed JSON is forwarded as the original JsonSyntaxException rather than
                    // wrapped.
                    onError(jsonSyntaxException, event)
                }
            } else {
                onError(
                    HttpStatusCodeException(response.status),
                    event
                )
            }

            // Logged after whichever callback ran has returned.
            logger.trace("handleOnComplete")
        }

        fun handleOnError(
            throwable: Throwable,
            event: EventSender,
        ) {
            // Transport failures pass straight through with no wrapping.
            onError(throwable, event)
        }

        // The request object is serialized with the same Gson instance that parses the reply.
        http.send(
            gson.toJson(refundPaymentOrderRequest),
            headers = mapOf(
                /* Header <name, value> */
                HEADER_AUTHORIZATION_KEY to authorization,
            ),
            onComplete = ::handleOnComplete,
            onError = ::handleOnError
        )

        logger.trace("refund")
    }
}
