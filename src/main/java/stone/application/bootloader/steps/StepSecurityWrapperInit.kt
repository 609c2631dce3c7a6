/*
 * Boot step that initializes SecurityWrapper synchronously with the application context. It
 * reports success on the calling thread, or passes any thrown Exception to onError.
 */
package stone.application.bootloader.steps

import android.content.Context
import stone.encryption.SecurityWrapper
import stone.facade.bootloader.SDKBootloader

class StepSecurityWrapperInit(private val context: Context) : SDKBootloader.Step {
    override fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        try {
            SecurityWrapper.init(applicationContext = context.applicationContext)
            onSuccess()
        } catch (e: Exception) {
            onError(e)
        }
    }
}
