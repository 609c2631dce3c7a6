package futureutils

import async.SessionResult

/**
 * Turns a value into a future result.
 */
interface AsyncTransform {
    fun apply(o: Any?): SessionResult
}
