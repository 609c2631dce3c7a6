/*
 * Maps any value, which must be a Context, to an empty list.
 */
package app.context

import android.content.Context

object UnitContextFunction : (Any) -> Any {

    override fun invoke(target: Any): Any {
        target as Context
        return emptyList<Any>()
    }
}
