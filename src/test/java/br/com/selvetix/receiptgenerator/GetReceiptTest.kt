/*
 * These tests build one card-payment receipt fixture and check both ways it is output:
 * ReceiptManagerContract renders it to bitmaps, and CancelAndPaymentViewHelper builds the view
 * whose fields are read back. Only the transaction type varies between tests, and it decides
 * whether the code line reads as authorization or as a PIX QR id. The tests run on SDK 35.
 */
package br.com.selvetix.receiptgenerator

import android.widget.TextView
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.common.Address
import br.com.selvetix.receiptgenerator.model.payment.PaymentClientCard
import br.com.selvetix.receiptgenerator.model.payment.PaymentClientCompany
import br.com.selvetix.receiptgenerator.model.payment.client.PaymentClientReceipt
import br.com.selvetix.receiptgenerator.model.payment.client.PaymentClientTransaction
import br.com.selvetix.receiptgenerator.usecase.ReceiptManagerContract
import br.com.selvetix.receiptgenerator.view.helper.CancelAndPaymentViewHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GetReceiptTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * In the transaction, "123456" is the code shown on the receipt and 1234 is the amount in
     * cents. The date is parsed in the default time zone, so its 10:20 is printed unchanged.
     */
    private fun clientReceipt(typeName: String) = PrintTypeReceipt.PaymentClientPrintReceipt(
        PaymentClientReceipt(
            PaymentClientCard("MARIA SILVA", "****1234", "MASTERCARD", null, null, "A0000000041010"),
            PaymentClientCompany("PADARIA BOM PAO", "12.345.678/0001-90", Address("Rua A", "10", "SP", "Sao Paulo"), null),
            PaymentClientTransaction("123456", 1234, typeName, true, null, null, null, null, "ATK1"),
            device = Device("SN1", "SDK v.:1"),
            transactionDate = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse("2024-03-05 10:20")!!
        )
    )

    @Test
    fun paymentReceiptRendersToOneBitmapAtPaperWidth() {
        // The payment receipt is expected to render as a single bitmap.
        val bitmaps = ReceiptManagerContract.getReceipt(context).run(clientReceipt("CRÉDITO"))

        assertEquals(1, bitmaps.size)
        // 384 pixels is the paper width the bitmap must match.
        assertEquals(384, bitmaps[0].width)
    }

    @Test
    fun paymentReceiptShowsAmountBrandDateAndAuthorizationCode() {
        val view = CancelAndPaymentViewHelper().createView(context, clientReceipt("CRÉDITO")).single()

        // 1234 cents becomes 12,34, written with a comma decimal and an "R$ " prefix.
        assertEquals("R$ 12,34", view.findViewById<TextView>(R.id.valueTextView).text.toString())
        assertEquals("MASTERCARD", view.findViewById<TextView>(R.id.brandCardAndDigitCardTextView).text.toString())
        // 2024-03-05 10:20 is shown day first, with the date and time separated by a bullet.
        assertEquals("05/03/2024 • 10:20", view.findViewById<TextView>(R.id.dateAndHourTextView).text.toString())
        // For a card type, the first transaction value gets the "AUT: " prefix.
        assertEquals("AUT: 123456", view.findViewById<TextView>(R.id.authorizationCodeTextView).text.toString())
        // The line is built from the Address fields as city, " - ", then state: "Sao Paulo" and
        // "SP".
        assertEquals("Sao Paulo - SP", view.findViewById<TextView>(R.id.addressTextView).text.toString())
    }

    @Test
    fun pixReceiptShowsTheQrCodeIdInsteadOfTheAuthorizationCode() {
        val view = CancelAndPaymentViewHelper().createView(context, clientReceipt("PIX")).single()

        // Under the type "PIX" the same "123456" is labelled as a QR code id, and the operation
        // line reads "QRCODE".
        assertEquals("ID QRCODE: 123456", view.findViewById<TextView>(R.id.authorizationCodeTextView).text.toString())
        assertEquals("QRCODE", view.findViewById<TextView>(R.id.typeOperationCardTextView).text.toString())
    }
}
