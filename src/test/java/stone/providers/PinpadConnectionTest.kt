package stone.providers

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stone.application.enums.Acquirer
import stone.database.pinpad.PinpadDAO
import stone.utils.GlobalInformations
import stone.utils.PinpadObject

/** The app connects a Bluetooth pinpad and shows text on its display. */
@RunWith(RobolectricTestRunner::class)
class PinpadConnectionTest {

    @Test
    fun theConnectedPinpadIsStoredWithItsInfo() {
        val sdk = PinpadSdk()
        val mac = "00:11:22:33:44:55"
        // The pinpad holds a key at the second acquirer's index only.
        sdk.attachPinpad(mac, "04")

        assertEquals("success", sdk.run(BluetoothConnectionProvider(sdk.app, PinpadObject("pinpad", mac))))

        val pinpad = GlobalInformations.getPinpadObjectList().single()
        assertEquals(listOf("D210-12345", Acquirer.ELAVON), listOf(pinpad.name, pinpad.pinpadAcquirer))
        val stored = PinpadDAO(sdk.app).getPinpadFromBase(mac)
        assertEquals(listOf("D210-12345", Acquirer.ELAVON, true), listOf(stored.name, stored.pinpadAcquirer, stored.isPrintSupport))
    }

    @Test
    fun theDaoThatStoredAPinpadFindsItAgain() {
        val dao = PinpadDAO(PinpadSdk().app)
        dao.insert(PinpadObject("pinpad", "00:11:22:33:44:66").apply { pinpadAcquirer = Acquirer.STONE })
        assertEquals("pinpad", dao.getPinpadFromBase("00:11:22:33:44:66").name)
    }

    @Test
    fun aMessageIsShownOnThePinpad() {
        val sdk = PinpadSdk()
        sdk.activate()
        val pinpadObject = sdk.connect()

        assertEquals("success", sdk.run(DisplayMessageProvider(sdk.app, "Olá, João", pinpadObject)))

        assertEquals("Ola, Joao", sdk.pinpad.displayed().last())
    }
}
