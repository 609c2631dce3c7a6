/*
 * Writes the POI element, whose only child is a system name built from the device model and serial
 * number and written through SysNmTag.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.envt

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.SysNmTag
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import org.xmlpull.v1.XmlSerializer

private const val XML_TAG = "POI"

internal class POITag(private val systemName: SysNmTag = SysNmTag()) : AbstractTag<ApiDeviceInfo>() {

    override fun serialize(xml: XmlSerializer, data: ApiDeviceInfo?) {
        openAndCloseTag(xml, XML_TAG) {
            // For example, model X1 and serial 77 give "X1 - 77". Without device info, SysNmTag
            // receives null.
            systemName.serialize(xml, getSystemNameFromDeviceInfo(data))
        }
    }

    // System name is "<model> - <serial number>", or null without device info
    private fun getSystemNameFromDeviceInfo(deviceInfo: ApiDeviceInfo?): String? =
        deviceInfo?.let {
            it.model + " - " + it.serialNumber
        }

    companion object
}
