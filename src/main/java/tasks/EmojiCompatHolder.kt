package tasks

import java.util.concurrent.Executor

/**
 * A loader's executor, set and read under lock.
 */
open class EmojiCompatHolder {
    @JvmField
    val lock = Any()

    @JvmField
    var executor: Executor? = null
}
