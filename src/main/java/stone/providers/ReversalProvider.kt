/*
 * A background task that settles transactions marked as cancellation candidates. First, on the
 * STONE gateway, it probes QR-code transactions with fewer than 10 probe attempts one at a time.
 * It copies each receipt into the transaction and records the probe and the updated transaction.
 * Then it sends each candidate that is neither PIX nor INSTANT_PAYMENT to the reversion API, again
 * one at a time, and records the reversal request. Each remote call is made blocking by resetting
 * the shared doneExecution before the call and awaiting it afterwards.
 */
package stone.providers

import android.content.Context
import gateway.AcquirerGateway
import br.com.calnolio.sdk.android.auth.revert.ReversionApi
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.invoice.domain.InvoiceApi
import br.com.calnolio.sdk.android.invoice.domain.WalletInfo
import br.com.calnolio.sdk.android.invoice.domain.exception.ExpiredException
import stone.application.enums.EntryMode
import stone.application.enums.ErrorsEnum
import stone.application.enums.TransactionStatusEnum
import stone.application.enums.TypeOfTransactionEnum
import stone.database.transaction.PaymentOrderReceiptAdapter
import stone.database.transaction.TransactionObject
import stone.exception.DeviceConnectionAbortedException
import stone.utils.pal.PalParseValues
import invoice.InvoiceApiFactory

class ReversalProvider(context: Context) : BaseAuthProvider(context) {
    /**
     * Built once per provider. It is null on any gateway other than STONE, and then the whole
     * probe phase is skipped.
     */
    private val qrcodeApi: InvoiceApi? =
        if (SdkConfiguration.gateway == AcquirerGateway.STONE) {
            InvoiceApiFactory.create(
                WalletInfo(
                    SdkConfiguration.securityKeys.walletId,
                    SdkConfiguration.securityKeys.walletKey
                )
            )
        } else null

    public override fun doInBackground(vararg params: Any?): Any? {
        // If the base class reports false, no work is done and the current success value is
        // returned.
        if (!(super.doInBackground(*params) as Boolean)) {
            return success
        }
        try {
            val transactionsToCancel = transactionRepository.getCandidateTransactionsToCancel()
            // Set to true before both phases. A run with no candidates, or one whose remote calls
            // fail through their handlers, still returns true; only a thrown exception sets it
            // back to false.
            success = true
            if (qrcodeApi != null) {

                val probeCandidatesPixTransactions: List<TransactionObject> = transactionsToCancel
                    .filter { it.entryMode == EntryMode.QRCODE }
                    .filter {
                        // For example, a transaction with a try count of 9 is probed, and one with
                        // a count of 10 is skipped.
                        transactionRepository.getProbeTryCount(it) < 10
                    }

                for (transaction in probeCandidatesPixTransactions) {
                    // Reset before each probe so that the await below waits for this probe's
                    // handler and not for an earlier count-down.
                    doneExecution.reset()

                    // The acquirer transaction key is passed as the id of the payment order to
                    // probe.
                    val transactionResumeToProbe = transaction.acquirerTransactionKey

                    qrcodeApi.probePaymentOrderReceipt(
                        transactionResumeToProbe, { paymentOrder, _ ->

                            val paymentOrderReceiptAdapter = PaymentOrderReceiptAdapter(
                                transaction.idFromBase,
                                PalParseValues.parseToTransTypeEnum(transaction.typeOfTransaction),
                                paymentOrder
                            )
                            // Copies the receipt into the transaction object in memory. It is
                            // persisted by the update call below.
                            paymentOrderReceiptAdapter.fill(transaction)

                            doneExecution.countDown()
                        }, { error, _ ->

                            if (error is ExpiredException) {
                                // Only expiry changes the status. Any other error leaves the
                                // transaction as it was.
                                transaction.setTransactionStatus(TransactionStatusEnum.DECLINED)
                            }

                            doneExecution.countDown()
                        },
                    ) {
                        // The abort handler also releases the wait, so the loop moves on without
                        // changing the transaction.
                        doneExecution.countDown()
                    }

                    // Blocks this background thread until one of the three handlers above counts
                    // down.
                    doneExecution.await()

                    // Runs for every probed transaction whatever the outcome, so failed and
                    // aborted probes are recorded too.
                    transactionRepository.createProbeRequiredIfNotExist(transaction)
                    transactionRepository.probeRequest(transaction)
                    transactionRepository.update(transaction)

                }
            }

            doneExecution.reset()


            val authTransactionsToCancel: List<TransactionObject> =
                transactionsToCancel.filter {
                    // Filters on typeOfTransaction, not entryMode, so this set is chosen
                    // separately from the QR-code filter above.
                    it.typeOfTransaction != TypeOfTransactionEnum.PIX &&
                        it.typeOfTransaction != TypeOfTransactionEnum.INSTANT_PAYMENT
                }

            for (transactionObject in authTransactionsToCancel) {
                // A new Reversion for each transaction supplies the request and the completion,
                // error and abort handlers passed to revert.
                val reversion = Reversion()

                val reversionApi =
                    ReversionApi.get(false)

                doneExecution.reset()
                reversionApi.revert(
                    reversion.fromTransactionObjectToReversionApiRequest(
                        transactionObject
                    ),
                    reversion.getOnCompleteProvider(transactionObject),
                    reversion.onErrorProvider,
                    reversion.onAbortProvider
                )

                // Waits for the reversion outcome before the request is recorded.
                doneExecution.await()

                // As in the probe phase, the request is recorded whether or not the reversion
                // succeeded.
                transactionRepository.createReversalRequiredIfNotExist(transactionObject)
                transactionRepository.reversalRequest(transactionObject)
                transactionRepository.update(transactionObject)

            }

        } catch (e: DeviceConnectionAbortedException) {
            // A dropped pinpad connection ends both phases at once, and the remaining transactions
            // are not processed in this run.
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION)
            success = false
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other exception also stops the loop partway, and the task reports failure.
            success = false
        }
        return success
    }


}
