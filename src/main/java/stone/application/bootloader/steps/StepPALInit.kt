/*
 * Boot step that starts PAL via PalHandler with the application context and turns its boolean
 * result into the step callbacks. Any errors PalHandler adds to the list end up in the failure
 * message.
 */
package stone.application.bootloader.steps

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.ArrayList
import kotlin.concurrent.thread
import stone.application.enums.ErrorsEnum
import stone.facade.bootloader.SDKBootloader
import stone.utils.PalHandler

class StepPALInit(private val context: Context) : SDKBootloader.Step {
    override fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // PAL is initialized off the main thread; the result is delivered back on the main looper.
        thread {
            val errorsList = ArrayList<ErrorsEnum>()
            val palInitialized = PalHandler.initPal(context.applicationContext, errorsList)
            val handler = Handler(Looper.getMainLooper())
            handler.post { onPalInitialized(palInitialized, onSuccess, onError, errorsList) }
        }
    }
    /**
     * A false result becomes an Exception whose message embeds the list's text, for example "Error
     * while starting SDK: [X]" for a single entry X, or "[]" if nothing was recorded.
     */
    private fun onPalInitialized(palInitialized: Boolean, onSuccess: () -> Unit, onError: (Throwable) -> Unit, errorsList: ArrayList<ErrorsEnum>) =
        if (palInitialized) onSuccess() else onError(Exception("Error while starting SDK: $errorsList"))
}
