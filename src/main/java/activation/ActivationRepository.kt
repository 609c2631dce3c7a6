package activation

import br.com.calnolio.sdk.android.transport.domain.repository.TransportConfigRepository
import br.com.calnolio.sdk.android.transport.domain.request.Http
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import security.SdkKeyConfig
import app.xml.XmlCodec
import app.tags.TagInfo

/**
 * Shared across the package; ResponseHandler also logs under this name.
 */
internal val log: Logger = LoggerFactory.getLogger("ActivationRepository")
/**
 * ResponseHandler reads the parser's reader and unmarshaller; DoActivateCallback the members below.
 */
internal class ActivationRepository(
    private val securityKeys: SdkKeyConfig,
    private val http: Http,
    private val transportConfigRepository: TransportConfigRepository,
    val parser: XmlCodec<TagInfo>
) {
    // As its callers read them: the signing keys, the HTTP client, the endpoints and the XML codec
    // that writes the request.
    val credentials get() = securityKeys
    val httpContract get() = http
    val endpoints get() = transportConfigRepository
    val encoder get() = parser

    companion object {
        val logger: Logger get() = log
    }
}
