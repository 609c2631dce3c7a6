/*
 * Tests receipt generation for one credit transaction of a fixed merchant. An approved transaction
 * gives one client receipt bitmap. A payment client receipt, rendered to views by the helper,
 * shows the amount, brand and date. A declined transaction gets no receipt and throws instead.
 * merchant() and transaction() build new objects on each call, so no test changes another's data.
 */
package stone.receipt.builder

import android.widget.TextView
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.view.helper.CancelAndPaymentViewHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stone.application.enums.CardBrandEnum
import stone.application.enums.EntryMode
import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.ReceiptType
import stone.application.enums.TransactionStatusEnum
import stone.application.enums.TypeOfTransactionEnum
import stone.database.transaction.TransactionObject
import stone.exception.InvalidTransactionStatusException
import stone.receipt.builder.payment.PaymentReceiptBuilder
import stone.user.Address
import stone.user.UserModel
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReceiptBuilderTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun merchant() = UserModel().apply {
        merchantName = "PADARIA BOM PAO"
        merchantDocumentNumber = "12.345.678/0001-90"
        merchantAddress = Address().apply {
            street = "Rua A"; doorNumber = "10"; distric = "SP"; city = "Sao Paulo"
        }
    }

    /**
     * The status is the only field that varies, so each test's outcome depends on the status
     * alone.
     */
    private fun transaction(status: TransactionStatusEnum) = TransactionObject().apply {
        // Amounts are in cents: 1234 matches the value passed to PaymentReceiptBuilder, which the
        // receipt shows as R$ 12,34.
        amount = "1234"
        typeOfTransaction = TypeOfTransactionEnum.CREDIT
        instalmentTransaction = InstalmentTransactionEnum.ONE_INSTALMENT
        cardBrand = CardBrandEnum.MASTERCARD
        cardBrandName = "MASTERCARD"
        cardHolderName = "MARIA SILVA"
        cardHolderNumber = "5432123456781234"
        entryMode = EntryMode.CHIP_N_PIN
        cvm = "420300"
        date = "2024-03-05"
        time = "10:20:30"
        authorizationCode = "123456"
        acquirerTransactionKey = "ATK1"
        transactionStatus = status
        userModel = merchant()
    }

    @Test
    fun approvedTransactionGivesOneBitmapPerReceiptCopy() {
        val bitmaps = ReceiptBuilder(context, transaction(TransactionStatusEnum.APPROVED), null)
            .buildReceipt(ReceiptType.CLIENT)

        assertEquals(1, bitmaps.size)
        // The width check also fails if the bitmap is built at any other size.
        assertEquals(384, bitmaps[0].width)
    }

    @Test
    fun paymentReceiptShowsAmountBrandAndDate() {
        val tx = transaction(TransactionStatusEnum.APPROVED)
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse("2024-03-05 10:20:30")!!
        val receipt = PaymentReceiptBuilder(
            tx, tx.userModel, 1234, "CRÉDITO", Device("SN1", "SDK v.:1"), date, null, 0,
            null, null, true, null, null, false, null
        ).buildPaymentClientReceipt()

        // single() fails unless the helper returns exactly one view for the receipt.
        val view = CancelAndPaymentViewHelper().createView(context, receipt).single()

        assertEquals("R$ 12,34", view.findViewById<TextView>(R.id.valueTextView).text.toString())
        assertEquals("MASTERCARD", view.findViewById<TextView>(R.id.brandCardAndDigitCardTextView).text.toString())
        assertEquals("05/03/2024 • 10:20", view.findViewById<TextView>(R.id.dateAndHourTextView).text.toString())
    }

    /**
     * The test passes only if buildReceipt throws this exception for a DECLINED status.
     */
    @Test(expected = InvalidTransactionStatusException::class)
    fun declinedTransactionHasNoReceipt() {
        ReceiptBuilder(context, transaction(TransactionStatusEnum.DECLINED), null).buildReceipt(ReceiptType.MERCHANT)
    }
}
