package datetime

import functions.Callback
import activation.ErrorHandler
import activation.ResponseHandler
import br.com.calnolio.sdk.android.transport.domain.request.Http
import com.google.gson.Gson
import org.slf4j.Logger
import org.slf4j.LoggerFactory

public class DateTimeRepository(
    private val http: Http,
    private val gson: Gson
) {
    /**
     * onComplete may be null; onError goes to both the response and transport error handlers.
     */
    public fun fetchDateTime(stoneCode: String, onComplete: Callback?, onError: Callback) {
        logger.trace("getDateTime(stoneCode = {})", stoneCode)

        // Model, serial number and timezone are fixed; only the affiliation code varies per call.
        val queries = mapOf(
            "Model" to "Mobile",
            "SerialNumber" to "Mobile",
            "Timezone" to "Brasilia",
            "AffiliationCode" to stoneCode
        )
        logger.trace("getDateTime - queries )", queries)

        logger.trace("getDateTime - onHttpComplete )", ResponseHandler(onComplete, this, onError))
        val handler = ResponseHandler(onComplete, this, onError)

        http.send(
            queries = queries,
            onHttpComplete = handler,
            onError = ErrorHandler(2, onError)
        )

        logger.trace("getDateTime-calling host")
    }

    public companion object {
        private val logger: Logger = LoggerFactory.getLogger("ServerDateTimeRepository")
    }
}
