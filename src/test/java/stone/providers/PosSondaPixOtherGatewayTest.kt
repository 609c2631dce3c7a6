package stone.providers

import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import gateway.AcquirerGateway
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A pending PIX payment synced on a terminal set to another acquirer gateway, which has no payment
 * order service. A class of its own: PosSondaPixProvider reads the gateway once per process, and
 * PosSondaPixProviderTest's process needs the acquirer's own gateway.
 */
@RunWith(RobolectricTestRunner::class)
class PosSondaPixOtherGatewayTest {

    @Test
    fun aPendingPixPaymentIsReportedAsAnError() {
        val sdk = PinpadSdk("invoice")
        val user = sdk.activate()
        SdkConfiguration.init(sdk.app, SdkConfiguration.securityKeys, AcquirerGateway.PAGAR_ME)
        storePendingPix(user, "order-1")

        assertEquals("error [TRANSACTION_NOT_FOUND]", syncPendingPix())
    }
}
