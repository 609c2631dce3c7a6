package app.camera.request

/**
 * The step that runs when a task is refused (its processor released): nothing is left to undo.
 */
class ExecutorFactory : Runnable {
    override fun run() {
    }
}
