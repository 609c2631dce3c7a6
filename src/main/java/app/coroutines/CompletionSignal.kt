package app.coroutines

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/**
 * A signal that completes once, optionally as a child of a parent job. active is whether it
 * starts active; a completable signal always does.
 */
class CompletionSignal(@JvmField val active: Boolean) : ParentableJob {
    private var deferred: CompletableDeferred<Unit> = CompletableDeferred()

    override fun attachParent(parent: Job?) {
        if (parent != null) deferred = CompletableDeferred(parent)
    }

    fun isCompleted(): Boolean = deferred.isCompleted

    fun complete(value: Unit): Boolean = deferred.complete(value)

    suspend fun await() = deferred.await()
}
