/*
 * Supplies pin pad details for an activation request, from the device returned by
 * Stone.getSelveTixDevice and from the Android context.
 */
package stone.providers.model.activation

import android.content.Context
import br.com.calnolio.sdk.android.activation.domain.model.api.request.PinPadInfo
import stone.utils.Stone
import stone.utils.extensions.getFancyAndroidDeviceNameIfNeeded

internal class ActivationPinPadInfo(
    private val context: Context
) : PinPadInfo {

    /**
     * Fetched once per instance; manufacturer and serialNumber are read from it on every access.
     */
    private val selveTixDevice = Stone.getSelveTixDevice()

    override val manufacturer: String
        get() = selveTixDevice.getSelveTixManufacturer()

    override val model: String
        get() = context.getFancyAndroidDeviceNameIfNeeded()

    override val serialNumber: String
        get() = selveTixDevice.selveTixSerialNumber

}
