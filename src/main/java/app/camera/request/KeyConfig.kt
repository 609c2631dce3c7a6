package app.camera.request

import java.util.concurrent.Executor

/** A capture callback that is run on [executor]; [callback] is the wrapped callback. */
class KeyConfig(@JvmField val executor: Executor, @JvmField val callback: Any)
