/*
 * Turns transport responses into callback results. ResponseHandler decodes the XML activation
 * reply through the repository's codec and maps Success or Error onto the API Result types.
 * DateTimeResponseHandler parses a JSON date-time body with the repository's Gson.
 * PaymentOrderReceiptHandler converts a receipt response and merges event lists. Each is a
 * two-argument function, so the transport calls it with the response and its events. The XML
 * handler has no catch and reports a null decode as an Error result, the date-time handler routes
 * any throwable to onError, and the receipt handler treats conversion failures apart from callback
 * failures.
 */
package activation

import br.com.calnolio.sdk.android.activation.domain.model.api.response.Address
import br.com.calnolio.sdk.android.activation.domain.model.api.response.CardBrand
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Contact
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Merchant
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Result
import br.com.calnolio.sdk.android.activation.domain.model.api.response.TaxIdentification
import br.com.calnolio.sdk.android.activation.domain.model.api.response.TaxIdentificationType
import br.com.calnolio.sdk.android.activation.domain.model.datetime.response.DateTimeResponse
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.invoice.data.domain.response.GetPaymentOrderReceiptResponse
import br.com.calnolio.sdk.android.invoice.domain.InvoiceApiImpl
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrderReceipt
import br.com.calnolio.sdk.android.invoice.domain.model.response.toPaymentOrderReceipt
import datetime.DateTimeRepository
import app.tags.XmlBlockParser as DecodeStep
import app.doc.DocumentType
import app.doc.Error
import app.doc.ActivationReply
import app.doc.Success
import app.time.EventSender
import kotlin.jvm.internal.Ref
import app.xml.XmlElements

internal class ResponseHandler(
    val repository: ActivationRepository,
    val stoneCode: String,
    val callback: (Result) -> Unit
) : Function2<Response, EventSender, Unit> {

    override fun invoke(
        response: Response,
        sendEvents: EventSender
    ) {
        log.debug("sendEvents: {}", sendEvents)

        val parser = repository.parser
        val reader = parser.readerFactory()
        reader.setInput(parser.readerOf(response.contentString))
        val unmarshaller = parser.unmarshaller
        // The decode step writes the decoded reply into this holder; if it writes nothing, element
        // stays null and the Error fallback below applies.
        val parsed = Ref.ObjectRef<ActivationReply>()
        // The reader has to be at the start of the document before the root element is read.
        check(reader.getEventType() == 0)
        // Advances past the start-of-document event before readElement looks for the root tag.
        reader.next()
        XmlElements.readElement(reader, unmarshaller.rootTag, DecodeStep(unmarshaller, reader, parsed, 7))
        val nullable = parsed.element
        // A null decode is not thrown; it becomes an Error result with a fixed reason, so callback
        // still receives a value.
        val result = nullable ?: Error(
            "Invalid response",
            "Returned a null response for Unmarshal"
        )

        // The reply carries no merchant id: the merchant's stone code is taken as its id.
        if (result is Success) {
            result.merchant.merchantId = stoneCode
        }

        // The when must cover both reply kinds, so callback runs once with either Result.Success
        // or Result.Error.
        val data = when (result) {
            is Success -> {
                Result.Success(
                    result.merchant.run {
                        // merchantId is read after the overwrite above, so the Merchant carries
                        // the stone code.
                        Merchant(
                            merchantId,
                            terminalId,
                            affiliationKey,
                            name,
                            taxIdentification.let {
                                TaxIdentification(
                                    when (it.type) {
                                        DocumentType.CPF -> TaxIdentificationType.CPF
                                        DocumentType.CNPJ -> TaxIdentificationType.CNPJ
                                    },
                                    it.number
                                )
                            },
                            addressInfo?.run {
                                Address(
                                    state,
                                    city,
                                    neighborhood,
                                    street,
                                    number,
                                    complement,
                                    zipCode
                                )
                            },
                            availableBrands.map {
                                CardBrand(
                                    it.id,
                                    it.description,
                                    it.type
                                )
                            },
                            mcc,
                            contact?.run {
                                Contact(
                                    email,
                                    name
                                )
                            }
                        )
                    }
                )
            }
            is Error -> {
                Result.Error(result.reason, result.additionalInfo)
            }
        }
        callback(data)
    }
}

internal class DateTimeResponseHandler(
    val onSuccess: (DateTimeResponse) -> Unit,
    val repository: DateTimeRepository,
    val onError: (Throwable) -> Unit
) : Function2<Response, EventSender, Unit> {

    override fun invoke(
        response: Response,
        sendEvents: EventSender
    ) {
        // Any Throwable, whether from reading the body or from Gson, is logged and passed to
        // onError; onSuccess itself runs inside the try, so its exceptions go there too.
        try {
            val logger = DateTimeRepository.log
            logger.debug("sendEvents: {}", sendEvents)
            val content = response.contentString
            logger.trace("mapToResponse(content = {})", content)
            val dateTime: DateTimeResponse = repository.gson.fromJson(content, DateTimeResponse::class.java)
                .also { logger.trace("mapToResponse = {}", it) }
            onSuccess(dateTime)
        } catch (e: Throwable) {
            DateTimeRepository.log.error("Error to get http response", e)
            onError(e)
        }
    }
}

internal class PaymentOrderReceiptHandler<E>(
    val onChange: (PaymentOrderReceipt, List<E>) -> Unit,
    val previousEvents: Ref.ObjectRef<List<E>>,
    val onError: (Exception, List<E>) -> Unit
) : Function2<GetPaymentOrderReceiptResponse, List<E>, Unit> {

    override fun invoke(
        response: GetPaymentOrderReceiptResponse,
        events: List<E>
    ) {
        InvoiceApiImpl.logger.trace("onComplete(response = {}, events = {})", response, events)
        // Only a failed conversion reaches onError, and with just the new events, not the earlier
        // ones.
        try {
            val receipt = response.toPaymentOrderReceipt()
            try {
                // Earlier events come first: previous [a] plus new [b, c] gives [a, b, c]. An
                // exception from onChange is logged only, never sent to onError.
                onChange(receipt, previousEvents.element + events)
            } catch (e: Exception) {
                InvoiceApiImpl.logger.error("Exception when onChange ", e)
            }
        } catch (e: Exception) {
            onError(e, events)
        }
    }
}
