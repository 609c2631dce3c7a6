/*
 * Builds the payment layer's device APIs on top of the hardware provider returned by AutoProvider,
 * wrapping most of them in adapters. No getter caches its result: each read asks the provider for
 * a fresh object, passing a map with the Context under KEY_CONTEXT and a JSON file path in the
 * app's external documents directory under results_file_key. Only the pinpad path uses the lazy
 * properties, runtimeProperties and callbacksWrapper.
 */
package br.com.calnolio.selvetix.pal.hal.adapter

import android.content.Context
import android.os.Environment
import android.os.RemoteException

import br.com.calnolio.payment.domain.interfaces.PaymentApi
import br.com.calnolio.payment.domain.interfaces.device.InstallerApi
import br.com.calnolio.payment.domain.interfaces.device.NetworkApi
import br.com.calnolio.payment.domain.interfaces.device.PrinterApi
import br.com.calnolio.payment.domain.interfaces.device.SettingsApi
import br.com.calnolio.payment.domain.wrapper.DeviceDependencyWrapper
import br.com.calnolio.selvetix.hal.api.mifare.Mifare
import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import br.com.calnolio.selvetix.hal.api.settings.KeyboardType
import br.com.calnolio.selvetix.hal.api.settings.Settings
import br.com.calnolio.selvetix.pal.hal.R
import br.com.calnolio.selvetix.hal.compiler.log.generated.PinpadCallbacksLogger
import br.com.calnolio.selvetix.hal.compiler.log.generated.PinpadLogger
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.PinpadThreadSafe
import br.com.calnolio.selvetix.pal.hal.callbacks.PinpadCallbacksWrapper

class DeviceProviderAdapter(context: Context) : DeviceDependencyWrapper(context) {

    override val paymentApi: PaymentApi
        @Throws(RemoteException::class)
        get() {
            // The provider's pinpad gets both lazy maps plus callbacksWrapper inside
            // PinpadCallbacksLogger, and is itself wrapped in PinpadLogger and then
            // PinpadThreadSafe.
            val pinpad = PinpadLogger(
                deviceProvider.getPinpad(
                    properties, runtimeProperties,
                    PinpadCallbacksLogger(callbacksWrapper)
                )
            )
            // The final flag is true only when the device info reports KeyboardType.PINPAD;
            // computing it calls halSettings(), which fetches another Settings object on every
            // read.
            return PinpadAdapter(
                context, PinpadThreadSafe(pinpad),
                callbacksWrapper, terminalSettings,
                halSettings().retrieveDeviceInfo().keyboardType == KeyboardType.PINPAD
            )
        }

    /**
     * Printer, installer, Mifare and network follow one pattern: a new provider object per read,
     * differing only in the JSON file name.
     */
    override val printerApi: PrinterApi
        get() {
            return PrinterAdapter(
                deviceProvider.getPrinter(
                    mapOf(
                        Pair(
                            "KEY_CONTEXT",
                            context
                        ),
                        Pair(
                            "results_file_key",
                            "$mockFilesPath/printer-mock.json"
                        )
                    )
                )
            )
        }

    override val installerApi: InstallerApi
        get() {
            return InstallerAdapter(
                deviceProvider.getInstaller(
                    mapOf(
                        Pair(
                            "KEY_CONTEXT",
                            context
                        ),
                        Pair(
                            "results_file_key",
                            "$mockFilesPath/installer-mock.json"
                        )
                    )
                )
            )
        }

    /**
     * Wraps a fresh Settings from halSettings() on every read.
     */
    override val settingsApi: SettingsApi
        get() = SettingsAdapter(halSettings())

    private fun halSettings(): Settings =
        deviceProvider.getSettings(
            mapOf(
                Pair(
                    "KEY_CONTEXT",
                    context
                ),
                Pair(
                    "results_file_key",
                    "$mockFilesPath/settings-mock.json"
                )
            )
        )

