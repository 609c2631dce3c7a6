package stone.providers

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import br.com.calnolio.sdk.android.SdkLoopback
import br.com.calnolio.sdk.android.activation.domain.model.api.ActivationApi
import br.com.calnolio.sdk.android.activation.domain.model.api.response.Result
import br.com.calnolio.selvetix.pal.onWorker
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import loopback.LoopbackServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pinpad.BluetoothPinpad
import security.SdkKeyConfig
import start.Program
import stone.application.SessionApplication
import stone.application.StoneStart
import stone.application.interfaces.StoneCallbackInterface
import stone.providers.model.activation.ActivationPinPadInfo
import stone.providers.model.activation.ActivationRequest
import stone.repository.merchant.MerchantRepository
import stone.user.UserModel
import stone.utils.GlobalInformations
import stone.utils.PinpadObject
import stone.utils.RequestAsyncTaskAbstract
import stone.utils.Stone
import stone.utils.extensions.fillActivationMerchant

/**
 * The SDK as an app that embeds it sets it up: started against the loopback server with an
 * activated merchant in the session, and a Bluetooth pinpad (the stand-in behind the RFCOMM socket
 * Robolectric gives) connected through BluetoothConnectionProvider.
 */
internal class PinpadSdk(vararg endpointIds: String) {
    val app = RuntimeEnvironment.getApplication()!!
    val server: LoopbackServer = SdkLoopback.start(SdkKeyConfig("id", "secret", "key", "wallet-token", "wallet-1"), "activation", "datetime", *endpointIds)
    lateinit var user: UserModel
    lateinit var pinpad: BluetoothPinpad

    init {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        Program.playTerminal()
        StoneStart.init(app)
        Stone.setAppName("kiosk")
        GlobalInformations.removeAllPinpadsFromList()
    }

    /**
     * The merchant as activation leaves it, in the session and saved (the activation provider's
     * network check pings a real host).
     */
    fun activate(): UserModel {
        val merchant = CompletableFuture<Result>()
        ActivationApi.get().activate(ActivationRequest("123456789", ActivationPinPadInfo(app)), { merchant.complete(it) }, { merchant.completeExceptionally(it) })
        user = UserModel().apply { fillActivationMerchant((merchant.get(30, TimeUnit.SECONDS) as Result.Success).merchant); stoneCode = "123456789" }
        onWorker { StoneStart.sdkKoinStarter.get().get<MerchantRepository>().save(user) }
        GlobalInformations.sessionApplication = SessionApplication().apply { userModelList.add(user) }
        return user
    }

    /** Puts the pinpad stand-in (holding keys at the given acquirer indexes) behind the device's RFCOMM socket. */
    fun attachPinpad(mac: String, vararg keyIndexes: String): BluetoothPinpad {
        val socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
            .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"))
        pinpad = BluetoothPinpad(shadowOf(socket).outputStreamSink, shadowOf(socket).inputStreamFeeder, "D210", "12345", *keyIndexes)
        pinpad.start()
        return pinpad
    }

    fun connect(mac: String = "00:11:22:33:44:55"): PinpadObject {
        attachPinpad(mac, "08")
        val pinpadObject = PinpadObject("pinpad", mac)
        check(run(BluetoothConnectionProvider(app, pinpadObject)) == "success")
        return pinpadObject
    }

    /** Runs the provider as the app does and gives its outcome: "success" or "error" with its errors. */
    fun run(provider: RequestAsyncTaskAbstract): String? {
        val outcomes = LinkedBlockingQueue<String>()
        provider.setConnectionCallback(object : StoneCallbackInterface {
            override fun onSuccess() { outcomes.offer("success") }
            override fun onError() { outcomes.offer("error ${provider.errorsList}") }
        })
        provider.execute()
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            outcomes.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
        }
        return null
    }
}
