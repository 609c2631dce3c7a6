package camera

import android.content.Context
import async.SessionResult
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The camera context; initResult completes when its initialization is done, which runs on
 * [executor] and keeps the application context.
 */
class CameraXContext {
    lateinit var initResult: SessionResult

    var appContext: Context? = null

    val executor: Executor by lazy {
        Executors.newSingleThreadExecutor { r -> Thread(r, "CameraX-init").apply { isDaemon = true } }
    }
}