    /**
     * Computed once at construction; when getExternalFilesDir returns null the prefix is empty, so
     * "$mockFilesPath/settings-mock.json" becomes "/settings-mock.json".
     */
    private val mockFilesPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.path ?: ""

    override val mifare: Mifare
        get() =
            deviceProvider.getMifare(
                mapOf(
                    Pair("KEY_CONTEXT", context),
                    Pair(
                        "results_file_key",
                        "$mockFilesPath/mifare-mock.json"
                    )
                )
            )

    override val networkApi: NetworkApi
        get() {
            return NetworkAdapter(
                deviceProvider.getNetwork(
                    mapOf(
                        Pair(
                            "KEY_CONTEXT",
                            context
                        ),
                        Pair(
                            "results_file_key",
                            "$mockFilesPath/network-mock.json"
                        )
                    )
                )
            )
        }

    /**
     * Looked up once per adapter at construction; every getter reuses this provider.
     */
    private val deviceProvider = AutoProvider.getProvider()

    /**
     * Created on the first paymentApi read, then shared by every pinpad and PinpadAdapter this
     * instance builds, so all of them report to one wrapper object.
     */
    private val callbacksWrapper: PinpadCallbacksWrapper by lazy {
        PinpadCallbacksWrapper()
    }

    /**
     * Fixed pinpad properties built on first use: the Context plus KEY_SUNMI_KEYMAP, a string of
     * newline-terminated entries passed as is.
     */
    private val properties: Map<String, Any> by lazy {
        mapOf(
            "KEY_CONTEXT" to context,
            "KEY_SUNMI_KEYMAP" to ("160301" + "\n"
                    + "161302" + "\n"
                    + "080331" + "\n"
                    + "081332" + "\n")
        )
    }

    /**
     * Built once, so every getPinpad call receives this same mutable map instance and changes made
     * to it carry over. LAYOUT_INFO is JSON assembled by concatenation with bare numbers,
     * including the layout resource id; keymap0 to keymap15 give one value per key of the rows ×
     * clos grid, 4 × 4 = 16.
     */
    private val runtimeProperties: MutableMap<String, Any> by lazy {
        // layout map common regular
        val layout = ("{\"layout\":" + R.layout.regularkeyboard
                + ",\"numX\":" + 16
                + ",\"numY\":" + 644
                + ",\"numW\":" + 172
                + ",\"numH\":" + 170
                + ",\"lineW\":" + 0 // Line width
                + ",\"cancelX\":" + 532
                + ",\"cancelY\":" + 644
                + ",\"cancelW\":" + 172
                + ",\"cancelH\":" + 170
                + ",\"rows\":" + 4 // Number of rows
                + ",\"clos\":" + 4 // Number of columns
                + ",\"keymap0\":" + 49
                + ",\"keymap1\":" + 50
                + ",\"keymap2\":" + 51
                + ",\"keymap3\":" + 27
                + ",\"keymap4\":" + 52
                + ",\"keymap5\":" + 53
                + ",\"keymap6\":" + 54
                + ",\"keymap7\":" + 12
                + ",\"keymap8\":" + 55
                + ",\"keymap9\":" + 56
                + ",\"keymap10\":" + 57
                + ",\"keymap11\":" + 13
                + ",\"keymap12\":" + 0
                + ",\"keymap13\":" + 48
                + ",\"keymap14\":" + 0
                + ",\"keymap15\":" + 13
                + "}")
        // target_result_key names the key, results_file_key, that holds the pinpad's JSON file
        // path; the layout id appears both as PIN_KBD_LAYOUT_ID and inside LAYOUT_INFO.
        mutableMapOf(
            Pair("KEY_INGENICO_ACTIVITY_PIN", context.getString(R.string.regular_skin_name)),
            Pair("PIN_KBD_LAYOUT_ID", R.layout.regularkeyboard),
            Pair("target_result_key", "results_file_key"),
            Pair("results_file_key", "$mockFilesPath/pinpad-mock.json"),
            Pair("LAYOUT_INFO", layout)
        )
    }
}
