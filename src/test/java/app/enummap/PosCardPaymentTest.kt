package app.enummap

import br.com.calnolio.sdk.android.SdkLoopback
import br.com.calnolio.sdk.android.activation.domain.model.api.ActivationApi
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Result
import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import br.com.calnolio.selvetix.hal.sunmi.tasks.TaskSendReceive
import br.com.calnolio.selvetix.pal.nextOf
import br.com.talrezo.sunmi.ppcomp.Content
import hardware.HardwareServices
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowMediaPlayer
import security.SdkKeyConfig
import stone.application.SessionApplication
import stone.application.StoneStart
import stone.application.enums.TransactionStatusEnum
import stone.providers.model.activation.ActivationPinPadInfo
import stone.providers.model.activation.ActivationRequest
import stone.user.UserModel
import stone.utils.GlobalInformations
import stone.utils.Stone
import stone.utils.extensions.fillActivationMerchant

/**
 * A card swiped on the device stand-in, paid through the controller's provider: PaymentProvider
 * reads it, the provider sends it to the loopback authorizer, and the flow ends with its answer.
 */
@RunWith(RobolectricTestRunner::class)
class PosCardPaymentTest {
    private val outcomes = LinkedBlockingQueue<String>()
    private val controller = PosPaymentController().apply {
        ui = object : DataBlock {
            override fun showStatus(status: String) {}
            override fun showMessage(message: String) {}
            override fun sendError(errorJson: String) { outcomes.offer("error") }
            override fun sendResult(resultJson: String) { outcomes.offer("result") }
            override fun hideProgress() {}
        }
    }

    @Test
    fun swipedCardIsAuthorizedByTheServer() {
        AutoProvider::class.java.getDeclaredField("cache").apply { isAccessible = true }.set(null, null)
        ShadowBuild.setManufacturer("SUNMI")
        ShadowBuild.setModel("P2")
        // The host's media player plays the pinpad's beep sound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        Robolectric.setupContentProvider(Content::class.java)
        TaskSendReceive::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val server = SdkLoopback.start(SdkKeyConfig("id", "secret", "key", "auth", "provider"), "activation", "datetime", "auth.payment")
        val app = RuntimeEnvironment.getApplication()
        StoneStart.init(app)
        Stone.setAppName("kiosk")
        // The merchant as activation leaves it (the activation provider's network check pings a real host).
        val merchant = CompletableFuture<Result>()
        ActivationApi.get().activate(ActivationRequest("123456789", ActivationPinPadInfo(app)), { merchant.complete(it) }, { merchant.completeExceptionally(it) })
        val user = UserModel().apply { fillActivationMerchant((merchant.get(30, TimeUnit.SECONDS) as Result.Success).merchant); stoneCode = "123456789" }
        GlobalInformations.sessionApplication = SessionApplication().apply { userModelList.add(user) }
        controller.users = listOf(user)

        HardwareServices.instance.readCardOpt.swipeMagCard("%B4111111111111111^SILVA/JOAO^30121010000000000000?", "4111111111111111=30121010000000000000", "")
        controller.startPayment(app, "1500", 1, null, 1, false, false)
        val transaction = controller.transaction
        assertEquals("result", nextOf(outcomes))
        assertEquals(TransactionStatusEnum.APPROVED, transaction.transactionStatus)
        assertEquals(1, server.requests.count { it.path == "/auth/payment" && it.text().contains("4111111111111111") })
    }
}
