package confirmation

import app.document.DocumentNode
import app.xml.XmlCodec
import br.com.calnolio.sdk.android.transport.domain.repository.TransportConfigRepository
import br.com.calnolio.sdk.android.transport.domain.request.contract.HttpContract
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import security.SdkKeyConfig

/**
 * What an activation confirmation is sent with: the signing keys, the HTTP client of the
 * activation endpoint, the endpoints and the codec whose spec writes the status-report document.
 */
class ConfirmationRepository(
    val credentials: SdkKeyConfig,
    val httpContract: HttpContract,
    val endpoints: TransportConfigRepository,
    val encoder: XmlCodec<DocumentNode>
) {
    companion object {
        val logger: Logger = LoggerFactory.getLogger("ConfirmationRepository")
    }
}
