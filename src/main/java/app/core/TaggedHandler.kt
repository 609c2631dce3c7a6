package app.core

import android.os.Handler
import androidx.core.provider.FontsContractCompat
import loader.LoadResult
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A small handler whose slots mean different things by role. As the monitoring SDK's lifecycle
 * handler, [secondary] is the list of command listeners the "commands" monitor adds itself to while
 * in the foreground; as a call-forwarding callback it holds the call; as a font request callback,
 * [primary] is the callback and [secondary] the handler it is answered on.
 */
class TaggedHandler(@JvmField val kind: Int) {
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = CopyOnWriteArrayList<Any?>()

    /** Answers the font callback on its handler: the typeface, or the reason the request failed. */
    fun postResult(result: LoadResult) {
        val callback = primary as FontsContractCompat.FontRequestCallback
        val handler = secondary as Handler
        if (result.isSuccess()) {
            handler.post { callback.onTypefaceRetrieved(result.typeface!!) }
        } else {
            handler.post { callback.onTypefaceRequestFailed(result.result) }
        }
    }
}
