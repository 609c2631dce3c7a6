/*
 * Emails a receipt for one transaction through OwlProvider, using the SENDGRID_HTML shipping type.
 * The base class's doInBackground runs first, and sendEmail runs only if it returns true.
 * sendEmail checks the transaction status and the recipient list, turns the transaction into
 * receipt data for the chosen receipt type, sets the API key and then sends. Recipients must be
 * added through addTo or to before execution, because both work on the same list. Failures are not
 * rethrown: each one adds an ErrorsEnum to the inherited errorsList and is logged, and success is
 * set to true only when sending returns normally.
 */
package stone.providers

import android.content.Context
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.owl.domain.api.OwlProvider
import br.com.calnolio.sdk.android.owl.domain.model.ShippingConfig
import br.com.calnolio.sdk.android.owl.domain.model.ShippingType
import java.io.IOException
import stone.application.enums.ErrorsEnum
import stone.application.enums.ReceiptType
import stone.application.enums.TransactionStatusEnum
import stone.database.transaction.TransactionObject
import stone.exception.DeviceConnectionAbortedException
import stone.exception.InvalidTransactionStatusException
import stone.logger.StoneLogger
import stone.repository.remote.email.pombo.email.Contact
import stone.repository.transaction.TransactionRepository
import stone.utils.CacheHelper
import stone.utils.datacontainermapper.toReceiptData

class SendEmailTransactionProvider
    : BaseProvider {
    // This list backs both to and addTo, and duplicates are kept. getShippingConfig sends only the
    // addresses.
    private val recipients = mutableListOf<Contact>()

    private val transactionObject: TransactionObject
    private val owlProvider: OwlProvider
    private val sdkConfiguration: SdkConfiguration

    // The name of this value must match a constant of the owl ReceiptType. Otherwise valueOf in
    // sendEmail throws, and the throw is recorded as EMAIL_MESSAGE_ERROR.
    var receiptType = ReceiptType.MERCHANT

    // The getter returns the live list, so later addTo calls show through it. The setter replaces
    // the contents, so it drops any entries that addTo added earlier.
    var to: List<Contact>
        get() = this.recipients
        set(to) {
            this.recipients.clear()
            this.recipients.addAll(to)
        }

    // Only the address reaches the shipping config; the sender name is not used there.
    var from = Contact(DEFAULT_SENDER_ADDRESS, DEFAULT_SENDER_NAME)

    // This constructor uses the OwlProvider and SdkConfiguration singletons and leaves the
    // remaining dependencies to the base constructor.
    constructor(context: Context, transactionObject: TransactionObject) : super(context) {
        this.transactionObject = transactionObject
        owlProvider = OwlProvider
        sdkConfiguration = SdkConfiguration
    }

    constructor(context: Context, transactionObject: TransactionObject, receiptType: ReceiptType) : this(context, transactionObject) {
        this.receiptType = receiptType
    }

    // Every collaborator is passed in here, so callers can supply replacements for OwlProvider,
    // the cache, the repository, the error list and the configuration.
    constructor(context: Context,
                transactionObject: TransactionObject,
                receiptType: ReceiptType,
                owlProvider: OwlProvider,
                cacheHelper: CacheHelper,
                transactionRepository: TransactionRepository,
                errorsList: List<ErrorsEnum>,
                sdkConfiguration: SdkConfiguration) :
            super(context, cacheHelper, transactionRepository, errorsList) {
        this.owlProvider = owlProvider
        this.transactionObject = transactionObject
        this.receiptType = receiptType
        this.sdkConfiguration = sdkConfiguration
    }

    // The cast throws if the base returns anything other than a Boolean. success keeps its earlier
    // value when the base returns false.
    override fun doInBackground(vararg params: Any?): Any? {
        if (super.doInBackground(*params) as Boolean) {
            sendEmail()
        }
        return success
    }

    internal fun getSuccess(): Boolean = success

    // This shipping type must match the one passed to setApiKey in sendEmail.
    private fun getShippingConfig(): ShippingConfig {
        return ShippingConfig(
                ShippingType.SENDGRID_HTML,
                from.address,
                recipients.map { it.address })
    }

    // Each check records its specific error and then throws a plain Exception, and sendEmail's
    // generic catch adds EMAIL_MESSAGE_ERROR as well. For example, a PENDING transaction leaves
    // [INVALID_TRANSACTION_STATUS, EMAIL_MESSAGE_ERROR]. Status is checked first, so with both
    // problems present only the status error is recorded before the throw.
    private fun runInternalValidations() {
        val transactionStatus: TransactionStatusEnum = transactionObject.transactionStatus
        if (transactionStatus !in listOf(TransactionStatusEnum.APPROVED, TransactionStatusEnum.CANCELLED)) {
            errorsList.add(ErrorsEnum.INVALID_TRANSACTION_STATUS)
            throw Exception("Your transaction has no APPROVED or CANCELLED status.")
        }
        if (recipients.isEmpty()) {
            errorsList.add(ErrorsEnum.EMAIL_RECIPIENT_EMPTY)
            throw Exception("Email recipients sent is empty, use addTo() recipients add an email.")
        }
    }

    fun addTo(to: Contact) {
        recipients.add(to)
    }

    internal fun sendEmail() {
        try {
            runInternalValidations()
            val receiptData = transactionObject.toReceiptData(
                br.com.calnolio.sdk.android.owl.domain.model.ReceiptType.valueOf(
                    receiptType.name))

            // The key is set again before every send.
            val apiKey = sdkConfiguration.securityKeys.apiKey
            owlProvider.setApiKey(ShippingType.SENDGRID_HTML,apiKey)
            owlProvider.sendReceipt(getShippingConfig(), receiptData)

            // This line is reached only if sendReceipt returned without throwing.
            success = true
        } catch (e: DeviceConnectionAbortedException) {
            errorsList.add(ErrorsEnum.PINPAD_CLOSED_CONNECTION)
            logger.error("SEND EMAIL - PINPAD_CLOSED_CONNECTION:", e)
        } catch (e: InvalidTransactionStatusException) {
            errorsList.add(ErrorsEnum.INVALID_TRANSACTION_STATUS)
            logger.error("SEND EMAIL - INVALID_TRANSACTION_STATUS:", e)
        } catch (e: IOException) {
            errorsList.add(ErrorsEnum.CONNECTIVITY_ERROR)
            logger.error("SEND EMAIL - IOEXCEPTION:", e)
        } catch (e: Exception) {
            errorsList.add(ErrorsEnum.EMAIL_MESSAGE_ERROR)
            logger.error("SEND EMAIL - EXCEPTION:", e)
        }
    }

    companion object {


        private const val DEFAULT_SENDER_ADDRESS = "noreply@receipts.example"
        private const val DEFAULT_SENDER_NAME = "Receipts"
        private val logger = StoneLogger.getLogger("SendEmailTransactionProvider")
    }
}
