/*
 * A singleton that probes the payment-order receipt of a pending instant-payment transaction and
 * writes the result into invoice data. initializeSync looks up the pending transaction by
 * initiator key and asks the invoice API for its receipt. On success it passes the receipt's type,
 * amount, currency, wallet provider and dates to fillProbeResult, which then calls
 * callback.onSuccess. Every failure path appends a code to the shared errorsEnum list before
 * calling callback.onError. Nothing here clears that list, so it holds codes from all calls.
 */
package stone.providers

import br.com.calnolio.selvetix.datacontainer.api.invoice.resolver.InvoiceDataResolver
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionApi
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.invoice.domain.InvoiceApi
import br.com.calnolio.sdk.android.invoice.domain.WalletInfo
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstantPaymentTransactionQuery
import stone.application.enums.ErrorsEnum
import stone.application.interfaces.StoneCallbackInterface
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import gateway.AcquirerGateway
import invoice.InvoiceApiFactory

object PosSondaPixProvider {
    /**
     * Appended to by the generic-error, timeout and not-found paths, in the order the failures
     * happen.
     */
    val errorsEnum: MutableList<ErrorsEnum> = arrayListOf()
    /**
     * Resolved from SdkConfiguration on first access rather than when the object is created.
     */
    private val transactionApi: TransactionApi by lazy {
        SdkConfiguration.dataContainerApiProvider.transactionApi
    }
    /**
     * The invoice data store that receives the probed receipt fields through fillProbeResult.
     */
    private val invoiceApi: InvoiceDataResolver by lazy {
        SdkConfiguration.invoiceDataContainerApi
    }

    private val logger: Logger = LoggerFactory.getLogger("PosSondaPixProvider")

    /**
     * Assigned in init only when the gateway is STONE; null for any other gateway.
     */
    private var qrcodeApi: InvoiceApi? = null

    /**
     * Runs once, when the object is first initialised. A gateway changed later in SdkConfiguration
     * does not change qrcodeApi.
     */
    init {
        if (SdkConfiguration.gateway == AcquirerGateway.STONE) {
            qrcodeApi = InvoiceApiFactory
                .create(
                    WalletInfo(
                        SdkConfiguration.securityKeys.walletId,
                        SdkConfiguration.securityKeys.walletKey
                    )
                )
        }
    }

    fun initializeSync(initiatorTransactionKey: String, callback: StoneCallbackInterface) {

        // Only IllegalAccessError is caught. Any other exception from the lookup or from starting
        // the probe propagates to the caller.
        try {
            // A null pending transaction falls through to the throw below, and a null qrcodeApi
            // throws too. The catch then reports either as TRANSACTION_NOT_FOUND.
            transactionApi
                .getPendingInstantPaymentTransaction(initiatorTransactionKey)?.also { pendingInstantPaymentTransaction: InstantPaymentTransactionQuery ->

                    (qrcodeApi ?: throw IllegalAccessError("No payment order service on this gateway")).probePaymentOrderReceipt(
                        paymentOrderId = pendingInstantPaymentTransaction.paymentOrderId,
                        onComplete = { paymentOrderReceipt, sendEvents ->

                            invoiceApi.fillProbeResult(
                                invoiceId = pendingInstantPaymentTransaction.invoiceId,
                                paymentOrderId = pendingInstantPaymentTransaction.paymentOrderId,
                                transactionId = pendingInstantPaymentTransaction.transactionId,
                                paymentTypeId = paymentOrderReceipt.paymentType,
                                transactionAmount = paymentOrderReceipt.transaction.amount.toString(),
                                transactionCurrency = paymentOrderReceipt.transaction.currency,
                                walletProviderId = paymentOrderReceipt.transaction.walletProviderId,
                                walletProviderName = paymentOrderReceipt.transaction.walletProviderName,
                                createdAt = paymentOrderReceipt.createdAt,
                                expiredAt = paymentOrderReceipt.expiresAt,
                                onComplete = { callback.onSuccess() }
                            )

                        },
                        onError = { paymentOrderReceiptOnErro, sendEvents ->
                            errorsEnum.add(ErrorsEnum.GENERIC_ERROR)
                            callback.onError()
                        },
                        onAbort = {
                            // The probe aborts only when its timeout runs out.
                            errorsEnum.add(ErrorsEnum.TIME_OUT)
                            callback.onError()
                        }
                    )
                }
                ?: throw IllegalAccessError("Transaction not found $initiatorTransactionKey")

        } catch (illegalAccessError: IllegalAccessError) {
            errorsEnum.add(ErrorsEnum.TRANSACTION_NOT_FOUND)

            // The error code is appended before onError runs, so it is already in errorsEnum when
            // the callback fires.
            callback.onError()
        }
    }
}
