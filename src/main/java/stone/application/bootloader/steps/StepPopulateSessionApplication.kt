/*
 * Boot step that ensures a global SessionApplication exists and fills its userModelList from the
 * merchant data source. A failure while loading is logged and recorded as a data container
 * integration error rather than propagated. reportErrors then calls onSuccess for an empty error
 * list and onError with the list's text otherwise.
 */
package stone.application.bootloader.steps

import android.os.Handler
import android.os.Looper
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import stone.application.SessionApplication
import stone.application.enums.ErrorsEnum
import stone.facade.bootloader.SDKBootloader
import stone.logger.StoneLogger
import stone.repository.source.DataContainerMerchantDataSource
import stone.utils.GlobalInformations

class StepPopulateSessionApplication(private val merchantDataSource: DataContainerMerchantDataSource) : SDKBootloader.Step {
    companion object {
        private val logger = StoneLogger.getLogger("StepPopulateSessionApplication")
        fun reportErrors(errorList: ArrayList<ErrorsEnum>, onSuccess: () -> Unit, onError: (Throwable) -> Unit) =
            if (errorList.isEmpty()) onSuccess()
            else onError(Exception(errorList.toString()))
    }
    override fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit)  {
        logger.trace("execute()")
        val errorList = arrayListOf<ErrorsEnum>()
        // An existing session is kept, and addAll appends to its list, so running this step again
        // adds the merchants a second time.
        if (GlobalInformations.sessionApplication == null) {
            GlobalInformations.sessionApplication = SessionApplication()
        }
        try {
            // Loads the stored merchants on the IO dispatcher, blocking until done.
            runBlocking {
                withContext(Dispatchers.IO) {
                    val all = merchantDataSource.getAll()
                    logger.debug("merchants = {}",all)
                    GlobalInformations.sessionApplication.userModelList.addAll(all)
                }
            }
        } catch (e: Exception) {
            logger.error("execute",e)
            errorList.add(ErrorsEnum.DATA_CONTAINER_INTEGRATION_ERROR)
        }
        // Because the callback is posted, it runs after execute() returns, even when execute() was
        // called on the main thread.
        Handler(Looper.getMainLooper()).post { reportErrors(errorList, onSuccess, onError) }
        logger.trace("execute")
    }
}
