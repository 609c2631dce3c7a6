/*
 * Sends one receipt as an e-mail through OwlProvider, with the mail endpoint redirected to a
 * loopback server. It then reads the JSON body the server captured to check how the amount was
 * formatted. A second send to a malformed recipient address must yield OwlResult.Error.
 */
package br.com.calnolio.sdk.android.owl

import br.com.calnolio.sdk.android.owl.domain.api.OwlProvider
import br.com.calnolio.sdk.android.owl.domain.model.OwlResult
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptType
import br.com.calnolio.sdk.android.owl.domain.model.ShippingConfig
import br.com.calnolio.sdk.android.owl.domain.model.ShippingType
import loopback.EmailRoutes
import loopback.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The e-mail receipt goes to the (loopback) mail service and its answer becomes the OwlResult. */
class OwlProviderTest {
    private val receipt = ReceiptData(
        "LOJA TESTE", "SP", "SAO PAULO", "17/12/2026", "10:00", "CREDITO", "1234.5", "VISA", "************1111",
        "12345678000190", "CNPJ", "SN0001", "1.0", "CLIENTE", "123456", "A VISTA", "1234.5", "R$", null, null,
        ReceiptType.CLIENT, "123456789", "VISA CREDITO"
    )

    @Test
    fun receiptIsSentToValidRecipientsAndRefusedOtherwise() {
        // The property is set before the first sendReceipt and stays set in the JVM afterwards.
        System.setProperty("owl.sendgrid.url", LoopbackServer.start().url() + "/")
        OwlProvider.setApiKey(ShippingType.SENDGRID_HTML, "test-key")

        val sent = OwlProvider.sendReceipt(ShippingConfig(ShippingType.SENDGRID_HTML, "loja@example.com", listOf("cliente@example.com")), receipt)
        assertEquals(OwlResult.Success, sent)
        val mail = EmailRoutes.SENT.last().getAsJsonArray("personalizations")[0].asJsonObject
        // The receipt's 1234.5 is sent as 1.234,50: dot for thousands, comma for decimals, two
        // decimal places.
        assertEquals("1.234,50", mail.getAsJsonObject("dynamic_template_data").get("transactionValue").asString)

        val refused = OwlProvider.sendReceipt(ShippingConfig(ShippingType.SENDGRID_HTML, "loja@example.com", listOf("not-an-address")), receipt)
        assertTrue(refused is OwlResult.Error)
    }
}
