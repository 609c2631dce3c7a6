package app.coroutines

/** A job that can be attached to a parent job; null attaches it to none. */
interface ParentableJob {
    fun attachParent(parent: kotlinx.coroutines.Job?)
}
