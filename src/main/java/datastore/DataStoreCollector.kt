package datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.core.util.Consumer as a_2
import z0.N_2
import z0.O_2
import z0.Q_2
import z0.Z_2
import z0.a0_2
import z0.c_2

class DataStoreCollector(
    val source: Any,
    val kind: Int,
) : FlowCollector<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any) {
        // The kind chosen at construction decides how source is cast, so a mismatched kind fails
        // with a ClassCastException on the first emit.
        when (kind) {
            0 -> (source as a_2<Any>).accept(value)
            1 -> when (val res = value as Z_2<*>) {
                is c_2<*> -> (source as FlowCollector<Any>).emit(res.b)
                is Q_2 -> throw res.b
                is O_2, is a0_2 -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                else -> throw NoWhenBranchMatchedException()
            }
            else -> {
                val source = source as N_2
                // Only a state that is not O_2 triggers e(true); an O_2 state leaves source
                // untouched.
                val state = source.h.b()
                if (state !is O_2) {
                    source.e(true)
                }
            }
        }
    }
}
