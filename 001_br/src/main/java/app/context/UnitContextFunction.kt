package app.context

import android.content.Context
import common.EmptyList
import functions.Callback

/**
 * Throws ClassCastException for anything that is not a Context and otherwise always returns
 * EmptyList.INSTANCE.
 */
object UnitContextFunction : Callback {

    override fun invoke(target: Any): Any {
        target as Context
        return EmptyList.INSTANCE
    }
}
