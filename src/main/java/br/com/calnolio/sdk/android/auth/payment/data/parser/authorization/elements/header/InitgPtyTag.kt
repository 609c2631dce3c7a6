/*
 * Writes the InitgPty element, which holds a ShrtNm and an Id taken from the app info. ShrtNm is
 * the internal name followed by a space, "v" and the version.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.header

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.IdTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.ShrtNmTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiAppInfo
import org.xmlpull.v1.XmlSerializer

class InitgPtyTag(
    val shrtNmTag: ShrtNmTag = ShrtNmTag(),
    val idTag: IdTag = IdTag()
) : AbstractTag<ApiAppInfo>() {

    override fun serialize(xml: XmlSerializer, data: ApiAppInfo?) {
        writeTagBlock(xml, "InitgPty") {
            // The name is cut so that name plus suffix fits MAX_SHORTNAME_SIZE. Example: a 37-char
            // name with version 1.2 gives the 5-char suffix " v1.2"; 42 exceeds 35, so the name
            // keeps its first 30 chars and ShrtNm is exactly 35 chars. The suffix is never cut.
            shrtNmTag.serialize(xml, data?.run {
                val version = " v${data.version}"
                val internalName = if (internalName.length + version.length > MAX_SHORTNAME_SIZE) {
                    internalName.substring(0, (MAX_SHORTNAME_SIZE - version.length))
                } else {
                    internalName
                }

                internalName + version
            })
            // Id carries the package name, or is written empty when data is null.
            idTag.serialize(xml, data?.packageName)
        }
    }

    companion object {
        const val MAX_SHORTNAME_SIZE = 35
    }
}
