/*
 * Asks a server, over Http, for the date and time that belong to an affiliation code. The reply
 * goes to a DateTimeResponseHandler, and failures go to an ErrorHandler. The companion's logger is
 * exposed as log so that the reply handler can write under the same name.
 */
package datetime

import br.com.calnolio.sdk.android.activation.domain.model.datetime.response.DateTimeResponse
import activation.ErrorHandler
import activation.DateTimeResponseHandler
import br.com.calnolio.sdk.android.transport.domain.request.Http
import com.google.gson.Gson
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class DateTimeRepository(
    private val http: Http,
    val gson: Gson
) {
    /**
     * If onComplete is null, a successful reply is still handled but nothing is invoked. onError
     * is given to both the reply handler and the error handler.
     */
    public fun fetchDateTime(stoneCode: String, onComplete: ((DateTimeResponse) -> Unit)?, onError: (Throwable) -> Unit) {
        logger.trace("getDateTime(stoneCode = {})", stoneCode)

        // Only AffiliationCode changes from call to call. The other three query values are
        // constant.
        val queries = mapOf(
            "Model" to "Mobile",
            "SerialNumber" to "Mobile",
            "Timezone" to "Brasilia",
            "AffiliationCode" to stoneCode
        )
        logger.trace("getDateTime - queries )", queries)

        logger.trace("getDateTime - onHttpComplete )", DateTimeResponseHandler({ onComplete?.invoke(it) }, this, onError))
        val handler = DateTimeResponseHandler({ onComplete?.invoke(it) }, this, onError)

        http.send(
            queries = queries,
            onComplete = handler,
            onError = ErrorHandler(2, onError)
        )

        logger.trace("getDateTime-calling host")
    }

    public companion object {
        private val logger: Logger = LoggerFactory.getLogger("ServerDateTimeRepository")

        // The reply handler logs under the same name.
        val log: Logger get() = logger
    }
}
